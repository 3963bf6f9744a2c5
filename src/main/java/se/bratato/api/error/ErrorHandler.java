package se.bratato.api.error;

import android.util.Log;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import lk.ikman.R;

import se.bratato.BratatoApplication;

/**
 * Logs a failed API call and tells the user with a short toast.
 */
public class ErrorHandler implements Consumer<Throwable> {

    private static final String TAG = "ErrorHandler";

    @Override
    public void accept(Throwable throwable) {
        Log.e(TAG, "API call failed", throwable);
        Toast.makeText(BratatoApplication.context, R.string.error_loading, Toast.LENGTH_SHORT).show();
    }
}
