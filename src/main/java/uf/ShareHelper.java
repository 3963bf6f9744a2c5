package uf;

import android.app.Activity;
import android.content.Intent;

public final class ShareHelper {

    private ShareHelper() {
    }

    /** Opens a chooser to send the text as plain text. */
    public static void share(Activity activity, String text, String title) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
