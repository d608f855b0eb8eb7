package util;

import android.util.Log;

/** Debug and info log lines of the Dorvinix printer library. */
public class Log2 {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
