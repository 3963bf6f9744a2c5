package xe;

import android.os.Bundle;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's one Gson: Java fields in camelCase, JSON names in snake_case.
 */
public final class JsonParser {

    private static final String BUNDLE_KEY = "json";

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    private JsonParser() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Returns null for null (or empty) json, as Gson does. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** A Bundle holding the JSON of the object under one key. */
    public static Bundle toBundle(Object object) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY, toJson(object));
        return bundle;
    }

    public static <T> T fromBundle(Bundle bundle, Class<T> type) {
        return bundle == null ? null : fromJson(bundle.getString(BUNDLE_KEY), type);
    }
}
