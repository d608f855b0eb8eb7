package base;

import android.content.Context;

/**
 * The application context for code that has no Context of its own. The Application sets it once
 * in its onCreate through {@link #init(Context)}.
 */
public class AppContext {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }
}
