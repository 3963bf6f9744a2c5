/*
 * A point's latitude and longitude, read-only, filled from JSON through its private fields.
 */
package se.bratato.api.models;

public class Coordinates {

    private double latitude;

    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
