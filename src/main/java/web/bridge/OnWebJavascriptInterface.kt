/*
 * Declares the callbacks the bridge classes call into for window, media, device, storage and other
 * requests. openWindow is the only member with no body, so every implementer must supply it. The
 * rest do nothing or return "" by default, except three that act on their own: sendFailure reports
 * through JsBridge, copyText reloads a window's web view, and saveItem writes to SpUtils.
 */
package web.bridge

import com.tencent.smtt.sdk.WebView
import org.json.JSONArray
import org.json.JSONObject
import app.jsbridge.WindowManager2
import v4.SpUtils
import web.JsBridge

interface OnWebJavascriptInterface {
    fun onDestroy2() {}

    fun onPause2() {}

    /**
     * Default gives an empty token unless an implementer overrides it.
     */
    fun getToken(): String {
        return ""
    }

    fun openCamera(webview: WebView, arr: JSONArray) {}

    fun openWindow(id: String, url: String, arr: JSONObject)

    fun openImage(webview: WebView, url: String) {}

    fun openPrinter(webView: WebView, params: JSONArray) {}

    fun closeWindow(windowId: String) {}

    fun closeAll() {}

    fun reload() {}

    fun uploadFile(arr: JSONArray) {}

    fun refreshIndex() {}

    fun getNavigator(webview: WebView, arr: JSONArray) {}

    fun showDialog2(webview: WebView, id: String) {}

    fun getDeviceInfo(arr: JSONArray) {}

    fun showLoading(webview: WebView, id: JSONArray) {}

    fun hideLoading() {}

    fun zipFiles(webview: WebView, arr: JSONArray) {}

    fun setTitle2(s: String) {}
    fun sendSuccess(webView: WebView, callbackId: String, params: JSONObject) {}
    /**
     * params may be null and is passed on unchanged with JsBridge.STATUS_FAIL. sendSuccess, by
     * contrast, does nothing unless overridden.
     */
    fun sendFailure(webView: WebView, callbackId: String, params: JSONObject?) {
        JsBridge.invokeCallback(webView, JsBridge.STATUS_FAIL, callbackId, params)
    }

    /** The UI module's "reload" of the window s. */
    fun copyText(s: String) {
        // An id with no registered web view does nothing. Posting queues the reload on the view's
        // message queue instead of running it on the caller's thread.
        WindowManager2.getInstance().getWebView(s)?.let { it.post { it.reload() } }
    }
    fun openGallery(webView: WebView, msg: JSONArray) {}
    fun openMedia(webView: WebView, msg: JSONArray) {}

    fun startBluetooth(webView: WebView, msg: JSONArray) {}

    fun startScan(webView: WebView, msg: JSONArray) {}

    fun startPush(webView: WebView, msg: JSONArray) {}

    fun writeFile(webView: WebView, msg: JSONArray) {}

    fun readFile(webView: WebView, msg: JSONArray) {}
    /**
     * Returns "" for any position unless overridden.
     */
    fun getItemAt(pos: Int): String {
        return ""
    }

    /**
     * The default ignores both arguments, so nothing is removed unless an implementer overrides
     * it.
     */
    fun removeItem(k: String, v: String) {}

    /** Keeps v under k in the app's store, where the bridge's getItem(k) reads it. */
    fun saveItem(k: String, v: String) {
        SpUtils.put(k, v)
    }

    fun setOrientation(i: Int) {}

    fun openFile(webView: WebView, msg: JSONArray) {}

    fun startDownload(msg: JSONArray) {}

    fun startSensor(msg: JSONArray) {}
    fun requestPermission(webView: WebView, msg: JSONArray) {}
    fun startRecord(msg: JSONArray) {}

    fun startVideo(msg: JSONArray) {}

    fun startLocation(msg: JSONArray) {}
    fun sendMessage(msg: JSONArray) {}

    fun pickContact(webView: WebView, msg: JSONArray) {}

    fun scanBarcode(webView: WebView, msg: JSONArray) {}

    fun playAudio(webView: WebView, msg: JSONArray) {}

    fun stopLocation() {}
    fun clearCache() {}
    fun release() {}
}
