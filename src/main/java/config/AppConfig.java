package config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import base.AppContext;

/**
 * The app's language ("cn" or "en", kept in the "language" preferences that the float windows read)
 * and the texts of the language pack that LanguageManager stores; plus a few process-wide flags.
 */
public class AppConfig {
    private static AppConfig instance;

    public static boolean isAppRunning;
    public static boolean x5Enabled;
    public static int clickNotifyCount;
    public static java.util.Map<String, Object> clickNotifyCountMap = new java.util.HashMap<>();

    public String language;

    /**
     * The language pack's texts by their Chinese text, as the language screen's binding reads them; null
     * while the language is Chinese, whose texts stay as they are. Refreshed when the language is set.
     */
    public final MutableLiveData<HashMap<String, String>> langData = new MutableLiveData<>();

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
            instance.language = prefs().getString("language", "cn");
            instance.langData.postValue(instance.packTexts());
        }
        return instance;
    }

    public static AppConfig getConfig() {
        return getInstance();
    }

    public static AppConfig getLocaleConfig() {
        return getInstance();
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("language", Context.MODE_PRIVATE);
    }

    public void setLanguage(String language) {
        this.language = language;
        prefs().edit().putString("language", language).apply();
        langData.postValue(packTexts());
    }

    private HashMap<String, String> packTexts() {
        if (!"en".equals(language)) return null;
        HashMap<String, String> texts = new HashMap<>();
        JSONObject data = packData();
        if (data != null) { // without a pack (yet), no texts
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                texts.put(key, data.optString(key));
            }
        }
        return texts;
    }

    /** The "Data" object of the language pack (zlang.json, from LanguageApi); null without a readable pack. */
    private static JSONObject packData() {
        File pack = new File(AppContext.getContext().getFilesDir(), "zlang.json") /* LanguageManager.LANGUAGE_FILE */;
        try {
            return new JSONObject(new String(java.nio.file.Files.readAllBytes(pack.toPath()), "UTF-8")).optJSONObject("Data");
        } catch (Exception e) {
            return null;
        }
    }

    public String getLangType() {
        return language;
    }

    public void setLangType(String langType) {
        setLanguage(langType);
    }

    /**
     * The text in the current language: Chinese texts are the keys of the "Data" object of the
     * language pack (zlang.json, from LanguageApi); a text the pack lacks stays as it is.
     */
    public String getLangText(String text) {
        if (!"en".equals(language) || text == null) return text;
        JSONObject texts = packData();
        return texts == null ? text : texts.optString(text, text);
    }

    public String getText(String text) {
        return getLangText(text);
    }
}
