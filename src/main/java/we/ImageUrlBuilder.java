/*
 * Builds image URLs from a base URI and an id. from creates the builder, setCropped optionally
 * marks it, and build appends a size, so one builder can yield URLs for several sizes.
 */
package we;

/** Builds the URL of an image at a size: baseUri/id/WIDTHxHEIGHT[-cropped].png */
public final class ImageUrlBuilder {

    private final String baseUri;

    private final String id;

    private boolean cropped;

    private ImageUrlBuilder(String baseUri, String id) {
        this.baseUri = baseUri;
        this.id = id;
    }

    public static ImageUrlBuilder from(String baseUri, String id) {
        return new ImageUrlBuilder(baseUri, id);
    }

    public ImageUrlBuilder setCropped(boolean cropped) {
        this.cropped = cropped;
        return this;
    }

    public String build(ImageSize size) {
        // For example, GALLERY uncropped gives baseUri/id/780x585.png, and the cropped form adds
        // -cropped before .png.
        return baseUri + "/" + id + "/" + size.getWidth() + "x" + size.getHeight() + (cropped ? "-cropped" : "") + ".png";
    }
}
