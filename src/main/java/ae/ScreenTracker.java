package ae;

import android.util.Log;

/**
 * Stand-in for a screen tracking service: no analytics service is part of this app, so each
 * screen is written to the Android log.
 */
public final class ScreenTracker {

    private ScreenTracker() {
    }

    public static void trackScreen(String screen) {
        Log.i("ScreenTracker", "screen " + screen);
    }
}
