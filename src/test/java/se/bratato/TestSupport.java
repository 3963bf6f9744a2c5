/*
 * Helpers for Robolectric tests. start runs an activity through its full setup, and text reads a
 * TextView's string by id. await subscribes to an Observable and relies on idleUntil, which pumps
 * the main looper until a condition holds.
 */
package se.bratato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Waits for the answers of the stand-in server that `mvn test` starts, by idling the main looper
 * in a bounded loop.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void idleUntil(BooleanSupplier condition) {
        // Gives up after 500 rounds of idling plus a 10 ms sleep, about five seconds, so a stuck
        // wait fails rather than hangs.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs tasks queued during the final sleep before the condition is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static <T> T await(Observable<T> call) {
        AtomicReference<T> answer = new AtomicReference<>();
        call.subscribe(answer::set);
        // An Observable that never emits times out. If several values arrive before the check, the
        // latest one is returned.
        idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
