/*
 * Keeps one static Toast built on the application context. make cancels the previous toast before
 * creating the next, so messages never queue up. showFor chooses LENGTH_LONG above 2000 ms and
 * posts a delayed cancel, so a request of 1500 ms shows a short toast that is hidden at 1.5 s.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/** Short messages; a new toast replaces the one still showing. */
public class ToastUtil {
    private static Toast toast;

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        make(context, msg, duration).show();
    }

    private static Toast make(Context context, String msg, int duration) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        return toast;
    }

    /** Shows msg for about durationMs milliseconds. */
    public static void showWithDuration(Context context, String msg, int durationMs, int type) {
        showFor(context, msg, durationMs, Gravity.NO_GRAVITY);
    }

    /** Shows msg for about durationMs milliseconds at gravity (Gravity constants). */
    public static void showWithGravity(Context context, String msg, int durationMs, int gravity) {
        showFor(context, msg, durationMs, gravity);
    }

    private static void showFor(Context context, String msg, int durationMs, int gravity) {
        final Toast shown = make(context, msg, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != Gravity.NO_GRAVITY) shown.setGravity(gravity, 0, 0);
        shown.show();
        // Cancels the captured instance rather than the static field, so an earlier delayed cancel
        // cannot close a newer toast.
        new Handler(Looper.getMainLooper()).postDelayed(shown::cancel, durationMs);
    }
}
