package oe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import se.bratato.api.models.response.SimpleSubShop;

/**
 * Opens the dialer for a phone number, or else an email to the given address.
 */
public class ContactSender {

    private final Activity activity;

    public ContactSender(Activity activity) {
        this.activity = activity;
    }

    /**
     * The email's subject is the sub-shop's name; a null message leaves the body empty.
     */
    public void contact(SimpleSubShop subShop, String phone, String email, String message) {
        if (phone != null) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            return;
        }

        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                .putExtra(Intent.EXTRA_SUBJECT, subShop.getName());
        if (message != null) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
        }
        activity.startActivity(intent);
    }
}
