/*
 * Hosts a camera barcode scanner behind a stack of transparent web views, and serves as the
 * JavaScript bridge callback for those pages. onCreate opens the first window from intent extras,
 * and each openWindow adds a MyWebView to rimLayout and records its id under "KEY-<count>". While
 * windowCount stays below 2, the lifecycle and SurfaceCallback open the camera and feed a
 * ScanHandler. A second window releases the camera, and closing back to one window restarts it.
 * openMedia requests storage or media permission, then hands a picked image to PhotoPickCallback,
 * which decodes it with scanBitmap and answers the calling page.
 */
package com.prinenex.erpmobile.scankit

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzer
import com.huawei.hms.mlsdk.common.MLFrame
import com.tencent.smtt.sdk.WebView
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.scan.WebViewHolder
import com.prinenex.erpmobile.scan.widget.MyRayView
import com.prinenex.erpmobile.scan.widget.MyScanView
import com.prinenex.erpmobile.widget.MyWebView
import web.bridge.AppConfig
import web.bridge.OnWebJavascriptInterface
import web.bridge.WebJavascriptInterfaceManager
import app.camera.CameraController
import app.camera.ScanHandler
import language.LanguageUtils
import permission.PermissionCallback
import permission.PermissionRequest
import permission.PermissionRationale
import picture.PictureSelectHelper
import app.util.DeviceUtils
import app.util.ToastUtil
import app.support.VoiceInputManager
import com.prinenex.widget.util.StatusBarUtils
import app.jsbridge.WindowManager2
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Method

/**
 * Acts as the activity and as the OnWebJavascriptInterface target, so page calls arrive in
 * openWindow, closeWindow, openMedia, startLocation, refreshIndex and showDialog2.
 */
class CommonPreActivity : ComponentActivity(), OnWebJavascriptInterface {

    companion object {
        const val LOG_TAG = "TAG/xml"
    }

    /**
     * Container that receives every window's web view, stacked over the camera preview.
     */
    private lateinit var rimLayout: FrameLayout
    private lateinit var cameraPreview: SurfaceView

    /**
     * Taken from cameraPreview in onCreate; the rest of the class dereferences it with !!, so it
     * must be set before any resume, key or window call.
     */
    private var surfaceHolder: SurfaceHolder? = null
    private var cameraManager: CameraController? = null
    private var surfaceCallback: SurfaceCallback? = null
    /**
     * Stays internal so PhotoPickCallback can fall back to scanFromPath; onDestroy nulls it first.
     */
    internal var scanView: MyScanView? = null

    private var scanHandler: ScanHandler? = null
    var scanType = 444
    /**
     * Set only by SurfaceCallback, and only while fewer than two windows are open; it decides
     * whether scanning starts at once or waits for the surface callback.
     */
    var surfaceReady = false

    private var rayView: MyRayView? = null

    private var jsInterfaceName = "prineNexWeb"
    private lateinit var webView: MyWebView

    /**
     * Page and callback id that scan or pick results go back to; onCreate seeds them from
     * WebViewHolder, and openMedia overwrites them.
     */
    internal var callerWebView: MyWebView? = null
    internal var callbackId: String? = null

    private var windowId: String? = ""

    /** 当前活动窗口数 */
    private var windowCount = 0

    private var navTopLayout: LinearLayout? = null
    private var loadingDialog: Dialog? = null

    /**
     * 窗口ID映射，按层级记录每个窗口的ID
     *
     * key-1,value-window1
     * key-2,value-window2
     * ...
     */
    private val windowKeyPrefix = "KEY-"
    /**
     * Maps each stack depth to its window id, e.g. the second window opened is stored as "KEY-2".
     * popWindow leaves the entry in place, and it is overwritten when the count climbs back to
     * that depth.
     */
    private var windowIdMap = linkedMapOf<String, String>()

    /**
     * Registered at construction, as the activity result API requires, and handed to every created
     * web view; results are only logged.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.e(LOG_TAG, "result:$result")
        }

    /**
     * When LanguageUtils returns null, the run block attaches the plain context and returns, so
     * the base context is attached exactly once on either path.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LanguageUtils.wrapContext(newBase) ?: run {
            super.attachBaseContext(newBase)
            return
        })
    }

    /**
     * Only on API 24 and 25 are resources taken from a language-wrapped application context; if
     * wrapping yields null, the default resources are used.
     */
    override fun getResources(): Resources =
        if (Build.VERSION.SDK_INT in (Build.VERSION_CODES.N..Build.VERSION_CODES.N_MR1)) {
            LanguageUtils.wrapContext(applicationContext)?.resources ?: super.getResources()
        } else {
            super.getResources()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags and the status bar color are applied before super.onCreate and
        // setContentView.
        setupFullScreen()
        applyTransparentStatusBar(this, Color.TRANSPARENT)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_common)

        cameraManager = CameraController()
        surfaceCallback = SurfaceCallback()

        cameraPreview = findViewById(R.id.surfaceView)
        rayView = findViewById(R.id.ray)
        rimLayout = findViewById(R.id.rim)
        navTopLayout = findViewById(R.id.navTop)

        scanView = MyScanView(this)

        // 调整预览大小
        adjustPreviewSize(cameraPreview)

        surfaceHolder = cameraPreview.holder
        surfaceReady = false

        // WebViewHolder hands over the opening page and callback id; onDestroy clears both.
        callerWebView = WebViewHolder.webView
        callbackId = WebViewHolder.url

        windowId = intent.getStringExtra("windowId")
        val url = intent.getStringExtra("url")
        val objIndex = intent.getStringExtra("objIndex")
        // The windowId and url extras are required because of !!, and objIndex must be JSON text;
        // this call brings windowCount to 1.
        openWindow(windowId!!, url!!, JSONObject(objIndex))

        // 适配沉浸式状态栏动态设置状态栏导航栏高度
        updateStatusBarMargin()
    }

    /**
     * Destroys the root window only if it is still open, then tears down the most recently created
     * web view held in the webView field.
     */
    override fun onDestroy() {
        scanView = null
        super.onDestroy()

        WebViewHolder.webView = null
        WebViewHolder.url = null

        if (windowCount > 0) {
            popWindow(this.windowId!!)
        }
        if (this::webView.isInitialized) {
            webView.stopLoading()
            webView.removeJavascriptInterface(jsInterfaceName)
            webView.clearHistory()
            webView.destroy()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            // A visible voice-input dialog takes the back press first and only gets dismissed.
            VoiceInputManager.getInstance().dialog?.takeIf { it.isShowing }?.let {
                it.dismiss()
                return true
            }

            // Going from two windows back to one uncovers the scanner, so the camera restarts
            // before the top window is popped.
            if (windowCount == 2) {
                if (surfaceReady) {
                    startScanning()
                } else {
                    surfaceHolder!!.addCallback(surfaceCallback)
                }

                rayView?.postDelayed({ rayView?.startAnimation() }, 10L)
            }

            // With more than one window, back removes only the topmost page, looked up by its
            // depth key, and the activity stays open.
            if (windowCount > 1) {
                popWindow(windowIdMap[windowKeyPrefix + windowCount]!!)

                return true
            }
        }

        // 扫码报表页时拦截返回键
        val subWebView = WindowManager2.instance.getWebView(windowId)
        // On the root window, a page whose URL contains the scan report marker consumes back, so
        // the activity is not closed.
        if (keyCode == KeyEvent.KEYCODE_BACK && windowCount == 1 && subWebView != null) {
            val url: String = subWebView.url
            if (url.contains("list-loader-report.html?pageType=scan")) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // With two or more windows, openWindow has already released the camera, so pause releases
        // it only when the scanner is exposed.
        if (windowCount < 2) {
            rayView?.stopAnimationSafely()

            if (scanHandler != null) {
                scanHandler?.release()
                scanHandler = null
            }

            // The surface callback is detached only while the surface isn't ready, so a pending
            // surfaceCreated cannot start the camera after pause.
            cameraManager!!.releaseCamera()
            if (!surfaceReady) {
                surfaceHolder!!.removeCallback(surfaceCallback)
            }
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause: scanning resumes at once if the surface exists, otherwise it waits for
        // surfaceCreated; the ray animation starts after a 10 ms post.
        if (windowCount < 2) {
            if (surfaceReady) {
                startScanning()
            } else {
                surfaceHolder!!.addCallback(surfaceCallback)
            }

            rayView?.postDelayed({ rayView?.startAnimation() }, 10L)
        }
    }

    /**
     * Called by PhotoPickCallback as feedback when a picked image arrives.
     */
    fun vibrate() {
        (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(200L)
    }

    /**
     * Scales the preview to a 1080×1920 aspect ratio that covers the screen, cropping the overflow
     * with a negative margin.
     */
    private fun adjustPreviewSize(cameraPreview: SurfaceView) {
        val params = cameraPreview.layoutParams as FrameLayout.LayoutParams
        if (getSystemService(Context.WINDOW_SERVICE) != null) {
            val width: Float
            val height: Float
            val defaultDisplay = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val displaySize = Point()
            defaultDisplay.getRealSize(displaySize)
            width = displaySize.x.toFloat()
            height = displaySize.y.toFloat()
            val widthRatio = width / 1080f
            val heightRatio = height / 1920f
            // Example: a 1080×2340 screen gives widthRatio 1.0 and heightRatio 1.21875, so the
            // else branch runs. The width becomes 1316 and the left margin −118, which centres the
            // crop.
            if (widthRatio > heightRatio) {
                val previewHeight = (widthRatio * 1920).toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = previewHeight
                val offset = (-(previewHeight - height) / 2).toInt()
                if (offset < 0) {
                    params.topMargin = offset
                }
            } else {
                val previewWidth = (heightRatio * 1080).toInt()
                params.width = previewWidth
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                val offset = (-(previewWidth - width) / 2).toInt()
                if (offset < 0) {
                    params.leftMargin = offset
                }
            }
        }
    }

    /**
     * 多窗口扫码时调整预览界面，目前不做处理
     */
    private fun resetWindowState(scaleType: Int) {
    }

    /**
     * Builds the dialog lazily on the first call and reuses it later; it is shown only if the
     * activity isn't finishing and the dialog isn't already visible.
     */
    private fun showRequestLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).also {
                val inflater = LayoutInflater.from(this)
                val view = inflater.inflate(com.elvirex.erpmobile.R.layout.request_loading_anim, null) // 加载自定义的布局文件

                it.setContentView(view)
                it.setCanceledOnTouchOutside(false)
                it.window!!.setDimAmount(0f) //去除dialog默认的灰色蒙版
                it.window!!.decorView.setBackgroundColor(Color.TRANSPARENT) // 设置弹窗的背景为透明
            }
        }

        if (!isFinishing && loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    fun hintRequestLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Decodes every supported code type from a still image with a one-shot analyzer that is
     * destroyed right after use. The bitmap is recycled on both paths, so callers must not touch
     * it afterwards.
     */
    internal fun scanBitmap(bitmap: Bitmap): Array<HmsScan?>? {
        val frame = MLFrame.fromBitmap(bitmap)
        val analyzer = HmsScanAnalyzer.Creator(this)
            .setHmsScanTypes(HmsScan.ALL_SCAN_TYPE)
            .create()

        val result: SparseArray<HmsScan>? = analyzer.analyseFrame(frame)
        analyzer.destroy()
        // Results count only if the first entry exists and has a non-empty originalValue;
        // otherwise the method returns null.
        if (result != null && result.size() > 0 && result.valueAt(0) != null
            && !TextUtils.isEmpty(result.valueAt(0).originalValue)
        ) {

            val size = result.size()

            val hmsScans = Array<HmsScan?>(size) { index ->
                result.valueAt(index)
            }

            bitmap.recycle()
            return hmsScans
        } else {
            bitmap.recycle()
            return null
        }
    }

    /**
     * Opens the camera onto the preview surface and creates the ScanHandler once, reusing it until
     * onPause or openWindow releases it.
     */
    private fun startScanning() {
        try {
            cameraManager!!.openCamera(surfaceHolder)
            if (scanHandler == null) {
                scanHandler = ScanHandler(this, cameraManager!!, scanType)
            }
            // Rebinds the result target on every start, so a new callerWebView or callbackId from
            // openMedia also reaches later camera scans.
            scanHandler?.setCallback(callerWebView, callbackId)
        } catch (ioe: IOException) {
            Log.w(LOG_TAG, ioe)
        }
    }

    /**
     * Starts scanning when the preview surface first exists, but only while no second window
     * covers it.
     */
    inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }

        /**
         * The surfaceReady guard keeps startScanning from running twice for one surface.
         */
        override fun surfaceCreated(holder: SurfaceHolder) {
            if (windowCount < 2) {
                if (!surfaceReady) {
                    surfaceReady = true
                    startScanning()
                }
            }
        }

        /**
         * surfaceReady is not cleared while an overlay window is open.
         */
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            if (windowCount < 2) {
                surfaceReady = false
            }
        }
    }

    /**
     * Opening the second window releases the camera and ray animation, since the scanner is now
     * covered. The count and id map update immediately, and the view work runs on the UI thread.
     */
    override fun openWindow(windowId: String, url: String, objIndex: JSONObject) {
        if (windowCount == 1) {
            rayView?.stopAnimationSafely()

            if (scanHandler != null) {
                scanHandler?.release()
                scanHandler = null
            }

            cameraManager!!.releaseCamera()
            if (!surfaceReady) {
                surfaceHolder!!.removeCallback(surfaceCallback)
            }
        }

        // The count is bumped before the UI block runs, so the block reads the new depth.
        windowCount += 1
        windowIdMap["$windowKeyPrefix$windowCount"] = windowId
        runOnUiThread {
            createWebView()

            // Registering the view in WindowManager2 lets popWindow, refreshIndex and onKeyDown
            // find it by window id.
            WindowManager2.instance.putWebView(windowId, webView)

            webView.loadUrl(buildUrl(url))

            if (windowCount > 1) {
                resetWindowState(-1)
            }

            // Added last, so the newest page sits on top of earlier windows and the preview.
            rimLayout.addView(webView)
        }
    }

    /**
     * Pushes navTop down by the computed status bar height; it casts with as, so navTop must sit
     * in a LinearLayout.
     */
    private fun updateStatusBarMargin() {
        val statusBarHeight = getStatusBarHeight()
        val params = navTopLayout?.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, statusBarHeight, 0, 0)
        navTopLayout?.layoutParams = params
    }

    /**
     * Overwrites the webView field on each call, so that field always names the newest window.
     */
    private fun createWebView(): MyWebView {
        webView = MyWebView(this).also {
            it.layoutParams = createFullScreenParams()

            // The bridge routes page calls back to this activity through the interface name
            // jsInterfaceName; popWindow and onDestroy remove it by the same name.
            val webJavascriptInterface = WebJavascriptInterfaceManager(this, it)
            webJavascriptInterface.setOnWebJavascriptInterface(this)

            it.addJavascriptInterface(webJavascriptInterface, jsInterfaceName)
            it.setResultLauncher(resultLauncher)
            // A fully transparent background lets the camera preview show through the page.
            it.setBackgroundColor(Color.TRANSPARENT);
            it.background.setAlpha(0)
            // Returning false leaves every touch to the web view's own handling.
            it.setOnTouchListener { _, _ ->
                return@setOnTouchListener false
            }
        }

        return webView
    }

    private fun createFullScreenParams() = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    private fun applyTransparentStatusBar(
        activity: Activity,
        @ColorInt color: Int
    ) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = color
    }

    /**
     * Notch models detected by DeviceUtils get a translucent status bar and cutout mode NEVER.
     * Every other device lays out full screen under a transparent status bar with dark icons and
     * short-edges cutout mode.
     */
    private fun setupFullScreen() {
        if (DeviceUtils.isHuaweiNotch(this) // 华为刘海屏手机适配
            || DeviceUtils.isXiaomiNotch(this) // 小米刘海屏适配
            || DeviceUtils.isVivoNotch(this)
        ) {
            // 刘海屏机型使用半透明状态栏
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // KSA-AL00 机型不修改系统UI标志
            if (Build.MODEL != "KSA-AL00") {
                this.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            val lp = window.attributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            }
            window.attributes = lp;
        } else {
            this.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            val lp = window.attributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            this.window.attributes = lp

            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT); StatusBarUtils.setStatusBarDarkIcon(this, true)
        }
    }

    /**
     * Going from two windows to one restarts the scanner. The root window is popped in a posted
     * task, and the activity finishes when the closed id is its own windowId.
     */
    override fun closeWindow(windowId: String) {
        if (windowCount == 2) {
            if (surfaceReady) {
                startScanning();
            } else {
                surfaceHolder!!.addCallback(surfaceCallback);
            }
            rayView?.postDelayed({ rayView?.startAnimation() }, 10L);
        }
        runOnUiThread {
            if (windowCount > 1) {
                popWindow(windowId);
            } else {
                resetWindowState(0);
                rimLayout.postDelayed({
                    popWindow(windowId);
                    if (windowId == this@CommonPreActivity.windowId) {
                        finish();
                    }
                }, 0)
            }
        }
    }

    /**
     * 回退窗口，清除当前Window
     */
    private fun popWindow(windowId: String) {
        // The count drops at once, while view removal and destruction wait for the UI thread; the
        // id map is left unchanged.
        windowCount--
        runOnUiThread {
            // Unregisters the page from AppConfig, removes it from the layout, detaches the bridge
            // and destroys it. If no view is registered, only the registry entry is removed.
            WindowManager2.instance.getWebView(windowId)?.run {
                if (AppConfig.webViewInterfaces[this] != null) {
                    AppConfig.webViewInterfaces.remove(this)
                }

                rimLayout.removeView(this)

                this.removeJavascriptInterface(jsInterfaceName)
                this.destroy()
            }

            WindowManager2.instance.remove(windowId)
        }
    }

    /**
     * Any URL starting with "http" is kept as given; other values are treated as paths under
     * AppConfig.baseUrl plus "/view".
     */
    private fun buildUrl(url: String): String {
        return if (url.startsWith("http") || url.startsWith("https")) {
            url
        } else {
            AppConfig.baseUrl + "/view" + url
        }
    }

    /**
     * The first param becomes the callback id and the calling page the result target, before
     * permission is asked for.
     */
    override fun openMedia(mWebView: WebView, paramsJson: JSONArray) {
        this.callbackId = paramsJson.optString(0)
        this.callerWebView = mWebView as MyWebView

        //没有文件读写权限的时候 - 发起申请
        val permissions: List<String> =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                // Below API 33 it asks for external storage read and write; from 33 on, only
                // READ_MEDIA_IMAGES.
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            else
                listOf(Manifest.permission.READ_MEDIA_IMAGES)

        PermissionRequest.with(this)
            .rationale(
                PermissionRationale(
                    getString(R.string.str_use_photo_permission),
                    getString(R.string.str_common_photo)
                )
            )
            .permissions(permissions)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, quick: Boolean) {
                    super.onDenied(permissions, quick)

                    // quick is passed through from the permission library, and only then does a
                    // toast ask for file access.
                    if (quick) {
                        ToastUtil.show(this@CommonPreActivity, getString(R.string.str_file_permission))
                    }
                }

                // Opens the picker even when only some permissions were granted, since `all` is
                // not checked.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    PictureSelectHelper.getInstance()
                        .selectImage(this@CommonPreActivity, PhotoPickCallback(this@CommonPreActivity))
                }
            })
    }


    /**
     * Despite its name, this only toggles the loading dialog: param 1 equal to 1 shows it, and any
     * other or missing value hides it.
     */
    override fun startLocation(paramsJson: JSONArray) {
        runOnUiThread {
            if (paramsJson.optInt(1) == 1) {
                showRequestLoading();
            } else {
                hintRequestLoading();
            }
        }
    }

    override fun refreshIndex() {
        // Reloads the page of the window at the current depth, if it is still registered.
        runOnUiThread { windowIdMap[windowKeyPrefix + windowCount]?.let { WindowManager2.instance.getWebView(it)?.reload() } }
    }

    override fun showDialog2(webView: WebView, callbackId: String) {
        VoiceInputManager.getInstance().startVoiceInputForWeb(this, webView, callbackId)
    }

    // OPPO挖孔屏幕适配
    fun hasOppoNotch(context: Context): Boolean {
        return context.packageManager
            .hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    /**
     * Tried in order: the notch size's second element, a fixed 80 px, 27 dp (81 px at density 3),
     * then the system status_bar_height dimen. Any path that finds nothing returns 0.
     */
    fun getStatusBarHeight(): Int {
        if (hasNotch(this@CommonPreActivity)) {
            val sizes = readNotchSize(this@CommonPreActivity)
            if (sizes.size > 1) {
                return sizes[1]
            }
        } else if (hasOppoNotch(this@CommonPreActivity)) {
            return 80
        } else if (isFtFeatureSupported(this@CommonPreActivity)) {
            return dpToPx(this@CommonPreActivity, 27f)
        } else {
            val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                val statusBarHeight = resources.getDimensionPixelSize(resourceId)
                return statusBarHeight
            }
        }
        return 0
    }

    /**
     * Calls the helper through reflection as a static method, so the Class object is the ignored
     * receiver; any failure, including a Throwable, yields false.
     */
    fun hasNotch(context: Context): Boolean {
        try {
            val hwNotchSizeUtil: Class<*> =
                context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val getNotchSize: Method = hwNotchSizeUtil.getMethod("hasNotchInScreen")
            return getNotchSize.invoke(hwNotchSizeUtil) as Boolean
        } catch (e: ClassNotFoundException) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("test", "hasNotchInScreen Exception")
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * Falls back to [0, 0], which getStatusBarHeight turns into a height of 0.
     */
    fun readNotchSize(context: Context): IntArray {
        val result = intArrayOf(0, 0)
        try {
            val cl: Class<*> = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get: Method = cl.getMethod("getNotchSize")
            return get.invoke(cl) as IntArray
        } catch (e: ClassNotFoundException) {
            Log.e("test", "getNotchSize ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("test", "getNotchSize NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("test", "getNotchSize Exception")
        } catch (e: Throwable) {
        }
        return result
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Reflective feature query in the same style as hasNotch; any failure returns false.
     */
    fun isFtFeatureSupported(context: Context): Boolean {
        try {
            val util: Class<*> = context.classLoader.loadClass("com.util.FtFeature")
            val isFeatureSupport = util.getMethod("isFeatureSupport", Int::class.java)
            return isFeatureSupport.invoke(util, 0x00000020) as Boolean
        } catch (e: ClassNotFoundException) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("test", "hasNotchInScreen Exception")
        } catch (e: Throwable) {
        }
        return false
    }
}
