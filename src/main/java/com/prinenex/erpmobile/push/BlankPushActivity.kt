/*
 * Handles the intent it was started with and then finishes, showing nothing itself. If the app is
 * running, PushUtils handles the intent at once. Otherwise the intent is stored in
 * PushUtils.launchIntent and the launch page starts.
 */
package com.prinenex.erpmobile.push

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.push.PushUtils
import com.prinenex.erpmobile.ui.activity.login.LaunchPageActivity
import config.AppConfig

class BlankPushActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppConfig.isAppRunning) {
            try {
                PushUtils.handleNotificationIntent(intent, this)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            PushUtils.launchIntent = intent
            startActivity(Intent(this, LaunchPageActivity::class.java))
        }
        finish()
    }

    /**
     * A repeated intent only reaches super; no push handling runs for it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
