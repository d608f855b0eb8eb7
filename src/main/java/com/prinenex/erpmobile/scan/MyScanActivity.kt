/*
 * Runs the barcode camera screen with stacked, transparent in-app web pages drawn over the live
 * preview, and sends decoded codes back to the page that opened it. Each web "window" gets its own
 * WebView, registered in WindowManager2 under its window id, while windowDepth and windowStack
 * track how many are open and which id sits at each level. Only at depth 1 (the root page) are
 * camera or gallery results passed to the JavaScript callback of callerWebView, after which
 * scanning restarts. WebViewHolder must be filled before this activity starts and is cleared in
 * onDestroy; openWindow and popWindow must stay paired, because depth alone decides result
 * delivery, back handling and the status bar style.
 */
package com.prinenex.erpmobile.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.alipay.android.phone.scancode.export.adapter.MPScanResult
import com.alipay.mobile.scansdk.activity.MPaasToolsCaptureActivity
import com.alipay.mobile.scansdk.ui2.MPCustomScanView
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.smtt.sdk.WebView
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.scan.widget.MyScanView
import com.prinenex.erpmobile.widget.MyWebView
import web.bridge.AppConfig
import web.bridge.BaseWebJavascriptInterface
import web.bridge.OnWebJavascriptInterface
import web.bridge.WebJavascriptInterfaceManager
import app.tasks.Executors2
import app.jsbridge.WindowManager2
import permission.PermissionCallback
import permission.PermissionRequest
import picture.PictureSelectHelper
import permission.PermissionRationale
import app.util.ToastUtil
import app.support.VoiceInputManager
import web.JsBridge
import org.json.JSONArray
import org.json.JSONObject

class MyScanActivity : MPaasToolsCaptureActivity(),
    OnWebJavascriptInterface {

    /**
     * Set by getCustomScanView and nulled first in onDestroy, so delayed posts that run after
     * teardown find null and do nothing.
     */
    private var scanView: MyScanView? = null

    /**
     * Reassigned for every opened window, so it always points at the newest WebView, not
     * necessarily the visible one after a pop.
     */
    private lateinit var webView: MyWebView
    /**
     * Target page and callback id for results, refreshed from WebViewHolder on create and on each
     * camera result, and replaced by openMedia for gallery scans.
     */
    private var callerWebView: MyWebView? = null
    private var callbackId: String? = null
    /**
     * Recycled and set to null on every scan notification if still live.
     */
    private var cachedBitmap: Bitmap? = null

    /** 是否已发起相册权限请求；识别到扫码结果后复位 */
    private var permissionPending: Boolean = false

    /**
     * Root window id from the launching intent; closeWindowAndFinish finishes only when this id is
     * closed.
     */
    private var windowId: String? = ""
    /**
     * Maps "KEY-" plus depth to a window id, e.g. the second window is stored under "KEY-2";
     * entries are overwritten when a depth is reused, not removed on pop.
     */
    private var windowStack = LinkedHashMap<String, String>()
    /**
     * 0 before the first window, 1 while only the root page is open, higher for each stacked page.
     */
    private var windowDepth = 0
    /**
     * The "name" of the objIndex most recently loaded, compared in notifyScanResult.
     */
    private var currentObjName = ""
    private val keyPrefix = "KEY-"
    private var jsInterfaceName = "prineNexWeb"

    /**
     * The intent must carry "windowId", "url" and a JSON "objIndex"; a missing extra throws before
     * any window opens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        callerWebView = WebViewHolder.webView
        callbackId = WebViewHolder.url

        windowId = intent.getStringExtra("windowId")
        val url = intent.getStringExtra("url")
        val objIndex = JSONObject(intent.getStringExtra("objIndex"))
        openWindow(windowId!!, url!!, objIndex)
    }

    /**
     * Clearing WebViewHolder stops a later scan screen from posting to a stale page; popWindow
     * runs its destroy step at once here because onDestroy is already on the UI thread.
     */
    override fun onDestroy() {
        scanView = null
        super.onDestroy()

        WebViewHolder.webView = null
        WebViewHolder.url = null
        if (windowDepth > 0) {
            popWindow(windowId!!)
        }

        // Guards against finishing before any window was created.
        if (this::webView.isInitialized) {
            webView.stopLoading()
            webView.removeJavascriptInterface(jsInterfaceName)
            webView.clearHistory()
            webView.destroy()
        }
    }

    /**
     * Depth is raised before the UI work, e.g. the first call takes depth from 0 to 1 and stores
     * the id under "KEY-1".
     */
    override fun openWindow(windowId: String, url: String, objIndex: JSONObject) {
        windowDepth++
        windowStack[keyPrefix + windowDepth] = windowId
        runOnUiThread {
            loadWindowUrl(objIndex, windowId, url)
        }
    }

    /**
     * Any window above the root gets a white status bar, no top padding and setScanResult(false);
     * popWindow restores setScanResult(true) when depth returns to 1.
     */
    private fun loadWindowUrl(objIndex: JSONObject, windowId: String, url: String) {
        currentObjName = objIndex.optString("name")

        createWebView()
        WindowManager2.getInstance().putWebView(windowId, webView)
        webView.loadUrl(resolveUrl(url))

        if (windowDepth > 1) {
            setStatusBarColor2(Color.WHITE)
            scanView?.setTopPadding(0)
            scanView?.setScanResult(false)
        }

        // The WebView is attached 300 ms later, and not at all if scanView is still null then.
        scanView?.postDelayed({
            addWebViewToScanView()
        }, 300)
    }

    /**
     * Each WebView gets its own bridge instance pointing back here, a transparent background so
     * the camera preview shows through, and the shared result launcher.
     */
    private fun createWebView(): MyWebView {
        webView = MyWebView(this)
        webView.layoutParams = createFullScreenLayoutParams()

        val jsInterface: BaseWebJavascriptInterface = WebJavascriptInterfaceManager(this, webView)
        jsInterface.setOnWebJavascriptInterface(this)
        webView.addJavascriptInterface(jsInterface, jsInterfaceName)

        webView.setResultLauncher(resultLauncher)
        webView.setBackgroundColor(0x00000000)
        webView.background.alpha = 0

        // Touches are also passed to the scan view, but returning false lets the WebView keep
        // handling them.
        webView.setOnTouchListener { _, event ->
            scanView?.onTouch(scanView, event)
            false
        }
        return webView
    }

    private fun createFullScreenLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Relative paths are joined to the base URL, e.g. "/scan/a.html" becomes baseUrl +
     * "/view/scan/a.html".
     */
    private fun resolveUrl(url: String): String {
        return if (url.startsWith("http") || url.startsWith("https")) url
        else AppConfig.baseUrl + "/view" + url
    }

    /**
     * With a page stacked above the root, the result is dropped, but the camera is still restarted
     * 2.2 s later; a null result is sent as a null message.
     */
    private fun handleScanResult(result: MPScanResult?) {
        if (windowDepth == 1) {
            notifyScanResult(result?.text)
        }

        scanView?.postDelayed({
            resumeScanning()
        }, 2200)
    }

    /**
     * The delayed restart can fire after the screen closes, so it stops on finishing, destroyed,
     * no window or a nulled scanView.
     */
    private fun resumeScanning() {
        if (isFinishing) return
        val view = scanView ?: return
        if ((view.context as Activity).isFinishing || window == null || isDestroyed) return
        view.resetScan()
        restart()
    }

    private fun addWebViewToScanView() {
        scanView?.addWebView(webView)
    }

    /**
     * Vibrates, then sends {type:"", message, file:""} with status 1 to callerWebView; nothing is
     * sent when callerWebView is null, and a null callbackId with a set caller throws.
     */
    private fun notifyScanResult(result: String?) {
        vibrate()

        if (cachedBitmap != null && !cachedBitmap!!.isRecycled) {
            cachedBitmap?.recycle()
            cachedBitmap = null
        }

        if (currentObjName == "b_i_nviewinitpcloginashx") {
            val resultObj = JSONObject().apply {
                put("type", "")
                put("message", result)
                put("file", "")
            }
            callerWebView?.let {
                JsBridge.invokeCallback(it, 1, callbackId!!, resultObj)
            }
        } else {
            val resultObj = JSONObject().apply {
                put("type", "")
                put("message", result)
                put("file", "")
            }
            callerWebView?.let {
                JsBridge.invokeCallback(it, 1, callbackId!!, resultObj)
            }
        }
    }

    /**
     * Vibrates for 200 ms.
     */
    fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    /**
     * Called from the page bridge: an upper window is popped; at the root the transparent status
     * bar and 40 px padding come back before the screen closes on a later message.
     */
    override fun closeWindow(windowId: String) {
        runOnUiThread {
            if (windowDepth > 1) {
                popWindow(windowId)
            } else {
                setStatusBarColor2(Color.TRANSPARENT)
                scanView?.setTopPadding(40)
                scanView?.postDelayed({
                    closeWindowAndFinish(windowId)
                }, 0)
            }
        }
    }

    /**
     * Closing a window id other than the root only pops it and leaves the activity open.
     */
    private fun closeWindowAndFinish(windowId: String) {
        popWindow(windowId)
        if (windowId == this@MyScanActivity.windowId) {
            scanView?.onStopScan()
            finish()
        }
    }

    /**
     * Decrements first, so reaching 1 means the root page is visible again and results are
     * re-enabled; the WebView is looked up by id, not by depth.
     */
    private fun popWindow(windowId: String) {
        windowDepth--
        if (windowDepth == 1) {
            scanView?.setScanResult(true)
        }
        runOnUiThread {
            destroyWebView(windowId, this@MyScanActivity)
        }
    }

    /**
     * Draws an opaque status bar in the given color with dark (light-status-bar) icons.
     */
    private fun setStatusBarColor2(color: Int) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * On each camera result the caller is re-read from WebViewHolder, so a gallery caller set by
     * openMedia does not carry over to later camera scans.
     */
    override fun getCustomScanView(): MPCustomScanView {
        scanView = MyScanView(this).apply {
            setCallback(object : MyScanView.ScanCallback {
                override fun onScanResult(view: View, result: MPScanResult) {
                    permissionPending = false
                    callerWebView = WebViewHolder.webView
                    callbackId = WebViewHolder.url
                    handleScanResult(result)
                }

                // The picked image comes back through onActivityResult with GALLERY_REQUEST_CODE.
                override fun onGalleryClicked(view: View) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
                    startActivityForResult(intent, GALLERY_REQUEST_CODE)
                }

                override fun onBackClicked(view: View) { finish() }
            })
        }
        return scanView!!
    }

    // -----------------------------
    // JS 回调的相册读取
    // -----------------------------
    override fun openMedia(mWebView: WebView, params: JSONArray) {
        // 标记：即将请求相册权限
        permissionPending = true

        // The first parameter is the JS callback id; the cast throws if the calling WebView is not
        // a MyWebView.
        callbackId = params.optString(0)
        callerWebView = mWebView as MyWebView

        // Below Android 13 storage permissions are requested, from 13 on only READ_MEDIA_IMAGES.
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        }


        PermissionRequest.with(this)
            .rationale(
                PermissionRationale(
                    getString(R.string.str_use_photo_permission),
                    getString(R.string.str_common_photo)
                )
            )
            .permissions(permissions)
            .request(object : PermissionCallback {
                // The picker opens even when only some of the permissions were granted.
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    PictureSelectHelper
                        .getInstance()
                        .selectImage(this@MyScanActivity, PhotoPickCallback(this@MyScanActivity))
                }
                // The toast appears only when the user chose not to be asked again.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never) {
                        ToastUtil.show(this@MyScanActivity,getString(R.string.str_file_permission) )
                    }
                }
            })
    }

    /** 相册选择回调：识别图片二维码并回传 JS */
    private class PhotoPickCallback(private val activity: MyScanActivity) : PictureSelectHelper.Callback {

        /**
         * Only the first picked item is decoded, on a new thread, and the result is handed back on
         * the UI thread.
         */
        override fun onResult(list: ArrayList<LocalMedia>?) {
            list ?: return
            Thread {
                val path = list[0]?.path
                val result: List<MPScanResult>? = activity.scanView!!.scanFromPath(path)
                activity.runOnUiThread { activity.handleScanResult(result?.get(0)) }
            }.start()
        }

        /**
         * Cancelling leaves permissionPending true until the next camera result.
         */
        override fun onCancel() {

        }
    }

    // -----------------------------
    // 相册返回
    // -----------------------------
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Ignores results without data; the returned content URI string is decoded on a background
        // executor.
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (requestCode == GALLERY_REQUEST_CODE) {
            Executors2.getBackgroundService().execute {
                val result: List<MPScanResult>? = scanView!!.scanFromPath(data.dataString)
                handleScanResult(result?.get(0))
            }
        }
    }

    /**
     * Registered during construction, before the activity starts, as the Activity Result API
     * requires; results are only logged.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            logActivityResult(result)
        }

    private fun logActivityResult(result: ActivityResult) {
        Log.e("TAG/xml", "result:$result")
    }


    /**
     * Opens voice input tied to the calling page and its callback id.
     */
    override fun showDialog2(webView: WebView, callbackId: String) {
        VoiceInputManager.getInstance().startVoiceInputForWeb(this, webView, callbackId)
    }

    /**
     * Back handling order: close the voice dialog, then pop the top window (at depth 3, the id
     * under "KEY-3"), then step back in the root page's history, else the default behavior.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (VoiceInputManager.getInstance().getDialog() != null &&
                VoiceInputManager.getInstance().getDialog().isShowing()
            ) {
                VoiceInputManager.getInstance().getDialog().dismiss()
                return true
            }
            if (windowDepth > 1) {
                popWindow(windowStack[keyPrefix + windowDepth]!!)
                return true
            }
        }
        // The root page's WebView, looked up by the root window id.
        val webView = WindowManager2.getInstance().getWebView(windowId)
        if (windowDepth == 1 && webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        @JvmField
        val CAMERA_REQUEST_CODE = 1

        @JvmField
        val GALLERY_REQUEST_CODE = 2

        /**
         * Takes the activity explicitly because the companion has no instance; the registry entry
         * is removed even when no WebView is found for the id.
         */
        private fun destroyWebView(
            windowId: String,
            this0: MyScanActivity
        ) {
            val webView: WebView? = WindowManager2.getInstance().getWebView(windowId)
            if (webView != null) {
                if (AppConfig.webViewMap.get(webView) != null) {
                    AppConfig.webViewMap.remove(webView)
                }
                this0.scanView?.removeWebView(webView)
                webView.removeJavascriptInterface(this0.jsInterfaceName)
                webView.destroy()
            }
            WindowManager2.getInstance().remove(windowId)
        }
    }

}
