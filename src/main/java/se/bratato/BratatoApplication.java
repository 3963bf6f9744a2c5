/*
 * Publishes the application context in a static field at start-up, so code without a context of
 * its own can read strings and resources.
 */
package se.bratato;

import android.app.Application;
import android.content.Context;

public class BratatoApplication extends Application {

    /** The application context, set in onCreate. */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
