package ye;

public final class LocationModel {

    private LocationModel() {
    }

    /** A place with its parent area (null at the top level). */
    public static class Location {

        final int id;

        final String name;

        Location parent;

        Location(int id, String name) {
            this.id = id;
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
