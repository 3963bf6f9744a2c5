package ye;

public final class LocationModel {

    private LocationModel() {
    }

    /** A place with its parent area (null at the top level). */
    public static class Location {

        final String name;

        Location parent;

        Location(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public Location getParent() {
            return parent;
        }
    }
}
