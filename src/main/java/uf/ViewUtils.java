/*
 * Static helpers for Android view visibility: one maps a boolean to VISIBLE or GONE, the other
 * applies one value to every view given.
 */
package uf;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** VISIBLE when true, GONE when false. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
