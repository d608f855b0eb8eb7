package config;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import base.AppContext;

/** The app's language: its code and the texts of the language pack (file zlang.json, from LanguageApi). */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public String language = "cn";

    public static AppConfig getInstance() {
        return instance;
    }

    /** The pack's text for a Chinese text ("Data" of the pack), or the text itself. */
    public String getText(String text) {
        try (FileInputStream in = AppContext.getContext().openFileInput("zlang.json")) {
            byte[] bytes = new byte[in.available()];
            int n = in.read(bytes);
            JSONObject data = new JSONObject(new String(bytes, 0, Math.max(n, 0), StandardCharsets.UTF_8)).optJSONObject("Data");
            return data == null ? text : data.optString(text, text);
        } catch (IOException | org.json.JSONException e) {
            return text;
        }
    }
}
