/*
 * Parsed sub-shop summary whose fields are set only by JSON parsing. Optional parts come with
 * has-methods that test for null and, for strings and lists, for emptiness. Information groups
 * prices, counts, dates, images, facilities and the about text. Facility maps JSON names to string
 * resources.
 */
package se.bratato.api.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lk.ikman.R;

/**
 * Summary of a sub-shop: one property project of a shop.
 */
public class SimpleSubShop {

    private String id;

    private String shopId;

    private String slug;

    private String name;

    private Location location;

    private Information information;

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public Information getInformation() {
        return information;
    }

    /**
     * This tests only for presence; each part inside Information still needs its own has-check.
     */
    public boolean hasInformation() {
        return information != null;
    }

    public static class Location {

        private int id;

        public int getId() {
            return id;
        }
    }

    public static class Information {

        private Price basePrice;

        private UnitPrice unitPrice;

        /**
         * Boxed so that a count missing from the JSON stays null instead of reading as 0.
         */
        private Integer floors;

        private Integer units;

        private Integer totalProjects;

        /** "yyyy-MM-dd" */
        private String possessionDate;

        /** "yyyy-MM-dd" */
        private String establishmentDate;

        private Images images;

        private List<Facility> facilities;

        private String about;

        public Price getBasePrice() {
            return basePrice;
        }

        public boolean hasBasePrice() {
            return basePrice != null;
        }

        public UnitPrice getUnitPrice() {
            return unitPrice;
        }

        public boolean hasUnitPrice() {
            return unitPrice != null;
        }

        public Integer getFloors() {
            return floors;
        }

        public Integer getUnits() {
            return units;
        }

        public Integer getTotalProjects() {
            return totalProjects;
        }

        public String getPossessionDate() {
            return possessionDate;
        }

        /**
         * Null and empty both count as missing, since an empty string is no parseable yyyy-MM-dd
         * date.
         */
        public boolean hasPossesionDate() {
            return possessionDate != null && !possessionDate.isEmpty();
        }

        public String getEstablishmentDate() {
            return establishmentDate;
        }

        public boolean hasEstablishmentDate() {
            return establishmentDate != null && !establishmentDate.isEmpty();
        }

        public Images getImages() {
            return images;
        }

        /**
         * True only with at least one id; null images, a null id list and an empty list all give
         * false.
         */
        public boolean hasImages() {
            return images != null && images.getIds() != null && !images.getIds().isEmpty();
        }

        public List<Facility> getFacilities() {
            return facilities;
        }

        /**
         * A JSON list of only unknown names still passes, e.g. one unlisted name parses to a list
         * holding a single null.
         */
        public boolean hasFacilities() {
            return facilities != null && !facilities.isEmpty();
        }

        public String getAbout() {
            return about;
        }

        public boolean hasAbout() {
            return about != null && !about.isEmpty();
        }
    }

    public static class Price {

        private String currency;

        /**
         * A primitive long, so a missing amount reads as 0, the same as a zero price.
         */
        private long amount;

        public String getCurrency() {
            return currency;
        }

        public long getAmount() {
            return amount;
        }
    }

    public static class UnitPrice extends Price {

        private String unit;

        public String getUnit() {
            return unit;
        }
    }

    public static class Images {

        /**
         * All ids share this one baseUri, and each image's URL is built from the pair, as
         * ShopImagesAdapter does.
         */
        private List<String> ids;

        private String baseUri;

        public List<String> getIds() {
            return ids;
        }

        public String getBaseUri() {
            return baseUri;
        }
    }

    /**
     * A facility of the project. A name in the JSON that is not listed here is read as null.
     */
    public enum Facility {
        /**
         * SerializedName ties each constant to its JSON name, e.g. "swimming_pool" parses to
         * SWIMMING_POOL; the constant's own name is not matched.
         */
        @SerializedName("swimming_pool") SWIMMING_POOL(R.string.facility_swimming_pool),
        @SerializedName("gym") GYM(R.string.facility_gym),
        @SerializedName("parking") PARKING(R.string.facility_parking),
        @SerializedName("security") SECURITY(R.string.facility_security),
        @SerializedName("elevator") ELEVATOR(R.string.facility_elevator),
        @SerializedName("garden") GARDEN(R.string.facility_garden),
        @SerializedName("playground") PLAYGROUND(R.string.facility_playground),
        @SerializedName("backup_power") BACKUP_POWER(R.string.facility_backup_power),
        @SerializedName("cctv") CCTV(R.string.facility_cctv),
        @SerializedName("club_house") CLUB_HOUSE(R.string.facility_club_house);

        /**
         * String resource of the facility's display name.
         */
        private final int resId;

        Facility(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }
}
