package com.prinenex.erpmobile

import o9.h_2
import app.util.Logger

/**
 * Logs whether every requested permission was granted; nothing else is acted on here.
 */
class NotificationPermissionCallback : h_2 {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        Logger.log("tagXXPermissions", "all==  $all")
        permissions.forEach {
            if (it == "android.permission.NOTIFICATION_SERVICE") {

            }
        }
    }

    /**
     * Uses only the inherited denial handling, with no message of its own.
     */
    override fun onDenied(
        permissions: MutableList<String>,
        doNotAskAgain: Boolean
    ) {
        super.onDenied(permissions, doNotAskAgain)
    }

}
