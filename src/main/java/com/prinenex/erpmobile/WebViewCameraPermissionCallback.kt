package com.prinenex.erpmobile

import com.tencent.smtt.sdk.WebView
import com.prinenex.erpmobile.scan.WebViewHolder
import com.prinenex.erpmobile.widget.MyWebView
import com.prinenex.work.base.CommonDialog
import com.hjq.permissions.OnPermissionCallback
import org.json.JSONArray

/**
 * @description WebView嵌入原生相机
 */
class WebViewCameraPermissionCallback(
    private val array: JSONArray,
    private val webView: WebView,
    private val activity: MainActivity
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // array[1] is stored as the URL. The WebView must be a MyWebView, or the cast throws.
        WebViewHolder.url = array.optString(1)
        WebViewHolder.webView = webView as MyWebView
        // WebView calls must run on the UI thread, because the grant may arrive on another thread.
        activity.runOnUiThread {
            injectAndroidView(webView)
        }
    }

    /**
     * A permanent refusal offers a dialog that opens app settings. An ordinary refusal only shows
     * a toast.
     */
    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
        if (doNotAskAgain) {
            val exitSoftwareDialog =
                CommonDialog(
                    activity,
                    "title:" + activity.getString(R.string.str_tips_title),
                    "desc:" + activity.getResources().getString(R.string.str_not_get_camera),
                    "confirm:" + activity.getResources().getString(R.string.str_to_set),
                    "cancel:" + activity.getResources().getString(R.string.str_cancel)
                )
            exitSoftwareDialog.setConfirmListener(object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    MainActivity.openSettingsFromDialog(activity)
                }
            })
            exitSoftwareDialog.show()
        } else {
            MainActivity.showToastMessage(
                activity,
                activity.getResources().getString(R.string.str_not_get_camera)
            )
        }
    }

    companion object {
        /**
         * The page must define window.appendAndroidView, or this call has no effect.
         */
        fun injectAndroidView(webView: WebView) {
            webView.loadUrl("javascript:window.appendAndroidView()")
        }
    }
}
