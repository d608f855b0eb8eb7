package language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's display language ("en" or "cn"): applyLanguage stores it and sets it on a context's
 * resources; wrapContext gives a context whose configuration carries it (activities wrap their
 * base context with it). Nothing stored yet: the system language stays.
 */
public class LanguageUtils {
    public static final LanguageUtils wrapper = new LanguageUtils();

    private static final String PREFS = "language";
    private static final String KEY = "appLanguage";

    public static void applyLanguage(String language, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, language).apply();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(toLocale(language));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Null when there is no context to wrap. */
    public static Context wrapContext(Context context) {
        if (context == null) {
            return null;
        }
        String language = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(toLocale(language));
        return context.createConfigurationContext(config);
    }

    private static Locale toLocale(String language) {
        return "en".equalsIgnoreCase(language) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }
}
