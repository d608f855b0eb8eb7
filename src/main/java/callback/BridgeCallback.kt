/*
 * The contract between the bridge and the screen that hosts the main window: each method is one
 * native action a page may request. Methods given a WebView receive the view that made the
 * request, so results can be sent back into that page.
 */
package callback

import com.tencent.smtt.sdk.WebView
import org.json.JSONArray
import org.json.JSONObject

/**
 * The native jobs a page of the main window asks for through the bridge's ServiceManager (the
 * action name is the method name). params[0] is the page's callback id unless a method takes it
 * apart.
 */
interface BridgeCallback {
    /**
     * The callback id arrives here already taken out of params.
     */
    fun showPage(webView: WebView, callbackId: String)
    fun stopLocalService()
    fun chooseImage(webView: WebView, params: JSONArray)
    fun takePicture(webView: WebView, params: JSONArray)
    /**
     * The callback id and the options object arrive split out, not as the raw params array.
     */
    fun takePhotoForFile(webView: WebView, callbackId: String, jsonObject: JSONObject)
    fun pickPhotos(webView: WebView, callbackId: String, jsonObject: JSONObject)
    fun checkNotifyPermission()
    fun sendJsCallback(callbackId: String)
    fun previewAnnex(params: JSONArray)
    fun showBiometricPrompt()
    fun sendUrlCallback(url: String, key: String)
    fun updateRichToolState(params: JSONArray)
    fun startQrScan()
    /**
     * One of four methods with an empty default body, together with openWebPage, connectPrinter
     * and printData. An implementer that does not support these actions need not override them.
     */
    fun bindRichEditor(webView: WebView, params: JSONArray) {}
    fun bringWindowToFront(windowId: String)
    fun markLocation(webView: WebView, params: JSONArray)
    fun downloadFile(mWebView: WebView, params: JSONArray)
    fun initOcr()
    fun refreshData(mWebView: WebView, params: JSONArray)
    fun openWebPage(webView: WebView, params: JSONArray) {}
    fun readSms(mWebView: WebView, params: JSONArray)
    fun readCallLog(mWebView: WebView, params: JSONArray)
    fun startOcr(webView: WebView, params: JSONArray)
    fun scanCode(webView: WebView, params: JSONArray)
    fun logout(params: JSONArray)
    fun hideRichToolBarOnUi()
    fun goBackAndReload()
    fun requestLocation(webView: WebView, params: JSONArray)
    fun setStatusBarColor(params: JSONArray)
    fun toggleLoading(params: JSONArray)
    fun startVoiceInput(webView: WebView, callbackId: String)
    fun share(webView: WebView, params: JSONArray)
    fun showRichToolBar(params: JSONArray)
    fun notifyReady(params: JSONArray)
    fun connectPrinter(webView: WebView, params: JSONArray) {}
    fun printData(params: JSONArray) {}
    /**
     * Like most members this one has no default body, so every implementer must provide it.
     */
    fun openWebViewCamera(webView: WebView, params: JSONArray)
    fun startRouting(params: JSONArray)
}
