/*
 * Checks the property ads list screen. It is opened with a sub shop, its ads and a header title,
 * all taken from ApiWrapper responses. The test checks that the sub shop name is the title and the
 * header is the first row. It then checks that a tap on the header starts nothing, while a tap on
 * an ad opens the ad detail pager on that ad.
 */
package se.bratato.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static se.bratato.TestSupport.await;
import static se.bratato.TestSupport.start;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import lk.ikman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.bratato.activity.addetail.AdDetailActivity;
import se.bratato.api.ApiWrapper;
import se.bratato.api.models.response.SimpleAd;
import se.bratato.api.models.response.SubShop;

@RunWith(RobolectricTestRunner.class)
public class PropertyShopAdsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheAdsBelowTheirTitleAndOpensTheTappedOne() {
        SubShop subShop = await(ApiWrapper.getSubShop("101")).getSubShop();
        List<SimpleAd> ads = await(ApiWrapper.getSubShopAds("101")).getSerp().getResults();

        PropertyShopAdsActivity screen = start(PropertyShopAdsActivity.class,
                PropertyShopAdsActivity.createIntent(context, subShop, ads, "All units"));

        assertEquals("Green Park Residencies", screen.getTitle().toString());
        ListView list = (ListView) screen.findViewById(R.id.property_ads_list_view);
        assertEquals("All units", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        // The header takes position 0: a tap on it opens nothing.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With the header at position 0, position 3 is the third ad, index 2, which the pager must
        // show first.
        list.performItemClick(null, 3, 3);
        // The captured intent is replayed into a real AdDetailActivity so that its pager can be
        // inspected.
        ViewPager pager = (ViewPager) start(AdDetailActivity.class, shadowOf(screen).getNextStartedActivity())
                .findViewById(R.id.ad_detail_pager);
        // The pager holds every ad that was passed in, not only the tapped one.
        assertEquals(ads.size(), pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
