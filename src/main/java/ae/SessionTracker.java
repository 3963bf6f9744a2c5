package ae;

import android.util.Log;

/**
 * Stand-in for a session tracking service: no analytics service is part of this app, so each
 * page is written to the Android log.
 */
public final class SessionTracker {

    private SessionTracker() {
    }

    public static void trackPage(String page) {
        Log.i("SessionTracker", "page " + page);
    }
}
