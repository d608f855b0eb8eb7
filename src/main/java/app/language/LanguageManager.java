package app.language;

import org.json.JSONArray;

import config.AppConfig;

/** The app's language as the web pages see it: the current type and the types the app offers (as on the language screen). */
public class LanguageManager {
    private static final LanguageManager INSTANCE = new LanguageManager();

    public String languageType;

    public static LanguageManager getInstance() {
        INSTANCE.languageType = AppConfig.getInstance().getLangType();
        return INSTANCE;
    }

    public JSONArray getLanguageList() {
        return new JSONArray().put("cn").put("en");
    }
}
