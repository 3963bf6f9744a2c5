package e6;

import com.bumptech.glide.request.RequestOptions;

/** Glide options of the app's images. */
public class ImageOptions extends RequestOptions {

    /** A logo is shown whole, scaled to fit its view. */
    public ImageOptions logoStyle() {
        return (ImageOptions) fitCenter();
    }
}
