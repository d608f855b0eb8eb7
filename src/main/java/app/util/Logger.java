/*
 * Thin wrappers over android.util.Log that pass each message through String.valueOf, so a null
 * message logs as "null". Only log(msg) uses the fixed TAG. d, debug and log(tag, msg) write at
 * debug level, while i and info write at info level.
 */
package app.util;

import android.util.Log;

/** The app's log: one line per call to Logcat under the caller's tag. */
public class Logger {
    private static final String TAG = "ErpMobile";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
