/*
 * Handles a notification tap. If AppConfig reports the app running, the intent goes straight to
 * PushUtils. Otherwise it is stored in PushUtils.launchIntent and the launch page starts. finish
 * runs in both branches, so this screen never stays open.
 */
package com.elvirex.erpmobile.push

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.prinenex.erpmobile.ui.activity.login.LaunchPageActivity
import config.AppConfig
import app.push.PushUtils

/**
 * 点击通知栏之后开启app的 activity
 */
class BlankTxyPushActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppConfig.isAppRunning) {
            try {
                val intent = intent
                PushUtils.handleNotificationIntent(intent, this)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            PushUtils.launchIntent = intent
            val intetLauncher = Intent(this, LaunchPageActivity::class.java)
            startActivity(intetLauncher)
        }
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

}
