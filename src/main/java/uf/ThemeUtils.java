package uf;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;

public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** An inflater that uses the theme of the given context. */
    public static LayoutInflater themedInflater(Context context, LayoutInflater inflater) {
        return inflater.cloneInContext(context);
    }

    /** The colour the context's theme gives the attr. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
