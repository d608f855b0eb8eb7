/*
 * True when the calling thread runs the main looper.
 */
package app.thread;

import android.os.Looper;

public class ThreadChecker {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
