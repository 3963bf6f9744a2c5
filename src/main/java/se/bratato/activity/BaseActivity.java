/*
 * Its three accessors each return the activity itself, as an Activity or as a Context, so helpers
 * can ask for whichever type they need.
 */
package se.bratato.activity;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Parent of the app's screens.
 */
public class BaseActivity extends FragmentActivity {

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }
}
