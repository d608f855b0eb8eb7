/*
 * Runs when `LanguageManager` reports a finished language load, and acts only on its success code.
 * It reads the numeric `language` and optional `pclanguage` codes from the JSON it was built with,
 * then reduces them to "en" or "cn". It stores that choice in `LanguageConfig`, applies it to the
 * application, and opens `LanguageActivity` when `language` is 0.
 */
package com.prinenex.erpmobile.ui.fragment.home

import android.content.Context
import android.content.Intent
import android.util.Log

import config.AppConfig as LanguageConfig
import language.LanguageUtils
import app.support.LanguageManager

import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.ui.activity.LanguageActivity

import org.json.JSONObject

class LoadLanguageCallback(private val json: JSONObject) : LanguageManager.LanguageCallback {

    override fun onLanguageLoaded(code: Int) {
        if (code == LanguageManager.getSuccessCode()) {
            // `getInt` throws `JSONException` if `language` is missing or not numeric, while
            // `pclanguage` falls back to 0.
            val languageInt = json.getInt("language")
            val pcLanguageInt = if (json.has("pclanguage")) {
                json.getInt("pclanguage")
            } else {
                0
            }

            // code 3 selects English, anything else Chinese; "pclanguage" is used when "language" is 0
            val languageSplit = if (languageInt == 0 && pcLanguageInt == 0) {
                "cn"
            } else if (languageInt == 0 && pcLanguageInt != 0) {
                // For example, `language` 0 with `pclanguage` 3 gives "en", while `language` 2
                // with `pclanguage` 3 gives "cn" because a nonzero `language` wins.
                if (pcLanguageInt == 3) "en" else "cn"
            } else {
                if (languageInt == 3) "en" else "cn"
            }

            LanguageConfig.getInstance().setLanguage(languageSplit)
            Log.e("TAG/xml", "languageType:$languageSplit")

            val app = PrineNexApp.get()
            LanguageUtils.applyLanguage(languageSplit, app)

            // The check uses the raw code, so the chosen language screen opens even when
            // `pclanguage` supplied the language.
            if (languageInt == 0) {
                val context: Context = PrineNexApp.get()
                val intent = Intent(context, LanguageActivity::class.java)
                intent.putExtra("language", languageSplit)
                intent.putExtra("from", "login")
                // Needed because the context is the application, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
