/*
 * Pairs a list of image ids with the base URI they are served under; hasImages treats a null list
 * and an empty one alike, so callers check it before reading the ids.
 */
package uf;

import java.util.List;

/** Image ids and the base URI they are served under. */
public class ImageGallery {

    private final List<String> imageIds;

    private final String baseUri;

    public ImageGallery(List<String> imageIds, String baseUri) {
        this.imageIds = imageIds;
        this.baseUri = baseUri;
    }

    public boolean hasImages() {
        return imageIds != null && !imageIds.isEmpty();
    }

    public List<String> getImageIds() {
        return imageIds;
    }

    public String getBaseUri() {
        return baseUri;
    }
}
