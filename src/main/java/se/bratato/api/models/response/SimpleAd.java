/*
 * Filled only by JSON parsing and read through getters. AdItemView takes the title, price, id and
 * property items from it.
 */
package se.bratato.api.models.response;

import java.util.List;

/**
 * One ad as listed: title, formatted price and its property items.
 */
public class SimpleAd {

    private String id;

    private String title;

    private String price;

    /**
     * AdItemView loops over this list without a null check, so any ad it shows needs a properties
     * array.
     */
    private List<PropertyItem> properties;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public List<PropertyItem> getProperties() {
        return properties;
    }

    public static class PropertyItem {

        private String key;

        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        /**
         * AdItemView shows an item whose key is null or empty as its value alone, without the key.
         */
        public boolean hasKey() {
            return key != null && !key.isEmpty();
        }
    }
}
