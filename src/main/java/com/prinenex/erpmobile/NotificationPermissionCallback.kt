package com.prinenex.erpmobile

import com.hjq.permissions.OnPermissionCallback
import app.util.Logger

/**
 * Logs whether every requested permission was granted; nothing else is acted on here.
 */
class NotificationPermissionCallback : OnPermissionCallback {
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
