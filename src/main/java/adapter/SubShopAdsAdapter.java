package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import se.bratato.api.models.response.SimpleAd;
import se.bratato.widget.AdItemView;

/**
 * The ads of one sub-shop as AdItemView rows, bound like the rows of the sub-shop's detail screen.
 */
public class SubShopAdsAdapter extends BaseAdapter {

    private final Context context;

    private final List<SimpleAd> ads;

    /**
     * The rows show only the ads, so subShopId is not kept.
     */
    public SubShopAdsAdapter(Context context, String subShopId, List<SimpleAd> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public SimpleAd getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AdItemView view = convertView instanceof AdItemView ? (AdItemView) convertView : new AdItemView(context);
        view.bind(getItem(position), false, false, false, false, false, true);
        return view;
    }
}
