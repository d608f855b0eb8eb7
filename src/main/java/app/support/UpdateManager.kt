/*
 * Checks the server for a newer mobile web package, asks the user to download it, then fetches it,
 * unpacks it and points the app's local web URL at it. checkUpdate builds the base URL from the
 * stored "localurl" and runs checkVersion on a new thread. When the server reports a different
 * version with a package URL, showUpdateDialog is posted to the UI thread. Confirming requests
 * storage or media permissions, and downloadPackage then shows a progress dialog and downloads.
 * Results reach the caller through UpdateListener as error, onSkip, onPermissionDenied, or
 * onFinished with the unzip result.
 */
package app.support

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import app.api.NetworkManager
import app.jsbridge.FileUtil2
import app.jsbridge.ServiceManager
import app.util.AppFileStorage
import app.util.DensityUtils
import app.util.DeviceUtils
import app.util.Logger
import app.util.ToastUtil
import app.util.ZipUtils
import app.util2.HttpHelper
import callback.DownloadListener
import com.prinenex.work.base.CommonDialog
import com.elvirex.erpmobile.R
import permission.PermissionCallback
import permission.PermissionRequest
import v4.SpUtils
import web.bridge.AppConfig
import java.io.File
import org.json.JSONObject

class UpdateManager private constructor() {
    /**
     * progressBar, progressText and dialog are set by showProgressDialog and read by the download
     * callbacks; they stay null until a download starts.
     */
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    private var dialog: Dialog? = null
    /**
     * Filled by checkVersion from the server's MobileVersion, and saved as "versionName" only
     * after unzipping succeeds.
     */
    private var version = ""
    private var listener: UpdateListener? = null

    fun setListener(listener: UpdateListener?) {
        this.listener = listener
    }

    /**
     * The listener passed here replaces any earlier one. The check runs on a separate thread
     * because checkVersion fetches the URL synchronously.
     */
    fun checkUpdate(activity: Activity, listener: UpdateListener?) {
        this.listener = listener
        val url = getServiceUrl()
        Thread { checkVersion(activity, url, this, listener) }.start()
    }

    interface UpdateListener {
        /**
         * Has an empty default body, so implementers only need to supply the other three methods.
         */
        fun error(version: String, msg: String) {}
        fun onFinished(zipFileCreate: Int)
        fun onSkip()
        /** 权限被拒绝时回调 */
        fun onPermissionDenied()
    }

    private class DownloadPermissionCallback(
        private val manager: UpdateManager,
        private val activity: Activity,
        private val url: String,
        private val filePath: String,
        private val fileName: String
    ) : PermissionCallback {

        /**
         * Being granted only some permissions counts as a denial, so downloadPackage runs only
         * when every requested permission was given.
         */
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            if (allGranted) {
                manager.downloadPackage(activity, url, filePath, fileName)
            } else {
                manager.listener?.onPermissionDenied()
            }
        }

        override fun onDenied(permissions: List<String>, permanentlyDenied: Boolean) {
            // The listener hears about the denial in both cases. A permanent denial also shows a
            // dialog whose confirm hands off to ServiceManager.openAppNotificationSettings.
            manager.listener?.onPermissionDenied()
            if (permanentlyDenied) {
                CommonDialog(activity,
                    "desc:${activity.getString(R.string.str_to_setting_permission)}",
                    "confirm:${activity.getString(R.string.str_confirm)}")
                    .setConfirmListener(PermissionSettingsConfirm(activity))
                    .show()
            }
        }

        private class PermissionSettingsConfirm(private val activity: Activity) :
            CommonDialog.ConfirmListener {
            override fun onConfirm() {
                ServiceManager.openAppNotificationSettings(activity)
            }
        }
    }

    private class DownloadConfirmAction(
        private val activity: Activity,
        private val manager: UpdateManager,
        private val url: String,
        private val filePath: String,
        private val fileName: String
    ) : CommonDialog.ConfirmListener {

        override fun onConfirm() {
            // Below Android 13 (TIRAMISU) the legacy external storage permissions are requested;
            // from 13 on, the media image and video permissions are requested instead.
            val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                listOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                )
            } else {
                listOf(
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO"
                )
            }

            PermissionRequest.with(activity)
                .permission(permissions)
                .request(DownloadPermissionCallback(manager, activity, url, filePath, fileName))
        }
    }

    private fun showUpdateDialog(activity: Activity, url: String) {
        var fileName =
            url.substring(url.lastIndexOf("/"))
        val dfile = AppFileStorage.getFile(activity, fileName, AppFileStorage.DOWNLOADS_DIR)
        // A file left over from an earlier download under the same name is removed before the new
        // one is written.
        dfile?.let { if (it.isFile) it.delete() }
        val filePath = AppFileStorage.getFilePath(activity, fileName, AppFileStorage.DOWNLOADS_DIR)

        val dialog = CommonDialog(
            activity,
            "title:${activity.getString(R.string.str_tip_title2)}",
            "desc:${activity.getString(R.string.str_find_new_version)}",
            "cancel:${activity.getString(R.string.str_not_update)}",
            "confirm:${activity.getString(R.string.str_download_install)}"
        )
        dialog.setConfirmListener(DownloadConfirmAction(activity, this, url, filePath, fileName))
        // Declining skips the update. Since neither an outside touch nor back closes the dialog,
        // the user must pick one of its two buttons.
        dialog.setCancelListener(object : CommonDialog.CancelListener {
            override fun onCancel() {
                listener?.onSkip()
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun downloadPackage(
        activity: Activity,
        url: String,
        filePath: String,
        fileName: String
    ) {
        showProgressDialog(activity)
        // Callbacks may arrive off the UI thread. Progress is posted to the bar, and completion
        // messages go through showMessage, which uses runOnUiThread.
        NetworkManager.getInstance().downloadFileDefault(url, filePath, object : DownloadListener {
            override fun onFailure(error: String) {
                dialog?.dismiss()
                listener?.error(version, error)
            }

            override fun onProgress(percent: Int) {
                progressBar?.post {
                    progressBar?.progress = percent
                    progressText?.text = "$percent/100"
                }
            }

            override fun onSuccess(path: String) {
                // The downloaded file is renamed and its absolute path is stored in
                // AppConfig.updateZipPath, which unzip reads next.
                if (path.endsWith("")) {
                    val outSrc = File(path)
                    val outFile = FileUtil2.renameFile(outSrc, fileName.replace("", "zip"))
                    AppConfig.updateZipPath = outFile.absolutePath
                }
                // Unzips into the downloads subdirectory. A result of 1 counts as success and any
                // other value as failure, and the raw value is passed to onFinished either way.
                val result = ZipUtils.unzip(
                    AppConfig.updateZipPath, AppFileStorage.getOrCreateSubDir(
                        activity, "", AppFileStorage.DOWNLOADS_DIR
                    )
                )
                if (result == 1) {
                    // Saving the new version means the next checkVersion sees matching versions
                    // and skips the dialog.
                    SpUtils.putString("versionName", version)
                    showMessage(activity, activity.getString(R.string.str_update_finish))
                    val filePath = AppFileStorage.getFilePath(activity, "", AppFileStorage.DOWNLOADS_DIR)
                    val indexPath = if (version.toFloat() < 3211.001f) {
                        "file://${AppConfig.legacyWebPath}"
                    } else {
                        "file://$filePath"
                    }
                    Logger.debug("TAG_CHECK", "$indexPath")
                    AppConfig.localWebUrl = indexPath
                } else {
                    showMessage(activity, activity.getString(R.string.str_update_fail))
                }
                listener?.onFinished(result)
            }

            override fun onStart(total: Int) {}
        })
    }

    private fun showProgressDialog(activity: Activity) {
        dialog = Dialog(activity)
        val view = View.inflate(activity, R.layout.dialog_x5_download, null)
        progressBar = view.findViewById(R.id.barProgress)
        progressText = view.findViewById(R.id.tvDialogProgress)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setContentView(view)
        dialog?.window?.run {
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            // The dialog spans the screen width minus 40dp; a 1080px screen at density 3 gives
            // 1080 − 120 = 960px.
            lp.width = DeviceUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 40f)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.horizontalMargin = 0.0f
            attributes = lp
            decorView.setBackgroundColor(Color.TRANSPARENT)
            val current = attributes
            dialog?.window?.apply {
                attributes = current
            }
        }
        dialog?.show()
    }

    /**
     * Runs on the UI thread and dismisses the progress dialog before the toast, so both unzip
     * outcomes also close the dialog.
     */
    private fun showMessage(activity: Activity, message: String) {
        activity.runOnUiThread {
            dialog?.dismiss()
            ToastUtil.show(activity, message)
        }
    }

    companion object {
        /**
         * Each call creates a new UpdateManager, so listener, version and dialog state belong to
         * that instance only and are not shared between callers.
         */
        fun getInstance(): UpdateManager {
            return UpdateManager()
        }

        private fun getServiceUrl(): String {
            val url = SpUtils.getString("localurl", "")
            var temp = url
            if (!temp.endsWith("/")) {
                temp += "/"
            }
            if (temp.contains("sysa")) {
                temp = temp.replace("/sysa", "")
                    .replace("/SYSA", "")
            } else if (temp.contains("SYSA")) {
                temp = temp.replace("/sysa", "")
                    .replace("/SYSA", "")
            }
            return temp
        }

        private fun checkVersion(
            activity: Activity,
            url: String,
            manager: UpdateManager,
            listener: UpdateListener?
        ) {
            // The stored versionName is sent as a query parameter. A null result, or any exception
            // while parsing, ends in onSkip.
            val result = HttpHelper.getInstance(activity).fetchUrl(
                "${url}sysn/config/SystemInfo.ashx?version=${SpUtils.getString("versionName", "")}"
            )
            try {
                if (result != null) {
                    val jsonObject = JSONObject(result)
                    manager.version = jsonObject.optString("MobileVersion")
                    val toversion = manager.version
                    // An empty MobileVersion passes this check. A non-empty one below 3211.001 is
                    // reported through error, and a non-numeric one makes toFloat throw, which the
                    // catch turns into onSkip.
                    if (!TextUtils.isEmpty(toversion) && toversion.toFloat() < 3211.001f) {
                        listener?.error(manager.version, activity.getString(R.string.str_tips_low_version))
                    } else {
                        val mUrl = jsonObject.optString("MobileUpdatePackUrl")
                        // The dialog appears only when the server version differs from the saved
                        // versionName and a package URL is present; otherwise the update is
                        // skipped.
                        if (!(manager.version == SpUtils.getString("versionName", "") || TextUtils.isEmpty(mUrl))) {
                            activity.runOnUiThread {
                                manager.showUpdateDialog(activity, mUrl)
                            }
                        } else {
                            listener?.onSkip()
                        }
                    }
                } else {
                    listener?.onSkip()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener?.onSkip()
            }
        }
    }
}
