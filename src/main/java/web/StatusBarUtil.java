package web;

import android.view.View;
import android.view.Window;

/** System bars for the web pages. */
public class StatusBarUtil {

    /** Hides (hide=true) or shows the navigation bar; a swipe shows it for a while. */
    public static void hideNavigationBar(boolean hide, Window window) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int hideFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decor.setSystemUiVisibility(hide ? flags | hideFlags : flags & ~hideFlags);
    }
}
