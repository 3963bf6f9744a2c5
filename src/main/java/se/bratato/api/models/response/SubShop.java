package se.bratato.api.models.response;

import java.util.List;

import se.bratato.api.models.Coordinates;

/**
 * The full sub-shop, with its address, place on the map and the summary of its shop.
 */
public class SubShop extends SimpleSubShop {

    private String address;

    private Coordinates coordinates;

    private List<String> adFilterableProperties;

    private SimpleShop shop;

    public String getAddress() {
        return address;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public List<String> getAdFilterableProperties() {
        return adFilterableProperties;
    }

    public boolean hasAdFilterableProperty() {
        return adFilterableProperties != null && !adFilterableProperties.isEmpty();
    }

    public SimpleShop getShop() {
        return shop;
    }
}
