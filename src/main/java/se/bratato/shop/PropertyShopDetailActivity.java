/*
 * Shows the detail screen of a property project (a sub-shop) and the developer behind it. The
 * screen is entered in one of two ways. One is a JSON summary of the project and developer, which
 * is bound at once while the full project detail and the developer are fetched. The other is a
 * bundle holding the full project detail, where only the developer is fetched. The full detail
 * fills the header, images, facilities, about text, developer stats and map, then requests the
 * project's ads, which are grouped into cards by the value of the first filterable property. The
 * developer response fills the developer description and becomes the first source of the contact
 * email.
 */
package se.bratato.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import ae.Analytics;
import ae.ScreenTracker;
import ae.SessionTracker;
import ae.Tracker;

import e6.ImageOptions;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import lk.ikman.R;

import oe.ContactSender;

import qf.SubShopIntentData;

import re.MapFragments;

import rf.StringResources;

import se.bratato.BratatoApplication;
import se.bratato.activity.BaseActivity;
import se.bratato.activity.ImageZoomActivity;
import se.bratato.activity.addetail.AdDetailActivity;
import se.bratato.api.ApiWrapper;
import se.bratato.api.error.ErrorHandler;
import se.bratato.api.models.Coordinates;
import se.bratato.api.models.response.GetSerp;
import se.bratato.api.models.response.GetShop;
import se.bratato.api.models.response.GetSubShop;
import se.bratato.api.models.response.PhoneNumber;
import se.bratato.api.models.response.Serp;
import se.bratato.api.models.response.Shop;
import se.bratato.api.models.response.SimpleAd;
import se.bratato.api.models.response.SimpleShop;
import se.bratato.api.models.response.SimpleSubShop;
import se.bratato.api.models.response.SubShop;
import se.bratato.widget.AdItemView;

import tf.DateDiffCalculator;
import tf.ExperienceFormatter;

import uf.DateFormatter;
import uf.ImageGallery;
import uf.ShareHelper;
import uf.TextExpander;
import uf.ThemeUtils;
import uf.ViewUtils;

import we.ImageSize;
import we.ImageUrlBuilder;

import xe.JsonParser;

import ye.LocationModel.Location;
import ye.LocationRepository;

import ze.LocaleProvider;

public class PropertyShopDetailActivity extends BaseActivity {

    /**
     * Extra key for the list entry path: createIntent stores the SubShopIntentData here as a JSON
     * string, and onCreate reads it first.
     */
    private static final String EXTRAS = "extras";

    /**
     * Full project detail. In the deep-link path it is set in onCreate; in the list path it stays
     * null until onSubShopLoaded. bindAdsByBeds and onMoreAdsClick read it, and they only run
     * after bindSubShopDetails has run.
     */
    private SubShop subShopDetail;

    private ScrollView scrollView;

    private View headerView;

    private View contactContainer;

    private TextView requestPriceView;

    private View imagesPagerContainer;

    private ViewPager imagesPager;

    private TextView imageCounter;

    private View informationContainer;

    private View featureContainerView;

    private LinearLayout featureContainer;

    private LinearLayout moreFeatureContainer;

    private LinearLayout availableUnitContainer;

    private View aboutDeveloperContainer;

    private View aboutContainer;


    /**
     * Gallery built by bindSubShopDetails from the detail's image ids and base URI; it is assigned
     * inside the bindImages call.
     */
    private ImageGallery imagesData;

    /**
     * Summary of the project, set in onCreate on both paths; in the deep-link path it is the same
     * object as subShopDetail. onResume, sharing and contactDeveloper read its id and slug.
     */
    private SimpleSubShop subShop;

    /**
     * Set only by onShopLoaded; until getShop has returned the contact handlers read the bound
     * shop instead.
     */
    private Shop shopDetail;

    /**
     * Extra key for the deep-link path, holding a Bundle form of GetSubShop rather than a JSON
     * string; onCreate only falls back to it when the JSON extra yields null.
     */
    private static final String EXTRAS_DEEPLINKING = "PropertyShopDetailActivityExtrasDeepLinking";

    public static Intent createIntent(Context context, final SubShopIntentData extras) {
        // The summary travels as a JSON string, so onCreate must parse it back with the same
        // JsonParser.
        return new Intent(context, PropertyShopDetailActivity.class).putExtra(EXTRAS, JsonParser.toJson(extras));
    }

    public static Intent createDeepLinkIntent(final Context context, final GetSubShop shop) {
        // Uses a Bundle instead of a JSON string, so this intent is read through
        // JsonParser.fromBundle in the deep-link branch of onCreate.
        return new Intent(context, PropertyShopDetailActivity.class).putExtra(EXTRAS_DEEPLINKING, JsonParser.toBundle(shop));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set before setContentView, and every view lookup below must also follow
        // setContentView, because all bind methods use these fields.
        setTitle(R.string.shop_property_title);

        setContentView(R.layout.activity_property_shop_detail);

        contactContainer = findViewById(R.id.shop_property_contact_container);

        scrollView = findViewById(R.id.shop_property_scroll_view);

        headerView = findViewById(R.id.shop_property_header_view);

        requestPriceView = findViewById(R.id.shop_property_request_price);

        imagesPagerContainer = findViewById(R.id.shop_property_images_pager_container);
        imagesPager = findViewById(R.id.shop_property_images_pager);
        imageCounter = findViewById(R.id.shop_property_image_counter);

        informationContainer = findViewById(R.id.shop_property_information_container);

        featureContainerView = findViewById(R.id.shop_property_feature_container_view);
        featureContainer = findViewById(R.id.shop_property_feature_container);
        moreFeatureContainer = findViewById(R.id.shop_property_more_feature_container);



        aboutContainer = findViewById(R.id.shop_property_about_container);

        // Related Ads View By Unit
        availableUnitContainer = findViewById(R.id.shop_property_available_unit_container);

        // About Developer View
        aboutDeveloperContainer = findViewById(R.id.shop_property_about_developer_container);

        // List path: header, developer name, contact buttons and logo are bound from the summary
        // at once. Full detail and developer are then fetched in parallel, and their callbacks
        // fill the rest.
        final String jsonData = getIntent().getExtras().getString(EXTRAS);
        final SubShopIntentData extras = JsonParser.fromJson(jsonData, SubShopIntentData.class);
        if (extras != null) {
            subShop = extras.getSubShop();
            bindHeader(subShop);
            bindDeveloperName(extras.getShop());
            bindContactButtons(extras.getShop());
            // The logo is bound only when the summary shop reports one; bindLogo still returns
            // early on a null logo.
            if(extras.getShop().hasLogo()){
                bindLogo(extras.getShop().getLogo());
            }
            // Starts the chain onSubShopLoaded -> bindSubShopDetails -> getSubShopAds ->
            // onSerpLoaded -> bindAdsByBeds.
            loadSubShopDetail(subShop.getId());
            loadShop(subShop.getShopId());
        } else {
            //Entry from Deeplink
            GetSubShop deeplinkingJsonData = JsonParser.fromBundle(getIntent().getBundleExtra(EXTRAS_DEEPLINKING), GetSubShop.class);
            // With neither extra readable the screen is left with its layout defaults and nothing
            // is fetched.
            if(deeplinkingJsonData == null){
                return;
            }
            // Deep-link path: the bundle already carries the full detail, so it is bound directly
            // and only the developer is fetched for its description and email.
            subShopDetail = deeplinkingJsonData.getSubShop();
            subShop = subShopDetail;

            bindContactButtons(subShopDetail.getShop());
            if(subShopDetail.getShop().hasLogo()){
                bindLogo(subShopDetail.getShop().getLogo());
            }
            // bindSubShopDetails binds the header itself, so no separate bindHeader call is needed
            // on this path.
            bindSubShopDetails(subShopDetail);
            bindDeveloperName(subShopDetail.getShop());
            loadShop(subShopDetail.getShopId());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu holding action_share, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_fragment_shop_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void loadSubShopDetail(String subShopId) {
        // Errors go to ErrorHandler and onSubShopLoaded is not called, so the detail sections keep
        // their layout defaults.
        ApiWrapper.getSubShop(subShopId)
                .subscribe(getSubShop -> onSubShopLoaded(getSubShop), new ErrorHandler());
    }

    private void loadShop(String shopId) {
        // On success the developer becomes shopDetail and its description is bound; on error the
        // contact handlers keep using the shop bound in bindContactButtons.
        ApiWrapper.getShop(shopId)
                .subscribe(getShop -> onShopLoaded(getShop), new ErrorHandler());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Analytics.trackEvent("PropertyShopDetails", "Share");
            // Reads the slug from subShop, which both entry paths set in onCreate, so sharing works
            // before the full detail has loaded.
            ShareHelper.share(this, TextExpander.buildWebUrl("/new_projects/"+ subShop.getSlug()), StringResources.getString(R.string.menu_shop_detail_share));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onShopLoaded(final GetShop getShop) {
        // From here on, onCallDeveloper and onEmailDeveloper take the email from this object
        // instead of the shop they were bound with.
        shopDetail = getShop.getShop();
        bindDeveloperDescription(shopDetail);
    }

    private void onSubShopLoaded(final GetSubShop getSubShop) {
        // The fetched detail replaces the null field before binding, because bindAdsByBeds and
        // onMoreAdsClick later read subShopDetail.
        subShopDetail = getSubShop.getSubShop();
        bindSubShopDetails(subShopDetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so each resume counts as a page view. It relies on
        // subShop having been set in onCreate.
        SessionTracker.trackPage(subShop.getSlug());
        Analytics.trackScreenView("PropertyShopDetails", "Sub Shop ID", subShop.getId());
        ScreenTracker.trackScreen("PropertyShopDetails");
    }

    private void onAdClick(final List<SimpleAd> ads, final int position, final View view) {
        // Passes the bucket's whole ad list with the tapped index, not just the single ad.
        startActivity(AdDetailActivity.createIntent(PropertyShopDetailActivity.this, ads, position));
        Analytics.trackEvent("PropertyShopDetails", "PropertyShopViewAd");
    }

    private void onMoreAdsClick(final List<SimpleAd> ads, final String location, final View view) {
        // Hands over the full bucket and its card title (passed as location) along with the
        // project detail, so the next screen can list every ad beyond the three shown on the card.
        startActivity(PropertyShopAdsActivity.createIntent(PropertyShopDetailActivity.this, subShopDetail, ads, location));
        Analytics.trackEvent("PropertyShopDetails", "PropertyShopMoreAds");
    }
    /**
     * Both contact handlers read the email from shopDetail, which onShopLoaded sets, and from the
     * bound shop until then.
     */
    private void onCallDeveloper(final List<String> phones, final SimpleShop shop, final View view){
        // Both handlers pass the phone list captured when the buttons were bound; only the email
        // source changes once the developer has loaded.
        contactDeveloper(phones, (shopDetail != null ? shopDetail : shop).getContactCard().getEmail());
    }

    private void onEmailDeveloper(final List<String> phones, final SimpleShop shop, final View view){
        contactDeveloper(phones, (shopDetail != null ? shopDetail : shop).getContactCard().getEmail());
    }

    private void scrollToFeatures() {
        // Scrolls to the top of the feature section as currently laid out, so it must run after a
        // layout pass when the section has just shrunk.
        scrollView.smoothScrollTo(0, featureContainerView.getTop());
    }

    private void toggleFeatures(final TextView seeMoreLessText, final View seeMoreLessDivider) {
        // GONE means the extra features are hidden, so this tap expands them; any other visibility
        // means this tap collapses them.
        boolean showMore = moreFeatureContainer.getVisibility() == View.GONE;

        ViewUtils.setVisible(moreFeatureContainer, showMore);

        // Label and arrow show the next action: after expanding they read see less with an up
        // arrow, after collapsing see more with a down arrow.
        seeMoreLessText.setText(StringResources.getString(showMore ? R.string.ad_detail_see_less : R.string.ad_detail_see_more));
        seeMoreLessText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                showMore ? R.drawable.icon_arrow_up_green : R.drawable.icon_arrow_down_green, 0);

        // On collapse, the scroll is posted so it runs after the hidden rows are laid out,
        // bringing the shortened section back into view. Analytics is only sent on expand.
        if (!showMore) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToFeatures();
                }
            });
        } else {
            Analytics.trackEvent("PropertyShopDetails", "PropertyShopFeatures");
        }
    }

    private void openLogo(final SimpleShop.Logo logoData, final View view) {
        // Opens the full-size logo from the same base URI and id used for the header thumbnail.
        startActivity(ImageZoomActivity.createIntent(this, logoData.getBaseUri(), logoData.getId()));
    }

    private void onSerpLoaded(final GetSerp response) {
        // The ads response arrives after an async request, so binding is skipped once the activity
        // is destroyed and its views are no longer shown.
        if (!getActivity().isDestroyed()) {
            bindAdsByBeds(response.getSerp());
        }
    }

    private void bindDeveloperStats(SimpleSubShop.Information information){
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan biggerSize = new RelativeSizeSpan(1.33f);
        // The total project count is substituted into the resource and then styled bold and 1.33
        // times larger over its own length from the start. This matches the number only when the
        // resource puts it first.
        String projects = StringResources.format(R.string.shop_property_total_projects, "total_projects", information.getTotalProjects().toString());
        SpannableStringBuilder builderProject = new SpannableStringBuilder(projects);
        builderProject.setSpan(boldSpan, 0, information.getTotalProjects().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderProject.setSpan(biggerSize, 0, information.getTotalProjects().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView projectTextView = aboutDeveloperContainer.findViewById(R.id.shop_property_about_developer_projects);
        projectTextView.setText(builderProject);


        TextView nExperienceTextView = aboutDeveloperContainer.findViewById(R.id.shop_property_about_developer_experience);
        if(information.hasEstablishmentDate()){
            String experience;
            String nExperience;
            // Experience is the years since the establishment date, formatted and then styled the
            // same way as the project count.
            nExperience = ExperienceFormatter.format(DateDiffCalculator.yearsSince(information.getEstablishmentDate()));
            experience = StringResources.format(R.string.shop_property_total_experience, "total_years", nExperience);
            SpannableStringBuilder builderExperience = new SpannableStringBuilder(experience);
            builderExperience.setSpan(boldSpan, 0, nExperience.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderExperience.setSpan(biggerSize, 0, nExperience.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nExperienceTextView.setText(builderExperience);

        } else {
            // Without an establishment date the experience line is hidden rather than showing an
            // empty value.
            ViewUtils.setVisible(nExperienceTextView, false);
        }
    }


    private void bindAbout(String descriptionText){
        TextView about = aboutContainer.findViewById(R.id.shop_property_description);
        View moreDivider = aboutContainer.findViewById(R.id.shop_property_about_see_more_divider);
        TextView seeMore = aboutContainer.findViewById(R.id.shop_property_about_see_more);
        // The text is collapsed to six lines. The duration value and the two analytics labels are
        // passed through to TextExpander's expand handling.
        final int maxLines = 6;
        final int duration = 1500;
        TextExpander.setupExpandableText(scrollView, aboutContainer, about, moreDivider, seeMore, descriptionText, maxLines, duration, "PropertyShopDetails", "PropertyShopAbout");
    }

    private void bindAdsByBeds(final Serp serp) {
        // TreeMap keeps the keys in ascending order, so cards appear as 1, 2, 3 and upward
        // bedrooms regardless of the order of the search results.
        final Map<Integer, List<SimpleAd>> adsByBeds = new TreeMap<Integer, List<SimpleAd>>();
        Integer bedrooms;
        // Without a filterable property there is no key to group by, so the available-unit section
        // keeps its layout default.
        if(!subShopDetail.hasAdFilterableProperty()){
            return;
        }

        for (final SimpleAd ad : serp.getResults()) {
            for (final SimpleAd.PropertyItem propertyItem : ad.getProperties()) {
                // Only properties whose key equals the first filterable property are used; other
                // keys and keyless properties are skipped.
                if (!propertyItem.hasKey() || !propertyItem.getKey().equals(subShopDetail.getAdFilterableProperties().get(0))) {
                    continue;
                }

                // A trailing plus is removed before parsing, so "4+" is grouped with "4" under key
                // 4. The value must then be a plain integer, or parseInt throws
                // NumberFormatException.
                bedrooms = Integer.parseInt(propertyItem.getValue().replace("+", ""));
                if (adsByBeds.containsKey(bedrooms)) {
                    adsByBeds.get(bedrooms).add(ad);
                } else {
                    List<SimpleAd> availableAds = new ArrayList<SimpleAd>();
                    availableAds.add(ad);
                    adsByBeds.put(bedrooms, availableAds);
                }
            }
        }

        // The section is shown only when at least one ad matched; with no matches it is hidden and
        // no cards are built.
        if (!adsByBeds.isEmpty()) {
            ViewUtils.setVisible(availableUnitContainer, true);
        } else {
            ViewUtils.setVisible(availableUnitContainer, false);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (final Integer nBedroom : adsByBeds.keySet()) {
            // One card per bedroom count, titled with the plural resource for that count and added
            // to the section before its rows.
            final List<SimpleAd> availableAds = adsByBeds.get(nBedroom);
            // Card Container
            LinearLayout card = (LinearLayout) ThemeUtils.themedInflater(getActivity(), inflater)
                    .inflate(R.layout.property_ads_container, availableUnitContainer, false);

            // Text Title
            String title = StringResources.getQuantityString(R.plurals.shop_property_ad_beds, nBedroom);
            ((TextView) card.findViewById(R.id.property_ad_title)).setText(title);
            availableUnitContainer.addView(card);

            // Card Content
            boolean hasShowMore = false;
            // Cards show at most three ads. For example, a 5-ad bucket shows rows 0 to 2 plus see
            // more, while a 2-ad bucket shows both rows and no see more.
            if (availableAds.size() > 3){
                hasShowMore = true;
            }

            for (int index = 0; index < (hasShowMore ? 3 : availableAds.size()); index++) {
                // Each ad row is preceded by a separator, and one more separator below closes the
                // list.
                View line = ThemeUtils.themedInflater(getActivity(), inflater).inflate(R.layout.view_separator, card, false);
                // AdItemView
                AdItemView adItemView = new AdItemView(this);
                adItemView.bind(availableAds.get(index), false, false, false, false, false, true);
                // The index is copied into a final local so the click listener keeps the row's own
                // position.
                final int i = index;
                adItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        onAdClick(availableAds, i, view);
                    }
                });
                card.addView(line);
                card.addView(adItemView);
            }

            View line = ThemeUtils.themedInflater(getActivity(), inflater).inflate(R.layout.view_separator, card, false);
            card.addView(line);

            // The see-more row reuses the card title as the label passed on to the next screen,
            // followed by a closing separator.
            if (hasShowMore) {
                // See Other Unit
                View moreAds = ThemeUtils.themedInflater(getActivity(), inflater).inflate(R.layout.see_more, card, false);
                moreAds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        onMoreAdsClick(availableAds, title, view);
                    }
                });
                View card_line = ThemeUtils.themedInflater(getActivity(), inflater).inflate(R.layout.view_separator, card, false);
                card.addView(moreAds);
                card.addView(card_line);
            }
        }
    }

    private void bindContactButtons(final SimpleShop shop) {
        View callDeveloper = contactContainer.findViewById(R.id.shop_property_contact_call);
        // The call button is forced visible for every shop, even one with no phone numbers;
        // contactDeveloper then passes a null phone.
        ViewUtils.setVisible(callDeveloper, true);

        // Numbers are copied once at bind time, so this list is fixed for these listeners even
        // after the developer response arrives.
        final List<String> phoneList = new ArrayList<>();
        for (final PhoneNumber phoneNumber : shop.getContactCard().getPhoneNumbers()) {
            phoneList.add(phoneNumber.getNumber());
        }

        callDeveloper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onCallDeveloper(phoneList, shop, view);
            }
        });

        // Email
        requestPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onEmailDeveloper(phoneList, shop, view);
            }
        });
    }

    private void bindFacilities(final List<SimpleSubShop.Facility> facilities){
        // Null or empty facilities hide the whole feature section.
        if(facilities == null || facilities.isEmpty()){
            ViewUtils.setVisible(featureContainerView, false);
            return;
        }

        final View moreFeaturesDivider = featureContainerView.findViewById(R.id.shop_property_feature_see_more_divider);
        final TextView seeMoreFeaturesText = featureContainerView.findViewById(R.id.shop_property_feature_see_more);

        // i counts only non-null facilities, so nulls don't use up any of the seven always-visible
        // slots.
        int i = 0;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final SimpleSubShop.Facility facility : facilities) {
            if (facility == null) {
                continue;
            }

            ++i;

            TextView featureView = (TextView) inflater.inflate(R.layout.list_item_feature, featureContainer, false);
            featureView.setText(facility.getResId());
            // The first seven facilities go to the visible container and the rest to the hidden
            // one. For example, ten facilities give seven shown and three revealed by see more.
            if (i <= 7) {
                featureContainer.addView(featureView);
            } else {
                moreFeatureContainer.addView(featureView);
            }
        }

        // This test counts the raw list, nulls included. When it fails, the hidden container, its
        // divider and the see-more text are all removed.
        if (facilities.size() > 7) {
            seeMoreFeaturesText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    toggleFeatures(seeMoreFeaturesText, v);
                }
            });
        } else {
            ViewUtils.setVisibility(View.GONE, moreFeatureContainer, moreFeaturesDivider, seeMoreFeaturesText);
        }
    }

    private void bindImages(final ImageGallery images){
        if(images == null || !images.hasImages()){
            ViewUtils.setVisible(imagesPagerContainer, false);
            return;
        }

        final Locale locale = LocaleProvider.INSTANCE.getLocale();
        // Keeps two pages on each side of the current one alive, so nearby images don't reload
        // while swiping.
        imagesPager.setOffscreenPageLimit(2);
        ShopImagesAdapter adapter = new ShopImagesAdapter(getSupportFragmentManager(), images.getImageIds(), images.getBaseUri());
        imagesPager.setAdapter(adapter);
        // A single image has nothing to count, so the counter is shown only for two or more
        // images.
        ViewUtils.setVisible(imageCounter, images.getImageIds().size() > 1);

        if (images.getImageIds().size() > 1) {
            // Pager positions are zero-based, so the label adds one. The first page of four reads
            // "1 / 4", and selecting position 2 reads "3 / 4".
            imageCounter.setText(String.format(locale, "%d / %d",
                    imagesPager.getCurrentItem() + 1, images.getImageIds().size()));
            imagesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    imageCounter.setText(String.format(locale, "%d / %d", position + 1, images.getImageIds().size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    private void bindLocation(final String shopName, final String address, final Coordinates coordinates){
        // With neither an address nor coordinates the whole location panel is hidden. With only an
        // address, the text is shown and just the map is hidden.
        if(TextUtils.isEmpty(address) && coordinates == null){
            ViewUtils.setVisible(scrollView.findViewById(R.id.shop_property_location_panel), false);
            return;
        }

        final TextView addressView = scrollView.findViewById(R.id.shop_property_address);
        addressView.setText(address);
        if(coordinates == null){
            ViewUtils.setVisible(scrollView.findViewById(R.id.shop_property_map), false);
            return;
        }

        // commitAllowingStateLoss lets the map transaction run even when this binding arrives from
        // an async callback after state has been saved. In that case the fragment may be lost on
        // restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.shop_property_map, MapFragments.newInstance(coordinates, shopName,  true))
                .commitAllowingStateLoss();

    }

    private void bindLogo(final SimpleShop.Logo logoData){
        // The view is looked up before the null check, but a null logo leaves it unbound and
        // without a click handler.
        ImageView logoView = headerView.findViewById(R.id.shop_property_logo);
        if(logoData == null){
            return;
        }

        // Loads a cropped list-size image built from the logo's base URI and id, with logo styling
        // applied through Glide.
        com.bumptech.glide.Glide.with(getContext()).load(ImageUrlBuilder.from(logoData.getBaseUri(), logoData.getId())
                .setCropped(true)
                .build(ImageSize.LIST))
                .apply(new ImageOptions()
                        .logoStyle())
                .into(logoView);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                openLogo(logoData, view);
            }
        });
    }

    private void bindDeveloperDescription(final Shop shop){
        // Filled once the developer response arrives, with the same six-line collapse as the
        // project about text and its own analytics label.
        TextView about = aboutDeveloperContainer.findViewById(R.id.shop_property_developer_description);
        View moreDivider = aboutDeveloperContainer.findViewById(R.id.shop_property_developer_description_divider);
        TextView seeMore = aboutDeveloperContainer.findViewById(R.id.shop_property_developer_description_see_more);
        final int maxLines = 6;
        final int duration = 1500;

        TextExpander.setupExpandableText(scrollView, aboutDeveloperContainer, about, moreDivider, seeMore, shop.getDescription(), maxLines, duration, "PropertyShopDetails", "PropertyShopDeveloperInfo");
    }

    private void bindDeveloperName(final SimpleShop shopDeveloper){
        if(shopDeveloper == null){
            return;
        }
        final String propertyByDeveloperString = StringResources.format(R.string.shop_property_by_developer, "property_developer", shopDeveloper.getName());
        // The name is located by its first occurrence in the formatted text, so the spans only
        // cover it if the resource contains it verbatim. For example, a nine-character name found
        // at index 3 gives start 3 and end 12.
        final int start = propertyByDeveloperString.indexOf(shopDeveloper.getName());
        final int end = start + shopDeveloper.getName().length();
        final SpannableString span = new SpannableString(propertyByDeveloperString);
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The name is bold and coloured with the theme's primary_dark attribute, resolved against
        // the current context.
        span.setSpan(new ForegroundColorSpan(ThemeUtils.resolveColor(getContext(), R.attr.primary_dark)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) headerView.findViewById(R.id.shop_property_by_developer)).setText(span);
    }

    private void bindHeader(final SimpleSubShop header) {
        final String subShopName = header.getName();

        ((TextView) headerView.findViewById(R.id.shop_property_name_title_text)).setText(subShopName);

        if(header.getLocation() != null){
            // The location name comes from the local repository by id. When the location has a
            // parent, its name is appended after a comma, giving "Area, District".
            Location location = LocationRepository.INSTANCE.getLocation(header.getLocation().getId());
            String shopLocation = location.getName() + (location.getParent() != null ? ", " + location.getParent().getName() : "");

            ((TextView) headerView.findViewById(R.id.shop_property_location_text)).setText(shopLocation);
        }
        if(header.hasInformation()){
            SimpleSubShop.Information information = header.getInformation();
            final Locale locale = LocaleProvider.INSTANCE.getLocale();

            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            RelativeSizeSpan biggerSize = new RelativeSizeSpan(1.33f);

            TextView propertyPriceView = headerView.findViewById(R.id.shop_property_price);
            if(information.hasBasePrice()) {
                String priceString;
                // The price text is the currency, a space and the amount grouped for the current
                // locale; an amount of 12500000 in an English locale prints as 12,500,000 after
                // the currency.
                final String basePrice = information.getBasePrice().getCurrency() + " " + (NumberFormat.getNumberInstance(locale).format(information.getBasePrice().getAmount()));
                priceString = StringResources.format(R.string.shop_property_price_onwards, "price", basePrice);

                SpannableStringBuilder builderPrice = new SpannableStringBuilder(priceString);
                builderPrice.setSpan(boldSpan, 0, basePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                propertyPriceView.setText(builderPrice);
                // A known base price replaces the request-price button; without one, the button is
                // shown and the price line hidden.
                ViewUtils.setVisible(requestPriceView, false);
                ViewUtils.setVisible(propertyPriceView, true);
            } else {
                ViewUtils.setVisible(requestPriceView, true);
                ViewUtils.setVisible(propertyPriceView, false);
            }

            // Floors and units are always shown when information exists; their counts are bolded
            // and enlarged over the first characters of the formatted text.
            final String floorString = String.format(locale, "%s", information.getFloors().toString());
            final String nFloor = StringResources.format(R.string.shop_property_floors, "number", floorString);
            SpannableStringBuilder builderFloor = new SpannableStringBuilder(nFloor);
            builderFloor.setSpan(boldSpan, 0, floorString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderFloor.setSpan(biggerSize, 0, floorString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView floorTextView = informationContainer.findViewById(R.id.shop_property_flr_number);
            floorTextView.setText(builderFloor);

            TextView priceTextView = informationContainer.findViewById(R.id.shop_property_minimum_unit_price);
            if(information.hasUnitPrice()){
                String minimumPriceStringAmount;
                String minimumPriceString;
                minimumPriceStringAmount = information.getUnitPrice().getCurrency() + " " + (NumberFormat.getNumberInstance(locale).format(information.getUnitPrice().getAmount()));
                minimumPriceString = minimumPriceStringAmount;
                // With a unit, the per-unit template wraps the amount. The spans still cover only
                // the leading amount, so the unit suffix stays plain.
                if(!TextUtils.isEmpty(information.getUnitPrice().getUnit())){
                    minimumPriceString = StringResources.format(R.string.shop_property_minimum_per_unit,"price", minimumPriceStringAmount,"per_unit" ,information.getUnitPrice().getUnit());
                }
                SpannableStringBuilder builderMinimumPrice = new SpannableStringBuilder(minimumPriceString);
                builderMinimumPrice.setSpan(boldSpan, 0, minimumPriceStringAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderMinimumPrice.setSpan(biggerSize, 0, minimumPriceStringAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceTextView.setText(builderMinimumPrice);

            } else {
                // Without a unit price the minimum-price line is hidden entirely.
                ViewUtils.setVisible(priceTextView, false);
            }

            String totalUnitString = String.format(locale, "%s", information.getUnits());
            final String nTotal = StringResources.format(R.string.shop_property_units, "number", totalUnitString);
            SpannableStringBuilder builderTotal = new SpannableStringBuilder(nTotal);
            builderTotal.setSpan(boldSpan, 0, totalUnitString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderTotal.setSpan(biggerSize, 0, totalUnitString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView totalTextView = informationContainer.findViewById(R.id.shop_property_units);
            totalTextView.setText(builderTotal);

            if(information.hasPossesionDate()){
                // The possession date is reformatted from year-month-day to abbreviated month and
                // year before being styled.
                String dateFormat = DateFormatter.reformat("yyyy-MM-dd", "MMM yyyy", information.getPossessionDate());
                String possesionDateString = StringResources.format(R.string.shop_property_possession, "date", dateFormat);
                SpannableStringBuilder builderDate = new SpannableStringBuilder(possesionDateString);
                builderDate.setSpan(boldSpan, 0, dateFormat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderDate.setSpan(biggerSize, 0, dateFormat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView dateTextView = informationContainer.findViewById(R.id.shop_property_possession_date);
                dateTextView.setText(builderDate);
            } else {
                // Without a possession date a dash placeholder fills the template, and no spans
                // are applied.
                String dateFormat = "- -";
                String possesionDateString = StringResources.format(R.string.shop_property_possession, "date", dateFormat);
                TextView dateTextView = informationContainer.findViewById(R.id.shop_property_possession_date);
                dateTextView.setText(possesionDateString);
            }
        }
    }

    private void bindSubShopDetails(final SubShop subShop) {
        // Called with the full detail, so in the list path this rebinds the header first drawn
        // from the summary in onCreate.
        bindHeader(subShop);
        final SimpleSubShop.Information information = subShop.getInformation();
        // Without images, bindImages is not called and the pager keeps its layout default.
        if(information.hasImages()){
             bindImages(imagesData = new ImageGallery(information.getImages().getIds(), subShop.getInformation().getImages().getBaseUri()));
        }
        if(information.hasFacilities()) {
             bindFacilities(information.getFacilities());
        } else {
            ViewUtils.setVisible(featureContainerView, false);
        }

        if(information.hasAbout()){
            bindAbout(information.getAbout());
        } else{
            ViewUtils.setVisible(aboutContainer, false);
        }

        // Stats, location and the ads request follow unconditionally; the ads request uses this
        // detail's id, and its result binds the unit cards.
        bindDeveloperStats(information);
        bindLocation(subShop.getName(), subShop.getAddress(), subShop.getCoordinates());
        ApiWrapper.getSubShopAds(subShop.getId())
                .subscribe(serp -> onSerpLoaded(serp), new ErrorHandler());
    }

    private void contactDeveloper(final List<String> phones, final String email){
        Analytics.trackEventWithAttribute("PropertyShopDetails", "ContactDeveloper", "Sub Shop Id", subShop.getId());
        // Each contact attempt is recorded both as an analytics event with the sub-shop id and
        // through Tracker with the application context.
        new Tracker(BratatoApplication.context).track(Tracker.TrackingEvent.NEW_DEVELOPMENT_CALL);

        // Only the first phone number is used, and an empty list passes null so ContactSender gets
        // no phone.
        final String phone = phones.isEmpty() ? null : phones.get(0);
        new ContactSender(getActivity()).contact(subShop, phone, email, null);
    }
}
