package se.bratato.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import lk.ikman.R;

import se.bratato.api.models.response.SimpleAd;

import uf.ViewUtils;

/**
 * One row of an ad: its title and price, always shown, and the parts that bind's flags show or
 * hide.
 */
public class AdItemView extends LinearLayout {

    private final TextView titleView;

    private final TextView priceView;

    private final LinearLayout propertiesContainer;

    public AdItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_ad_item, this);
        titleView = findViewById(R.id.ad_item_title);
        priceView = findViewById(R.id.ad_item_price);
        propertiesContainer = findViewById(R.id.ad_item_properties);
    }

    /**
     * @param showTopDivider    the line above the row
     * @param showBottomDivider the line below the row
     * @param showAdId          the ad's id, in small text under the properties
     * @param showPriceLabel    the "Price" label in front of the price
     * @param showChevron       the arrow at the end of the row
     * @param showProperties    the ad's property items, one line each
     */
    public void bind(SimpleAd ad, boolean showTopDivider, boolean showBottomDivider, boolean showAdId,
                     boolean showPriceLabel, boolean showChevron, boolean showProperties) {
        titleView.setText(ad.getTitle());
        priceView.setText(ad.getPrice());

        final TextView idView = findViewById(R.id.ad_item_id);
        idView.setText(getContext().getString(R.string.ad_item_id, ad.getId()));

        // Rows are reused by list adapters, so the old property lines go first.
        propertiesContainer.removeAllViews();
        for (final SimpleAd.PropertyItem item : ad.getProperties()) {
            final TextView itemView = new TextView(getContext());
            itemView.setText(item.hasKey()
                    ? getContext().getString(R.string.ad_item_property, item.getKey(), item.getValue())
                    : item.getValue());
            propertiesContainer.addView(itemView);
        }

        ViewUtils.setVisible(findViewById(R.id.ad_item_top_divider), showTopDivider);
        ViewUtils.setVisible(findViewById(R.id.ad_item_bottom_divider), showBottomDivider);
        ViewUtils.setVisible(idView, showAdId);
        ViewUtils.setVisible(findViewById(R.id.ad_item_price_label), showPriceLabel);
        ViewUtils.setVisible(findViewById(R.id.ad_item_chevron), showChevron);
        ViewUtils.setVisible(propertiesContainer, showProperties);
    }
}
