package ae;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an event tracking service: no analytics service is part of this app, so each
 * event is written to the Android log.
 */
public class Tracker {

    public enum TrackingEvent {
        NEW_DEVELOPMENT_CALL
    }

    /** The context is not needed by the log. */
    public Tracker(Context context) {
    }

    public void track(TrackingEvent event) {
        Log.i("Tracker", "event " + event);
    }
}
