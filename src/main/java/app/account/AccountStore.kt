package app.account

import android.content.Context
import com.prinenex.erpmobile.app.PrineNexApp
import org.json.JSONObject

/**
 * Keeps the last login reply. Its session (header.session) is the "~#@"-joined record that
 * the logout and the location upload take their server paths from.
 */
class AccountStore private constructor() {
    private val prefs = PrineNexApp.get().getSharedPreferences("account", Context.MODE_PRIVATE)

    fun saveAccount(response: String?) {
        prefs.edit().putString("account", response ?: "").apply()
    }

    val sessionInfo: String?
        get() = try {
            JSONObject(prefs.getString("account", "")!!).getJSONObject("header").optString("session")
        } catch (e: Exception) {
            ""
        }

    fun getLongCode(): String = sessionInfo ?: ""

    companion object Instance {
        private val store by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AccountStore() }

        fun getInstance() = store

        fun get() = store
    }
}
