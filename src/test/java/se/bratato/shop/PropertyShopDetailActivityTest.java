/*
 * Exercises the property project detail screen under Robolectric against the ApiWrapper responses
 * for sub shops 101 and 102. Most tests open the screen from a fetched sub shop and check what it
 * binds at once. They then wait with awaitDetail or idleUntil for later loads before checking
 * images, facilities, grouped units and developer data. Other checks cover the intents for call,
 * share, logo and see more. One test binds from a deep link, and one starts with an unknown sub
 * shop to check the error toast and the fallbacks built from the intent alone.
 */
package se.bratato.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.bratato.TestSupport.await;
import static se.bratato.TestSupport.idleUntil;
import static se.bratato.TestSupport.start;
import static se.bratato.TestSupport.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

import lk.ikman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qf.SubShopIntentData;

import se.bratato.activity.ImageZoomActivity;
import se.bratato.activity.addetail.AdDetailActivity;
import se.bratato.api.ApiWrapper;
import se.bratato.api.models.response.GetSubShop;
import se.bratato.api.models.response.SimpleShop;
import se.bratato.api.models.response.SimpleSubShop;
import se.bratato.api.models.response.SubShop;
import se.bratato.widget.AdItemView;

import xe.JsonParser;

@RunWith(RobolectricTestRunner.class)
public class PropertyShopDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The sub shop is fetched first so that the intent already carries the summary the screen
     * binds before its own requests finish.
     */
    private PropertyShopDetailActivity open(String subShopId) {
        SubShop subShop = await(ApiWrapper.getSubShop(subShopId)).getSubShop();
        return start(PropertyShopDetailActivity.class,
                PropertyShopDetailActivity.createIntent(context, new SubShopIntentData(subShop, subShop.getShop())));
    }

    /**
     * A non-empty developer projects count is taken as the sign that the full detail has loaded.
     */
    private static void awaitDetail(PropertyShopDetailActivity screen) {
        idleUntil(() -> text(screen, R.id.shop_property_about_developer_projects).length() > 0);
    }

    @Test
    public void showsTheSummaryThenTheFullDetail() {
        PropertyShopDetailActivity screen = open("101");

        // These summary fields are read straight after start, before any wait, so they must come
        // from the intent's data.
        assertEquals("Green Park Residencies", text(screen, R.id.shop_property_name_title_text));
        assertEquals("Riverside, North District", text(screen, R.id.shop_property_location_text));
        assertEquals("Rs 12,500,000 onwards", text(screen, R.id.shop_property_price));
        assertEquals("Rs 25,000 per sqft", text(screen, R.id.shop_property_minimum_unit_price));
        assertEquals("Jun 2027 Possession", text(screen, R.id.shop_property_possession_date));
        assertEquals("12 Floors", text(screen, R.id.shop_property_flr_number));
        assertEquals("48 Units", text(screen, R.id.shop_property_units));
        Spanned byDeveloper = (Spanned) ((TextView) screen.findViewById(R.id.shop_property_by_developer)).getText();
        assertEquals("by Skyline Developers", byDeveloper.toString());
        StyleSpan bold = byDeveloper.getSpans(0, byDeveloper.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The span starts at 3, right after "by ", so only the developer's name is bold.
        assertEquals(3, byDeveloper.getSpanStart(bold));

        awaitDetail(screen);
        // The counter is one-based: with three images, page index 2 shows 3 / 3.
        assertEquals("1 / 3", text(screen, R.id.shop_property_image_counter));
        ((ViewPager) screen.findViewById(R.id.shop_property_images_pager)).setCurrentItem(2);
        assertEquals("3 / 3", text(screen, R.id.shop_property_image_counter));
        // Ten facilities, one of them unknown to the app: seven shown, two behind see more.
        assertEquals(7, ((ViewGroup) screen.findViewById(R.id.shop_property_feature_container)).getChildCount());
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.shop_property_more_feature_container)).getChildCount());
        // The fifth shown facility, index 4, must be Elevator, which pins the order in which
        // facilities are laid out.
        assertEquals("Elevator", ((TextView) ((ViewGroup) screen.findViewById(R.id.shop_property_feature_container)).getChildAt(4)).getText().toString());
        assertTrue(text(screen, R.id.shop_property_description).startsWith("Green Park Residencies"));
        assertEquals("9 Projects", text(screen, R.id.shop_property_about_developer_projects));
        // Experience is counted in whole years from the start date to today, so the expected text
        // follows the clock.
        int years = Period.between(LocalDate.parse("2005-03-15"), LocalDate.now()).getYears();
        assertEquals(years + " Years of experience", text(screen, R.id.shop_property_about_developer_experience));
        assertEquals("25 Park Road, Riverside", text(screen, R.id.shop_property_address));
        // Only the presence of the map fragment is checked, not its contents.
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.shop_property_map));
        // The developer description is awaited on its own, after the detail checks.
        idleUntil(() -> text(screen, R.id.shop_property_developer_description).startsWith("Skyline Developers"));
    }

    @Test
    public void deepLinkBindsWithoutTheSubShopRequest() {
        // The real response is round-tripped through JSON with the project renamed, so the shown
        // name can only have come from the link.
        String json = JsonParser.toJson(await(ApiWrapper.getSubShop("101")));
        GetSubShop link = JsonParser.fromJson(json.replace("Green Park Residencies", "Linked Residencies"), GetSubShop.class);

        PropertyShopDetailActivity screen = start(PropertyShopDetailActivity.class,
                PropertyShopDetailActivity.createDeepLinkIntent(context, link));

        assertEquals("Linked Residencies", text(screen, R.id.shop_property_name_title_text));
        // The images and the address bind from the link's data too.
        assertEquals("1 / 3", text(screen, R.id.shop_property_image_counter));
        assertEquals("25 Park Road, Riverside", text(screen, R.id.shop_property_address));
        idleUntil(() -> text(screen, R.id.shop_property_developer_description).length() > 0);
        // The name is checked again after later loads, so any rebinding from the server's sub
        // shop, which still says Green Park Residencies, fails the test.
        assertEquals("Linked Residencies", text(screen, R.id.shop_property_name_title_text));
    }

    /**
     * Collects only the ad rows of a card, skipping its other child views.
     */
    private static List<AdItemView> rows(ViewGroup card) {
        List<AdItemView> rows = new ArrayList<>();
        for (int i = 0; i < card.getChildCount(); i++) {
            if (card.getChildAt(i) instanceof AdItemView) {
                rows.add((AdItemView) card.getChildAt(i));
            }
        }
        return rows;
    }

    @Test
    public void groupsTheAdsByBedrooms() {
        PropertyShopDetailActivity screen = open("101");
        LinearLayout units = (LinearLayout) screen.findViewById(R.id.shop_property_available_unit_container);
        // The unit container is waited on until it turns visible, which happens only after the ads
        // load.
        idleUntil(() -> units.getVisibility() == View.VISIBLE);

        // After the section title: one card per bedroom count, ascending, "4+" under 4.
        assertEquals(4, units.getChildCount());
        // Expected title and ad-row count for each card, in order. The 3-bedroom group shows 3
        // rows, yet its pager and list below hold 4 ads.
        String[] titles = {"2 Bedrooms", "3 Bedrooms", "4 Bedrooms"};
        int[] shown = {2, 3, 1};
        for (int i = 0; i < 3; i++) {
            // i + 1 skips the section title at child 0.
            ViewGroup card = (ViewGroup) units.getChildAt(i + 1);
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.property_ad_title)).getText().toString());
            assertEquals(shown[i], rows(card).size());
            // Only the larger group ends with a see-more row and its separator.
            assertEquals(i == 1, card.getChildAt(card.getChildCount() - 2) instanceof TextView);
        }

        ViewGroup threeBedrooms = (ViewGroup) units.getChildAt(2);
        // Tapping the second row of the 3-bedroom card opens a pager over that group's 4 ads at
        // index 1, not over every ad.
        rows(threeBedrooms).get(1).performClick();
        Intent adIntent = shadowOf(screen).getNextStartedActivity();
        ViewPager pager = (ViewPager) start(AdDetailActivity.class, adIntent).findViewById(R.id.ad_detail_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The second-to-last child is the see-more row, and tapping it opens the group's full
        // list.
        threeBedrooms.getChildAt(threeBedrooms.getChildCount() - 2).performClick();
        PropertyShopAdsActivity more = start(PropertyShopAdsActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("Green Park Residencies", more.getTitle().toString());
        ListView list = (ListView) more.findViewById(R.id.property_ads_list_view);
        // Five items: the group title as the header row, plus the group's four ads.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("3 Bedrooms", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    @Test
    public void facilitiesToggleBetweenSeeMoreAndSeeLess() {
        PropertyShopDetailActivity screen = open("101");
        // The facilities toggle exists only once the full detail has loaded, hence the wait.
        awaitDetail(screen);
        TextView seeMore = (TextView) screen.findViewById(R.id.shop_property_feature_see_more);
        View more = screen.findViewById(R.id.shop_property_more_feature_container);

        // Each click flips both the hidden facilities and the label, so two clicks return to the
        // starting state.
        seeMore.performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("See less", seeMore.getText().toString());
        seeMore.performClick();
        assertEquals(View.GONE, more.getVisibility());
        assertEquals("See more", seeMore.getText().toString());
    }

    @Test
    public void contactShareAndLogoStartTheirScreens() {
        PropertyShopDetailActivity screen = open("101");
        idleUntil(() -> text(screen, R.id.shop_property_developer_description).length() > 0);
        // Both loads are awaited first, so the actions below run with the shop and detail data in
        // place.
        awaitDetail(screen);

        screen.findViewById(R.id.shop_property_contact_call).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number reaches the dialler as a tel URI with its spaces kept.
        assertEquals(Uri.parse("tel:+94 11 234 5678"), dial.getData());

        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser places the original send intent under EXTRA_INTENT, so the shared text is
        // read from there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared address ends in the sub shop's slug, as the unknown-shop test also shows with
        // gone.
        assertEquals("https://example.com/new_projects/green-park-residencies", share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.shop_property_logo).performClick();
        // The logo opens the zoom screen, checked by class name only.
        assertEquals(ImageZoomActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sparseSubShopHidesWhatItLacks() {
        // With sub shop 102, the request-price button replaces both prices, the possession date
        // shows dashes, and the listed panels are hidden.
        PropertyShopDetailActivity screen = open("102");
        awaitDetail(screen);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.shop_property_request_price).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shop_property_price).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shop_property_minimum_unit_price).getVisibility());
        assertEquals("- - Possession", text(screen, R.id.shop_property_possession_date));
        assertEquals("Hillview", text(screen, R.id.shop_property_location_text));
        for (int id : new int[] {R.id.shop_property_feature_container_view, R.id.shop_property_about_container,
                R.id.shop_property_about_developer_experience, R.id.shop_property_location_panel}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }

        // Request price is only used once the developer data has loaded, and then it dials sub
        // shop 102's own number.
        idleUntil(() -> text(screen, R.id.shop_property_developer_description).length() > 0);
        screen.findViewById(R.id.shop_property_request_price).performClick();
        assertEquals(Uri.parse("tel:+94 11 987 6543"), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void unknownSubShopReachesTheErrorHandler() {
        // Both objects are built from JSON, since no request returns sub shop 999. The shop has no
        // phone numbers, only an email.
        SimpleSubShop gone = JsonParser.fromJson("{\"id\":\"999\",\"shop_id\":\"s999\",\"slug\":\"gone\",\"name\":\"Gone\"}", SimpleSubShop.class);
        SimpleShop shop = JsonParser.fromJson("{\"id\":\"s999\",\"name\":\"Nobody\",\"contact_card\":{\"phone_numbers\":[],\"email\":\"sales@gone.example.com\"}}", SimpleShop.class);

        PropertyShopDetailActivity screen = start(PropertyShopDetailActivity.class,
                PropertyShopDetailActivity.createIntent(context, new SubShopIntentData(gone, shop)));

        // The failed load must show a toast while the screen stays open, still showing the name
        // from the intent.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("Gone", text(screen, R.id.shop_property_name_title_text));

        // Neither the full detail nor the shop has loaded: share and contact use the intent's data.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Even with no loaded data, the share address still uses the intent's slug.
        assertEquals("https://example.com/new_projects/gone", share.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.shop_property_request_price).performClick();
        // With an empty phone list, request price opens an email to the contact card's address
        // instead of dialling.
        assertEquals(Uri.parse("mailto:sales@gone.example.com"), shadowOf(screen).getNextStartedActivity().getData());
    }
}
