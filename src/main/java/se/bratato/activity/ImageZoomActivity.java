/*
 * Shows one image full screen. createIntent puts the image's base URI and id into the intent, and
 * onCreate reads both back. It builds the full-size URL from them and lets Glide load it into the
 * layout's image view.
 */
package se.bratato.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import lk.ikman.R;

import we.ImageSize;
import we.ImageUrlBuilder;

/**
 * One image, full screen.
 */
public class ImageZoomActivity extends BaseActivity {

    private static final String EXTRA_BASE_URI = "extraBaseUri";

    private static final String EXTRA_ID = "extraId";

    public static Intent createIntent(Context context, String baseUri, String id) {
        return new Intent(context, ImageZoomActivity.class)
                .putExtra(EXTRA_BASE_URI, baseUri)
                .putExtra(EXTRA_ID, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);

        // Expects an intent built by createIntent, because both strings come from its extras.
        final Bundle extras = getIntent().getExtras();
        Glide.with(this)
                .load(ImageUrlBuilder.from(extras.getString(EXTRA_BASE_URI), extras.getString(EXTRA_ID)).build(ImageSize.FULL))
                .into((ImageView) findViewById(R.id.image_zoom_image));
    }
}
