package com.ax.common.util;

import android.util.Log;

/** Debug log of the common code. */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
