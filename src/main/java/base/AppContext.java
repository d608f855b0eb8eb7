package base;

import android.content.Context;

import com.prinenex.erpmobile.app.PrineNexApp;

/** The application context for code that has no Context of its own. */
public class AppContext {
    public static Context getContext() {
        return PrineNexApp.getContext();
    }
}
