package we;

/** The sizes the image server is asked for. */
public enum ImageSize {
    LIST(180, 180),
    GALLERY(780, 585),
    FULL(1280, 960);

    private final int width;

    private final int height;

    ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
