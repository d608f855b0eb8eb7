/*
 * Hosts a transparent, full-screen WebView and serves the page's requests for native features.
 * initView loads an HTML shell page, and initBridge then calls window.initBrige in that page with
 * the resolved target URL and a JSON built from intent extras and the stored session and token.
 * The page's calls come back through the WebJavascriptInterfaceManager registered under bridgeName
 * and arrive in the overridden interface methods. Those methods run logout, open MainActivity,
 * reload the page, and start the permission-checked camera, album, voice, file and contact
 * pickers. url and notifyEnabled are read from the intent in initData, and initBridge fails
 * quietly if url is still null.
 */
package com.prinenex.erpmobile.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import app.api.ApiUrls
import web.bridge.AppConfig
import web.bridge.OnWebJavascriptInterface
import bridge.PageFinishedListener
import web.bridge.WebJavascriptInterfaceManager
import callback.ActivityCallback
import com.ax.common.bean.RequestData
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.entity.LocalMedia
import com.prinenex.erpmobile.MainActivity
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityBlankBinding
import com.prinenex.erpmobile.ui.activity.login.LoginActivity
import com.prinenex.erpmobile.widget.MyWebView
import com.prinenex.work.base.BaseActivity
import com.tencent.smtt.sdk.WebView
import web.ContactReader
import web.JsBridge
import org.json.JSONArray
import org.json.JSONObject
import picture.PictureSelectHelper
import push.CountTimePushMsgManager
import v4.SpUtils
import app.support.CrashReporter
import app.support.VoiceInputManager
import app.util.Logger
import app.util.StickyLiveDataBus

class BlankActivity : BaseActivity() , OnWebJavascriptInterface ,
    ActivityCallback, PageFinishedListener {

    /**
     * JavaScript name for the bridge manager; onDestroy removes the interface under this same
     * name.
     */
    private val bridgeName = "prineNexWeb"
    /**
     * One launcher serves both openFilePicker and every web view built by createWebView; here its
     * result is only logged.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.e("TAG/xml" , "result:"+result)

    }

    /**
     * The manager gets both this activity, which receives the bridge callbacks, and the new view;
     * the launcher is passed so the view can start activities itself.
     */
    fun createWebView(): MyWebView {
        return MyWebView(this).apply {
            this.layoutParams = createLayoutParams()
            val webJavascriptInterfaceManager = WebJavascriptInterfaceManager(this@BlankActivity ,this)
            webJavascriptInterfaceManager.setOnWebJavascriptInterface(this@BlankActivity)
            this.addJavascriptInterface(webJavascriptInterfaceManager , bridgeName)
            this.setResultLauncher(resultLauncher)

            // The background is cleared in two ways, colour and drawable alpha, so the layout
            // behind shows through until the page paints.
            this.setBackgroundColor(Color.TRANSPARENT)
            this.background.alpha = 0
        }
    }

    fun createLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun initBridge() {
        val obj = JSONObject()
        try {
            // If the extra is not an ArrayList, the cast throws; the catch below swallows it, so
            // window.initBrige is never called.
            val bodyArray: java.util.ArrayList<*>? = intent.getSerializableExtra("bodyArray") as java.util.ArrayList<*>?
            if (bodyArray != null) {
                for (data in bodyArray) {
                    if (data is RequestData) {
                        // Each RequestData becomes a top-level key of obj; if two share an id, the
                        // later value replaces the earlier one.
                        obj.put(data.id , data.`val`)
                    }
                }
            }
            val dataArray = JSONArray()
            // Unlike bodyArray, these entries are not flattened: each becomes an {id, val} object
            // in the "datas" array.
            val fileArray: java.util.ArrayList<*>? = intent.getSerializableExtra("dataArray") as java.util.ArrayList<*>?
            if (fileArray != null && fileArray.size > 0) {
                for (data in fileArray) {
                    if (data is RequestData) {
                        val fileObj = JSONObject()
                        fileObj.put("id" , data.id)
                        fileObj.put("val" , data.`val`)
                        dataArray.put(fileObj)
                    }
                }
            }
            // session is always sent, as an empty string when none is stored; token is added only
            // when mestoken is non-empty.
            obj.put("session", SpUtils.getString("session", ""))
            if(!TextUtils.isEmpty(SpUtils.getString("mestoken", ""))) {
                obj.put("token", SpUtils.getString("mestoken", ""))
            }
            obj.put("datas", dataArray)
            // session and token are kept out of the log
            val logObj = JSONObject(obj.toString())
            logObj.remove("session")
            logObj.remove("token")
            Logger.d("TAG11234" , logObj.toString())
            // A null url makes list null, so the !! below throws; the catch ends initBridge
            // without loading anything.
            var list = url?.split("../")
            // drop the extra "../" prefixes beyond the first one
            if(list!!.size > 2) {
                var str1 : String = ""
                for(i in 2..list.size-1) {
                    str1 += "../"
                }
                url = url?.replace(str1, "")
            }
            var url1 = url!!
            // Three cases: an .html path is used as is, with every "sysa/" removed. If the base
            // ends in '/' and the path starts with '/', one slash is dropped, so base "a/" plus
            // "/x" gives "a/x". Otherwise base and path are simply joined.
            var bashUrl = if(url1.endsWith(".html")) url1.replace("sysa/" , "") else if(ApiUrls.getLocalBaseUrl().endsWith('/') && url1.startsWith("/")) ApiUrls.getLocalBaseUrl().substring(0 , ApiUrls.getLocalBaseUrl().length - 1) + url else ApiUrls.getLocalBaseUrl() + url;
            // JSONObject.quote turns the URL into an escaped JavaScript string literal; obj's JSON
            // text is inserted directly as an object literal.
            val jsCode = "javascript:window.initBrige(${JSONObject.quote(bashUrl)},$obj)"
            webView.loadUrl(jsCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Any MIME type can be chosen; the result goes to resultLauncher, which only logs it.
     */
    override fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        resultLauncher.launch(intent)
    }

    private var url: String? = null
    /**
     * Set from the "isNotify" extra; openWindow forwards objIndex only when this is true.
     */
    private var notifyEnabled = false
    private lateinit var binding: ActivityBlankBinding
    override fun getLayoutId(): Int {
        return R.layout.activity_blank
    }

    override fun getLayoutView(): View {
        // binding is assigned here, and initView adds the web view to binding.blankLayout, so this
        // must run before initView.
        binding = ActivityBlankBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun listener() {
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        url = intent.getStringExtra("url")
        notifyEnabled = intent.getBooleanExtra("isNotify", false)
    }

    private var htmlPath: String? = null
    private lateinit var webView: MyWebView

    override fun initView() {
        htmlPath = intent.getStringExtra("html")
        if (TextUtils.isEmpty(htmlPath)) {
            // Falls back to the bridge shell page when the intent names no HTML page.
            htmlPath = AppConfig.htmlBase + "/view/brige.html"
        }
        webView = createWebView()
        binding.blankLayout.addView(webView)
        webView.setOnPageFinishedListener(this)
        webView.loadUrl(htmlPath)
        // The observer is tied to this activity's lifecycle. Double quotes are escaped before each
        // posted log string is sent as an error report.
        StickyLiveDataBus.getStickyLiveData<String>("printDeBugLogInfo").observeSticky(this, false) { logInfo: String? ->
            logInfo?.also {
                CrashReporter.instance.sendError(logInfo.replace("\"", "\\\""))
            }
        }
    }

    override fun startVoiceInput() {
        // Voice input starts only once RECORD_AUDIO is granted; a toast appears only when the
        // denial is permanent.
        XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO).request(object : OnPermissionCallback{
            override fun onGranted(permissions: List<String>, neverAskAgain: Boolean) {
                VoiceInputManager.getInstance().startVoiceInputForWeb(this@BlankActivity , null, null)
            }

            override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) {
                super.onDenied(permissions, neverAskAgain)
                if(neverAskAgain) {
                    showToast(resources.getString(R.string.str_audio_permission))
                }
            }
        })

    }
    override fun onDestroy() {
        super.onDestroy()
        // webView is lateinit, so the guard stops an access error if the activity is destroyed
        // before initView ran.
        if (::webView.isInitialized) {
            webView.stopLoading()
            webView.removeJavascriptInterface(bridgeName)
            webView.clearHistory()
            webView.destroy()
        }
    }

    override fun logout(params: JSONArray) {
        try {
            // params[1] is an optional message; optString gives "" when it is missing, so no toast
            // is shown.
            val msg = params.optString(1)
            if(!TextUtils.isEmpty(msg)) {
                showToast(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SpUtils.put("session" , "")
        CountTimePushMsgManager.getInstance().stop()
        val intent = Intent(this, LoginActivity::class.java)
        // Starting login in a new, cleared task removes this activity and everything under it from
        // the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun openAlbum() {
        // Storage permissions come first; picked media is only logged here and not passed to the
        // page.
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).request(object : OnPermissionCallback{
            override fun onGranted(permissions: List<String>, neverAskAgain: Boolean) {
                PictureSelectHelper.getInstance().pickWithRequestCode(this@BlankActivity , object : PictureSelectHelper.PictureSelectListener {
                    override fun onCancel() {
                    }

                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        Log.e("TAG/xml" , "data:${result?.get(0)}${result?.size}")
                    }
                }, 9)
            }

            override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) {
                super.onDenied(permissions, neverAskAgain)
                if(neverAskAgain) {
                    showToast(resources.getString(R.string.str_file_permission))
                }
            }
        })
    }

    override fun openCamera() {
        // Needs camera plus storage; as with the album, only the first result's real path is
        // logged.
        XXPermissions.with(this).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).request(object : OnPermissionCallback{
            override fun onGranted(permissions: List<String>, neverAskAgain: Boolean) {
                PictureSelectHelper.getInstance().openCamera(this@BlankActivity , object : PictureSelectHelper.PictureSelectListener {
                    override fun onCancel() {
                    }

                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        Log.e("TAG/xml" , "data:${result?.get(0)?.realPath}")
                    }
                })
            }
            override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) {
                super.onDenied(permissions, neverAskAgain)
                if(neverAskAgain) {
                    showToast(resources.getString(R.string.str_camara_permission))
                }
            }
        })
    }

    override fun openWindow(windowId: String, url: String, objIndex: JSONObject) {
        // Both branches open MainActivity with url and id; only the notify case also adds objIndex
        // as a JSON string. This activity finishes either way.
        if (notifyEnabled) {
            val args = Bundle()
            args.putString("objIndex", objIndex.toString())
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("id", windowId)
            intent.putExtras(args)
            startActivity(intent)
        } else {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("id", windowId)
            startActivity(intent)
        }
        finish()
    }

    override fun setRequestLoading(params: JSONArray) {
        // Bridge calls can arrive off the main thread, so the loading view is switched on the UI
        // thread. A value of 1 at index 1 shows it; any other value, including a missing one
        // (optInt gives 0), hides it.
        runOnUiThread {
            if (params.optInt(1) == 1) {
                showRequestLoading()
            } else {
                hintRequestLoading()
            }
        }
    }

    override fun closeWindow(windowId: String) {
    }

    override fun refreshIndex() {
        // reload re-runs the shell page, which can trigger initialisation again.
        runOnUiThread { webView.reload() }
    }

    /**
     * contactWebView and contactCallbackId hold the target of the pending pick between pickContact
     * and contactLauncher's result; a second pick before the first returns overwrites them.
     */
    private var contactWebView: WebView? = null
    private var contactCallbackId = ""
    private val contactLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        // info[0] is the name and info[1] the phone number; a cancelled pick answers "".
        val info = if (uri == null) null else ContactReader(this).readContact(uri)
        val answer = if (info == null) "" else JSONObject().put("userName", info[0]).put("phoneNumber", info[1]).toString()
        contactWebView?.let { JsBridge.invokeCallback(it, 1, contactCallbackId, answer) }
    }

    /** plus.contacts "pick": the contact the user chooses, {userName, phoneNumber}, to msg[0]. */
    override fun pickContact(webView: WebView, msg: JSONArray) {
        // The target is stored before asking permission, so the launcher result can find it later.
        // On denial, a toast is shown every time and the page's callback is never invoked.
        contactWebView = webView
        contactCallbackId = msg.optString(0)
        XXPermissions.with(this).permission(Manifest.permission.READ_CONTACTS).request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String>, neverAskAgain: Boolean) {
                // PickContact takes no input, so null is the only argument.
                contactLauncher.launch(null)
            }

            override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) {
                super.onDenied(permissions, neverAskAgain)
                showToast(resources.getString(R.string.str_contract_permission))
            }
        })
    }
}
