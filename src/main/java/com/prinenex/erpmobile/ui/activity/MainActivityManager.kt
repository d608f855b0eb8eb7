/*
 * Hosts a stack of web pages as WebViews layered in one FrameLayout, each registered under a
 * window id in WindowManager2 and given a JavaScript bridge bound to this activity. initView
 * builds the base WebView and initData loads the intent's url into it after a short delay.
 * loadWindow pushes a new WebView on top with either a sliding or a near-instant transition.
 * removeWindow pops a window, makes the previous WebView current and destroys the removed one
 * later. currentWebView is the page in front and receives activity and camera results, while
 * AppConfig holds shared state such as the current activity, webViewMap and tempWindowId.
 */
package com.prinenex.erpmobile.ui.activity

import android.Manifest
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.device.ScanManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import com.ax.common.binder.StringBinder as BinderData
import app.util2.FastClickGuard
import com.tencent.smtt.sdk.WebView
import com.prinenex.erpmobile.printe.BluetoothShowActivity
import com.prinenex.erpmobile.widget.MyWebView
import com.prinenex.widget.RichToolBarView
import com.prinenex.widget.util.StatusBarUtils
import com.prinenex.work.base.BaseActivity
import com.elvirex.erpmobile.R
import app.util.DeviceUtils
import app.util3.UriUtils as FileHelper
import permission.PermissionRequest as AppPermissionHelper
import web.bridge.AppConfig
import web.bridge.BaseWebJavascriptInterface
import web.bridge.OnWebJavascriptInterface
import web.bridge.WebJavascriptInterfaceManager
import config.AppConfig as NotificationClickState
import org.json.JSONArray
import org.json.JSONObject
import permission.PermissionCallback
import permission.PermissionRequest
import app.jsbridge.WindowManager2

/**
 * Each bridge built in createWebView gets this activity as its OnWebJavascriptInterface listener,
 * which is how refreshIndex and openPrinter are reached.
 */
abstract class MainActivityManager : BaseActivity(), OnWebJavascriptInterface {
    private var frameLayout: FrameLayout? = null
    private var toolBar: RichToolBarView? = null
    private var printIntent: Intent? = null
    var webHelper: AppPermissionHelper? = null
    lateinit var baseWebView: MyWebView
    var titleView: TextView? = null
    /**
     * The WebView in front; result launchers and refreshIndex act on it, and removeWindow moves it
     * back to the previous window.
     */
    private var currentWebView: MyWebView? = null
    private lateinit var layoutTransition: LayoutTransition
    private lateinit var layoutTransitionMain: LayoutTransition
    /**
     * Counts consecutive removeWindow calls whose id has no registered WebView; it resets to 0
     * when a registered view is removed or after a fallback removal.
     */
    private var missingViewCount = 0
    /**
     * Every bridge is exposed to page script under this name, and destroyWebView removes it under
     * the same name.
     */
    private var jsInterfaceName = "prineNexWeb"
    var urlList = ArrayList<String>()
    /**
     * Prefix for relative paths in resolveUrl, e.g. /newhome/me.html becomes serverUrl +
     * /view/newhome/me.html.
     */
    var baseUrl = AppConfig.serverUrl + "/view"

    val requestCodeFirst = 10001
    val requestCodeSecond = 10002
    val requestCodeThird = 10003
    var currentName = ""

    /**
     * Each WebView is given this launcher, but the result goes to whichever WebView is current
     * when it returns.
     */
    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        deliverActivityResult(result)
    }

    /**
     * Only the result code reaches the current WebView's file chooser handling.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        currentWebView?.handleFileChooserResult(result.resultCode)
    }

    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        onFilesPicked(uris)
    }

    override fun getLayoutId(): Int = R.layout.activity_base_web
    override fun getLayoutView(): View? = null

    /**
     * Storage permission is asked only while AppConfig.storagePermissionChecked is false. Both
     * transitions are built here because loadWindow picks between them later.
     */
    override fun initView() {
        if (!AppConfig.storagePermissionChecked) requestStoragePermissions()
        initSlideTransition()
        initMainTransition()
        frameLayout = findViewById(R.id.baseFrameLayout)
        toolBar = findViewById(R.id.richView)
        webHelper = AppPermissionHelper.with(this)
        // 创建并添加基础 WebView
        baseWebView = createWebView()
        frameLayout?.addView(baseWebView)
    }

    override fun initData() {
        // Loading is posted 100 ms later on the base WebView's queue, after initView has attached
        // it.
        baseWebView.postDelayed({ loadIntentUrl() }, 100)
    }

    /**
     * 关闭指定窗口
     */
    fun closeWindowOnUiThread(windowId: String) {
        runOnUiThread { closeWindow(windowId) }
    }

    /**
     * Pops a window. It first updates the notification counter, then chooses the new current page
     * and removes the view, and finally clears the temporary window, fixes the status bar color
     * and hides the keyboard.
     */
    fun removeWindow(windowId: String) {
        // 由通知点击打开的页面计数，归零时结束当前 Activity
        if (NotificationClickState.clickNotifyCount >= 1) {
            // Entries are keyed by the current count, e.g. count 2 reads key2. A value of 1 means
            // the last page opened from that notification is closing, so the count drops and the
            // activity finishes; otherwise the value is decremented.
            val key = "key" + NotificationClickState.clickNotifyCount
            val value = NotificationClickState.clickNotifyCountMap[key] as Int
            if (value == 1) {
                NotificationClickState.clickNotifyCount--
                NotificationClickState.clickNotifyCountMap.remove(key)
                finish()
            } else {
                NotificationClickState.clickNotifyCountMap[key] = value - 1
            }
        }

        var webView = WindowManager2.getInstance().getWebView(windowId)
        // The previous window becomes current before the removal, and only when it is a MyWebView.
        WindowManager2.getInstance().getPreviousWebView(windowId)?.takeIf { it is MyWebView }?.let {
            val prevWebView = it as MyWebView
            currentWebView = prevWebView
            AppConfig.currentWebView = prevWebView
        }

        if (webView != null) {
            missingViewCount = 0
            if (AppConfig.webViewMap[webView] != null) AppConfig.webViewMap.remove(webView)
            frameLayout?.let { layout ->
                layout.removeView(webView)
                // 延迟销毁 WebView
                layout.postDelayed({ destroyWebView(webView); webView = null }, 1800)
            }
        } else {
            // When the id is unknown three times in a row, the top child is dropped unless the
            // current page is a home page. Tags have the form windowId:url, so the second
            // colon-separated field is the path; e.g. w1:/newhome/me.html yields a home path and
            // nothing is removed.
            missingViewCount++
            frameLayout?.let { layout ->
                var currentTag = currentWebView?.tag.toString()
                try {
                    if (currentTag.contains(":")) currentTag = currentTag.split(":")[1]
                } catch (e: Exception) { e.printStackTrace() }
                if (missingViewCount > 2 && layout.childCount > 0 && !isHomeUrl(currentTag)) {
                    missingViewCount = 0
                    layout.removeViewAt(layout.childCount - 1)
                }
            }
        }

        // The temporary window is taken out of webViewMap and the layout as well, and then both
        // ids are dropped from WindowManager2.
        if (WindowManager2.getInstance().getWebView(AppConfig.tempWindowId) != null) {
            if (AppConfig.webViewMap[WindowManager2.getInstance().getWebView(AppConfig.tempWindowId)] != null) {
                AppConfig.webViewMap.remove(WindowManager2.getInstance().getWebView(AppConfig.tempWindowId))
            }
            frameLayout?.removeView(WindowManager2.getInstance().getWebView(AppConfig.tempWindowId))
        }

        WindowManager2.getInstance().remove(AppConfig.tempWindowId)
        WindowManager2.getInstance().remove(windowId)

        currentWebView?.let {
            // The blue status bar is used only when the page in front has manager-center.html in
            // its tag and is the only window left; every other case gets white.
            if (it.tag.toString().contains("manager-center.html") && WindowManager2.getInstance().windowCount() == 1) {
                StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3998FF"))
            } else {
                StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"))
            }
        } ?: run {
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"))
        }

        hideKeyboard2()
    }

    /**
     * 销毁WebView，释放资源
     */
    private fun destroyWebView(webView: Any?) {
        (webView as WebView).run {
            // The bridge is unregistered by its shared name before the view is destroyed.
            removeJavascriptInterface(jsInterfaceName)
            destroy()
        }
    }

    /**
     * 创建一个新的WebView对象
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createWebView(): MyWebView {
        // Each new WebView becomes current immediately and records this activity in AppConfig;
        // loadWindow depends on this when it tags the new view.
        return MyWebView(this).apply {
            layoutParams = createLayoutParams()
            // 创建 JS 接口对象，并附加到当前 Activity
            val jsInterfaceManager: BaseWebJavascriptInterface = WebJavascriptInterfaceManager(this@MainActivityManager, this)
            jsInterfaceManager.setOnWebJavascriptInterface(this@MainActivityManager)
            addJavascriptInterface(jsInterfaceManager, jsInterfaceName)
            setResultLauncher(intentLauncher)
            setResultLauncherCamera(cameraLauncher)
            currentWebView = this
            AppConfig.currentActivity = this@MainActivityManager // 记录当前 Activity
            setBackgroundColor(Color.TRANSPARENT)
            background.alpha = 0
            // Touches are only recorded, and returning false leaves normal WebView handling
            // intact.
            setOnTouchListener { _, event -> onWebViewTouch(event) }
        }
    }

    // 创建 LayoutParams
    private fun createLayoutParams() = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )

    // 处理触摸事件
    private fun onWebViewTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) FastClickGuard.getInstance().recordClick(true)
        return false
    }

    private fun loadIntentUrl() {
        val url = intent.getStringExtra("url")
        val id = intent.getStringExtra("id")
        // The base WebView is registered under the intent id and tagged id:url, the same tag form
        // that loadWindow uses.
        WindowManager2.getInstance().putWebView(id, baseWebView)
        baseWebView.loadUrl(resolveUrl(url.toString()))
        currentWebView = baseWebView
        baseWebView.tag = "$id:$url"
    }

    private fun deliverActivityResult(result: ActivityResult) {
        currentWebView?.handleActivityResult(result)
    }

    private fun onFilesPicked(uris: List<Uri>) {
        if (uris.isNotEmpty()) {
            var filesPath = ""
            for (i in uris.indices) {
                // Joins the local path of each picked document with commas, e.g. two picks give
                // path1,path2; an empty pick does nothing.
                filesPath += (if (i > 0) "," else "") + FileHelper.getPath(this, uris[i])
            }
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun initSlideTransition() {
        // Appearing views slide in from one screen width to the right over 500 ms, and
        // disappearing views slide out the same distance. The animators have no target of their
        // own; LayoutTransition applies them to each view it animates.
        layoutTransition = LayoutTransition().apply {
            val width = DeviceUtils.getScreenWidth(this@MainActivityManager).toFloat()
            setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(null, "translationX", 0f, width)
                .setDuration(500))
            setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "translationX", width, 0f)
                .setDuration(500))
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun initMainTransition() {
        layoutTransitionMain = LayoutTransition().apply {
            // Both animators go from 0 to 0 in 10 ms, so pages loaded with this transition switch
            // without a visible slide.
            setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "translationX", 0f, 0f).setDuration(10))
            setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(null, "translationX", 0f, 0f).setDuration(10))
        }
    }

    fun requestStoragePermissions() {
        // From API 33 the media read permissions replace the legacy external storage pair.
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        }
        PermissionRequest.with(this).permissions(permissions).request(StoragePermissionCallback())
    }

    private class StoragePermissionCallback : PermissionCallback {
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {}
    }

    /**
     * Only urls that do not start with http get the prefix, e.g. /home/login.html gets baseUrl in
     * front, while a full http or https url is kept unchanged.
     */
    fun resolveUrl(url: String): String = if (!url.startsWith("http") && !url.startsWith("https")) baseUrl + url else url

    fun loadWindow(windowId: String, url: String, objIndex: JSONObject) {
        // While a notification count is set, each pushed window adds 1 to its entry, so
        // removeWindow can tell when the last page opened from it closes.
        if (NotificationClickState.clickNotifyCount >= 1) {
            val key = "key" + NotificationClickState.clickNotifyCount
            val value = NotificationClickState.clickNotifyCountMap[key] as Int
            NotificationClickState.clickNotifyCountMap[key] = value + 1
        }

        currentName = objIndex.optString("name")

        // Home pages and the one page name listed here get the near-instant transition, and
        // everything else slides in.
        val targetTransition = if (!isHomeUrl(url) && currentName != "b_i_nviewinitpcloginashx") {
            layoutTransition
        } else {
            layoutTransitionMain
        }

        frameLayout?.layoutTransition = targetTransition

        val newWebView = createWebView()
        WindowManager2.getInstance().putWebView(windowId, newWebView)
        WindowManager2.getInstance().getWebViews()
        frameLayout?.addView(newWebView)
        newWebView.loadUrl(resolveUrl(url))
        // createWebView has already made newWebView current, so this tags the new view as
        // windowId:url.
        currentWebView?.tag = "$windowId:$url"
    }

    /**
     * 判断是否是首页
     */
    fun isHomeUrl(url: String): Boolean {
        // Only an exact path counts as home, so a query string or a full http url does not match.
        return url == "/newhome/newindex.html" ||
                url == "/newhome/navigation.html" ||
                url == "/newhome/notice.html" ||
                url == "/newhome/statistic.html" ||
                url == "/home/login.html" ||
                url == "/newhome/me.html"
    }

    fun hideKeyboard2() {
        var imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when some view has focus and the window's soft input mode is
        // not already set to hidden.
        if (window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && currentFocus != null) {
            imm.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * setScanManager must run before getScanManager, since reading this lateinit field earlier
     * throws.
     */
    private lateinit var scanManager: ScanManager

    fun getCurrentWebView() = currentWebView
    /** The bridge's refreshErrorIndex: the page in front loads again. */
    override fun refreshIndex() {
        runOnUiThread { currentWebView?.reload() }
    }
    fun setCurrentWebView(webView: MyWebView?) { currentWebView = webView }
    fun getRichToolBar() = toolBar
    fun getContainerLayout() = frameLayout
    fun getJsInterfaceName() = jsInterfaceName
    fun getScanManager() = scanManager
    fun setScanManager(manager: ScanManager) { scanManager = manager }
    fun getNotificationChecker() = NotificationManagerCompat.from(this)

    override fun openPrinter(mWebView: WebView, params: JSONArray) {
            // The second element of params is passed to BluetoothShowActivity, wrapped in a binder
            // stored in the extras under the key data.
            var macAddress: String? = params.optString(1)
            val intent = Intent(this@MainActivityManager, BluetoothShowActivity::class.java)
            val bundle = Bundle().apply { this.putBinder("data", BinderData(macAddress)) }
            intent.putExtras(bundle)
            startActivity(intent)
    }

    fun isSpecialPage(url: String): Boolean {
        // Like isHomeUrl, this matches exact paths only.
        return url == "/statistic/attendance_board.html" ||
                url == "/newhome/add.html" ||
                url == "/newhome/settings.html"
    }

    /**
     * 调用系统文件选择器
     */
    fun launchFilePicker() {
        // The picker allows several documents of type plain text or any application type, and the
        // picks go to onFilesPicked.
        filePickerLauncher.launch(arrayOf("text/plain", "application/*"))
    }
}
