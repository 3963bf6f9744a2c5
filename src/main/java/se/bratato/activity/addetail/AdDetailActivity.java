/*
 * Shows ads as swipeable pages. createIntent serializes the whole list to JSON in one string
 * extra, together with the start position. onCreate parses that list back, hands it to the pager
 * adapter and jumps to the position.
 */
package se.bratato.activity.addetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import lk.ikman.R;

import se.bratato.activity.BaseActivity;
import se.bratato.api.models.response.SimpleAd;
import se.bratato.widget.AdItemView;

import xe.JsonParser;

/**
 * Pages through the given ads, one page each, opening at the given position.
 */
public class AdDetailActivity extends BaseActivity {

    private static final String EXTRA_ADS = "extraAds";

    private static final String EXTRA_POSITION = "extraPosition";

    /**
     * JSON carries the list as a single string, so SimpleAd needs no Parcelable support.
     */
    public static Intent createIntent(Context context, List<SimpleAd> ads, int position) {
        return new Intent(context, AdDetailActivity.class)
                .putExtra(EXTRA_ADS, JsonParser.toJson(ads))
                .putExtra(EXTRA_POSITION, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_detail);

        final Bundle extras = getIntent().getExtras();
        // Parsing into an array and wrapping it with Arrays.asList gives a fixed-size list backed
        // by that array.
        final List<SimpleAd> ads = Arrays.asList(JsonParser.fromJson(extras.getString(EXTRA_ADS), SimpleAd[].class));

        final ViewPager pager = findViewById(R.id.ad_detail_pager);
        pager.setAdapter(new AdsPagerAdapter(ads));
        // This must come after setAdapter, since the pager needs a count to place the position;
        // e.g. position 2 of 5 ads opens on the third ad.
        pager.setCurrentItem(extras.getInt(EXTRA_POSITION));
    }

    /**
     * One AdItemView page per ad, with every part of the row shown.
     */
    private static class AdsPagerAdapter extends PagerAdapter {

        private final List<SimpleAd> ads;

        AdsPagerAdapter(List<SimpleAd> ads) {
            this.ads = ads;
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        /**
         * Pages are not reused: each call builds a new view with all six bind flags on. That view
         * is also the key object the pager later passes to destroyItem and isViewFromObject.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdItemView page = new AdItemView(container.getContext());
            page.bind(ads.get(position), true, true, true, true, true, true);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
