/*
 * Builds a fragment that shows a place as text. newInstance packs the coordinates, title and
 * clickable flag into the fragment's argument bundle, and PlaceFragment reads them back once its
 * view exists. That bundle is the only state the two share, so the four ARG_ keys must match on
 * both sides. A tap, when allowed, hands a geo: URI to whichever app handles ACTION_VIEW.
 */
package re;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import lk.ikman.R;

import se.bratato.api.models.Coordinates;

/**
 * No map SDK is part of this app: this plain fragment stands in for a map. It names the place and
 * shows its coordinates, and when clickable opens a geo: intent (any maps app) on tap.
 */
public class MapFragments {

    /**
     * Keys of the argument bundle; newInstance writes each one and onViewCreated reads it back.
     */
    private static final String ARG_LATITUDE = "latitude";

    private static final String ARG_LONGITUDE = "longitude";

    private static final String ARG_TITLE = "title";

    private static final String ARG_CLICKABLE = "clickable";

    /**
     * Data goes in arguments rather than fields so that the framework can rebuild the fragment
     * with the same place; a null Coordinates throws here, before any fragment exists.
     */
    public static Fragment newInstance(Coordinates coordinates, String title, boolean clickable) {
        final Bundle args = new Bundle();
        args.putDouble(ARG_LATITUDE, coordinates.getLatitude());
        args.putDouble(ARG_LONGITUDE, coordinates.getLongitude());
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_CLICKABLE, clickable);
        final PlaceFragment fragment = new PlaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The place's title and its coordinates as text, e.g. "Title\n6.9271, 79.8612".
     */
    public static class PlaceFragment extends Fragment {

        /**
         * Public no-argument constructor, which the fragment framework needs to recreate the
         * fragment.
         */
        public PlaceFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_map, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final Bundle args = requireArguments();
            // The coordinates become text once, so the shown text and the geo: URI carry the same
            // digits, e.g. 6.9271 becomes "6.9271" through Double.toString.
            final String latitude = String.valueOf(args.getDouble(ARG_LATITUDE));
            final String longitude = String.valueOf(args.getDouble(ARG_LONGITUDE));
            final String title = args.getString(ARG_TITLE);

            final TextView placeView = view.findViewById(R.id.map_place_text);
            placeView.setText(getString(R.string.map_place, title, latitude, longitude));

            // An unclickable place gets no listener, so taps on its text do nothing.
            if (args.getBoolean(ARG_CLICKABLE)) {
                // Trace: latitude 6.9271, longitude 79.8612 and title "Tower A" give
                // geo:6.9271,79.8612?q=6.9271,79.8612(Tower%20A); encoding turns the space into
                // %20.
                final Uri geo = Uri.parse("geo:" + latitude + "," + longitude
                        + "?q=" + latitude + "," + longitude + "(" + Uri.encode(title) + ")");
                placeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        startActivity(new Intent(Intent.ACTION_VIEW, geo));
                    }
                });
            }
        }
    }
}
