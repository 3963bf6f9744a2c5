package ae;

import android.util.Log;

/**
 * Stand-in for an analytics service: no analytics service is part of this app, so each event is
 * written to the Android log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void trackEvent(String category, String action) {
        Log.i(TAG, "event " + category + " / " + action);
    }

    public static void trackEventWithAttribute(String category, String action, String attrName, String attrValue) {
        Log.i(TAG, "event " + category + " / " + action + " (" + attrName + "=" + attrValue + ")");
    }

    public static void trackScreenView(String screen, String attrName, String attrValue) {
        Log.i(TAG, "screen " + screen + " (" + attrName + "=" + attrValue + ")");
    }
}
