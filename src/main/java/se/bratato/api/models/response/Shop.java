package se.bratato.api.models.response;

/**
 * The full shop, with its description.
 */
public class Shop extends SimpleShop {

    private String description;

    public String getDescription() {
        return description;
    }
}
