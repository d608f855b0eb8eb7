package common;

import android.os.Handler;
import android.os.Looper;

/** Runs code on the main (UI) thread. */
public class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
