/*
 * Shows one sub-shop's ads in a titled list. createIntent packs the sub-shop, its ads and a header
 * title into intent extras as JSON strings, and onCreate parses them back to fill a list view
 * whose first row is that title. The parsed sub-shop is kept so onResume can report page and
 * screen views. Tapping an ad row opens the ad detail screen with the full list and the index of
 * that ad.
 */
package se.bratato.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import ae.Analytics;
import ae.SessionTracker;

import adapter.SubShopAdsAdapter;

import xe.JsonParser;

import lk.ikman.R;

import se.bratato.activity.BaseActivity;
import se.bratato.activity.addetail.AdDetailActivity;
import se.bratato.api.models.response.SimpleAd;
import se.bratato.api.models.response.SimpleSubShop;

import uf.ThemeUtils;

public class PropertyShopAdsActivity extends BaseActivity {

    /**
     * Set in onCreate, which runs before onResume reads its slug and id.
     */
    private SimpleSubShop subShop;

    public static Intent createIntent(Context context, SimpleSubShop subShop, List<SimpleAd> ads, String adsTitle) {
        return new Intent(context, PropertyShopAdsActivity.class)
                .putExtra("extraSubShop", JsonParser.toJson(subShop))
                .putExtra("extraAds", JsonParser.toJson(ads))
                .putExtra("extraAdsTitle", adsTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_ads);

        Bundle extras = getIntent().getExtras();

        // The ads arrive as a JSON array string and are wrapped as a fixed-size list. The adapter
        // and the click handler share this one list, so their positions line up.
        List<SimpleAd> ads = Arrays.asList(JsonParser.fromJson(extras.getString("extraAds"), SimpleAd[].class));
        String adsTitle = extras.getString("extraAdsTitle");

        ListView adsListView = findViewById(R.id.property_ads_list_view);

        subShop = JsonParser.fromJson(extras.getString("extraSubShop"), SimpleSubShop.class);
        setTitle(subShop.getName());
        adsListView.setAdapter(new SubShopAdsAdapter(this, subShop.getId(), ads));

        TextView adsHeader = (TextView) ThemeUtils.themedInflater(getContext(), getLayoutInflater()).inflate(R.layout.list_section_header, adsListView, false);
        adsHeader.setText(adsTitle);

        // Adding the header pushes each ad's list position down by one row.
        adsListView.addHeaderView(adsHeader);
        adsListView.setOnItemClickListener((parent, view, position, id) -> onAdItemClick(ads, parent, view, position, id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionTracker.trackPage(subShop.getSlug());
        Analytics.trackScreenView("SubShopAds", "SubShop id", subShop.getId());
    }

    private void onAdItemClick(List<SimpleAd> ads, AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the section header, not an ad.
        if (position == 0) {
            return;
        }

        Analytics.trackEvent("SubShopAds", "Ad");

        // Subtracting one turns a list position into an ad index, so position 3 opens ads[2].
        startActivity(AdDetailActivity.createIntent(getActivityContext(), ads, position - 1));
    }
}
