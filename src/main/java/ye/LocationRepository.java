/*
 * Loads the bundled location rows into a map from id to Location on the first lookup and serves
 * every later lookup from that map. getLocation is synchronized so concurrent first calls load
 * only once. Loading parses the JSON rows, creates one Location per row, then links parents in a
 * second pass.
 */
package ye;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import lk.ikman.R;
import se.bratato.BratatoApplication;
import ye.LocationModel.Location;

/** The locations shipped in res/raw/locations.json, read once on first use. */
public enum LocationRepository {
    INSTANCE;

    private Map<Integer, Location> locations;

    /**
     * An id that is not in the file returns null.
     */
    public synchronized Location getLocation(int id) {
        if (locations == null) {
            locations = load();
        }
        return locations.get(id);
    }

    private static Map<Integer, Location> load() {
        final Entry[] entries;
        try (Reader reader = new InputStreamReader(
                BratatoApplication.context.getResources().openRawResource(R.raw.locations), StandardCharsets.UTF_8)) {
            entries = new Gson().fromJson(reader, Entry[].class);
        } catch (IOException e) {
            // A read failure is rethrown unchecked and locations stays null, so that lookup throws
            // and the next one tries to load again.
            throw new IllegalStateException("Cannot read the locations", e);
        }
        final Map<Integer, Location> byId = new HashMap<>();
        for (Entry entry : entries) {
            byId.put(entry.id, new Location(entry.name));
        }
        // Parents are linked only after every row has its Location, so a parent listed after its
        // child still resolves; a parent id missing from the file leaves parent null.
        for (Entry entry : entries) {
            if (entry.parentId != null) {
                byId.get(entry.id).parent = byId.get(entry.parentId);
            }
        }
        return byId;
    }

    /** One row of the data file. */
    private static class Entry {
        int id;
        String name;
        @SerializedName("parent_id")
        Integer parentId;
    }
}
