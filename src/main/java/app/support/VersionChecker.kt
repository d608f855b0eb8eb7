/*
 * Compares the installed version name with the AndroidVersion value served by the configured site,
 * and shows an UpdateDialog when the server's value is higher. checkUpdate builds the base URL on
 * the calling thread and starts a new thread for the network call in checkVersionAsync. That
 * method switches back to the UI thread only to show the dialog. The last dialog shown is kept in
 * a field so isDialogShowing can report on it.
 */
package app.support

import android.app.Activity
import android.text.TextUtils
import app.util2.HttpHelper
import dialog.UpdateDialog
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import v4.SpUtils

/**
 * APP 更新检测工具（单例）
 *
 * 封装更新对话框与服务器版本比对逻辑。
 */
class VersionChecker {

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VersionChecker()
        }

        @JvmStatic
        val instance: VersionChecker
            get() = lazyInstance.value
    }

    private var dialog: UpdateDialog? = null

    /**
     * 异步执行版本比对
     */
    private fun checkVersionAsync(activity: Activity, url: Ref.ObjectRef<String>) {
        // The query appends the stored versionName to the base URL. A null response, or a reply
        // without AndroidVersion, ends the check without any message.
        val httpHelper = HttpHelper.getInstance(activity)
        val response = httpHelper.fetchUrl(
            url.element + "sysn/config/SystemInfo.ashx?version=" +
                    SpUtils.getString("versionName", "")
        )
        if (response != null) {
            try {
                val json = JSONObject(response)
                if (!json.has("AndroidVersion")) {
                    return
                }
                val mobileVersion = json.optString("AndroidVersion")
                // Versions are compared as floats. Server "3218.01" against installed "3218.001"
                // gives 3218.01 > 3218.001, so the dialog shows. A non-numeric value throws and is
                // caught.
                val curVersion: Float = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName!!.toFloat()
                // An empty value or the text "null" counts as no server version.
                if (!TextUtils.isEmpty(mobileVersion) && mobileVersion != "null") {
                    if (curVersion < mobileVersion.toFloat()) {
                        activity.runOnUiThread {
                            // The activity may have closed while the request ran, so the dialog is
                            // shown only on one that is still alive.
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                showUpdateDialog(activity, mobileVersion)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 显示版本更新对话框
     */
    private fun showUpdateDialog(activity: Activity, mobileVersion: String) {
        dialog = UpdateDialog(activity, mobileVersion)
        dialog?.show()
    }

    /**
     * 检测最新版本，校验更新
     */
    fun checkUpdate(activity: Activity) {
        val url = Ref.ObjectRef<String>()
        url.element = SpUtils.getString("localurl", "")
        if (!url.element.endsWith("/")) {
            url.element = url.element + "/"
        }
        if (url.element.contains("sysa") || url.element.contains("SYSA")) {
            url.element = url.element.replace("/sysa", "")
            url.element = url.element?.replace("/SYSA", "")
        }

        Thread(Runnable {
            checkVersionAsync(activity, url)
        }).start()
    }

    /**
     * Returns false until a dialog has been shown at least once.
     */
    fun isDialogShowing(): Boolean {
        return dialog?.isShowing ?: false
    }
}
