/*
 * Feeds a ViewPager with one fragment per image id. getItem packs the shared base URI and one id
 * into a new ShopImageFragment's arguments. The fragment reads them once its view is created and
 * has Glide load a cropped, gallery-size image. As a FragmentStatePagerAdapter, it may drop
 * off-screen pages and keep only their saved state.
 */
package se.bratato.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import lk.ikman.R;

import we.ImageSize;
import we.ImageUrlBuilder;

/**
 * The images of a sub-shop, one page each.
 */
public class ShopImagesAdapter extends FragmentStatePagerAdapter {

    private final List<String> ids;

    private final String baseUri;

    public ShopImagesAdapter(FragmentManager fm, List<String> ids, String baseUri) {
        // With this behavior, only the page on screen reaches the resumed state, and the
        // neighbours the pager keeps stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.ids = ids;
        this.baseUri = baseUri;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when it holds no fragment for the position, so each call makes
        // a fresh fragment.
        return ShopImageFragment.newInstance(baseUri, ids.get(position));
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    /**
     * One cropped gallery-size image.
     */
    public static class ShopImageFragment extends Fragment {

        private static final String ARG_BASE_URI = "baseUri";

        private static final String ARG_ID = "id";

        static ShopImageFragment newInstance(String baseUri, String id) {
            final Bundle args = new Bundle();
            args.putString(ARG_BASE_URI, baseUri);
            args.putString(ARG_ID, id);
            final ShopImageFragment fragment = new ShopImageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Public no-argument constructor, which the framework needs to recreate the fragment from
         * saved state.
         */
        public ShopImageFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_shop_image, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final Bundle args = requireArguments();
            Glide.with(this)
                    .load(ImageUrlBuilder.from(args.getString(ARG_BASE_URI), args.getString(ARG_ID))
                            .setCropped(true)
                            .build(ImageSize.GALLERY))
                    .into((ImageView) view.findViewById(R.id.shop_image_view));
        }
    }
}
