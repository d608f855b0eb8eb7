/*
 * Hosts the app's web pages and answers their bridge calls with native work: permission prompts,
 * camera and gallery picks, image compression and upload, barcode and QR scanning, OCR, contacts,
 * location, downloads, printing, sharing and the rich-text toolbar. Most calls follow one path. A
 * request with a callback id arrives, a permission is asked, then a picker, scanner or activity
 * runs, and its result goes back to the page through JsBridge.invokeCallback, usually with status
 * 1 for success and 0 for failure. The webView and callbackId fields, plus ConstantsHolder's
 * upload target, hold the pending request until its asynchronous result arrives, so a later
 * request of the same kind replaces an earlier one. Scanner output from three device brands, and
 * from the in-app scanner, reaches the page through one delivery rule keyed on Constant.WEBVIEW,
 * while back-key handling, login refresh events and logout manage the windows kept in
 * WindowManager2.
 */
package com.prinenex.erpmobile

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.device.ScanManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import callback.BridgeCallback
import com.alipay.android.phone.scancode.export.ScanCallback
import com.alipay.android.phone.scancode.export.ScanRequest
import com.alipay.android.phone.scancode.export.adapter.MPScan
import com.ax.common.util.MimeTypeEnum
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.GeneralParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.scandecode.ScanDecode
import com.scandecode.inf.ScanInterface
import com.tencent.smtt.sdk.WebView
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.baiduocr.FileUtil
import com.prinenex.erpmobile.baiduocr.OcrParserService
import com.prinenex.erpmobile.components.service.MyNotificationListenerService
import com.prinenex.erpmobile.printe.BluetoothPrintManager as PrinterManager
import com.prinenex.erpmobile.scankit.CommonPreActivity
import com.prinenex.erpmobile.ui.activity.AnnexPreviewActivity
import com.prinenex.erpmobile.ui.activity.FingerPrintActivity
import com.prinenex.erpmobile.ui.activity.MainActivityManager
import com.prinenex.erpmobile.ui.activity.MyWebActivity
import com.prinenex.erpmobile.ui.activity.amap.MarkLocationActivity
import com.prinenex.erpmobile.ui.activity.login.LoginActivity
import com.prinenex.erpmobile.widget.MyWebView
import com.prinenex.widget.util.StatusBarUtils
import compress.CompressListener
import compress.ImageCompressor
import constant.Constant
import editor.ConstantsHolder
import app.util2.FileUtils
import callback.ResponseCallback
import permission.PermissionRationale as PermissionInterceptor
import app.jsbridge.ServiceManager
import app.jsbridge.WindowManager2
import app.session.LoginStateStore
import app.api.ApiUrls
import app.api.NetworkManager
import app.util.AppFileStorage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionRequest as AppPermissionHelper
import permission.PermissionCallback
import picture.PictureSelectHelper as ImagePicker
import picture.PictureSelectHelper.OnImageResultListener
import config.AppConfig as PushState
import androidx.core.content.ContextCompat as ResUtils
import app.support.VoiceInputManager as DataWedgeManager
import app.support.DataWedgeManager as ZebraScanManager
import app.callback.RichCallback
import callback.DownloadListener
import session.SessionManager
import share.ShareHelper
import share.ShareInfo
import v4.SpUtils as KvStore
import app.util3.KeyboardWatcher
import app.util3.UriUtils
import app.util.ActivityStack
import app.util.Logger
import app.util.StickyLiveDataBus
import web.ContactReader
import web.JsBridge
import java.io.File
import java.util.Locale

/**
 * Methods called here but not defined here, such as getCurrentWebView, getContainerLayout,
 * getRichToolBar, removeWindow and showRequestLoading, come from MainActivityManager or the two
 * interfaces. As BridgeCallback the activity receives the page's native calls. As RichCallback it
 * is handed to the rich toolbar by bindRichEditor and showRichToolBar.
 */
class MainActivity : MainActivityManager(), BridgeCallback, RichCallback {

    /**
     * True only when the last chooseImage or takePicture call passed exactly "ismes" as params[1];
     * uploadSizedFile then sends to the host stored under "mesb". Any other params[1] resets it to
     * false, while a call with a single param leaves it as it was.
     */
    var isMessageMode = false

    /**
     * Target of the pending bridge request. showPage, takePhotoForFile, pickPhotos, markLocation,
     * startOcr and connectPrinter set it. It is read later by contactLauncher, locationLauncher,
     * the OCR handoff and the 10002 branch of onActivityResult. Several of those dereference it
     * with !!, so it must be set before their results arrive.
     */
    private var webView: WebView? = null
    private var callbackId: String? = null


    /**
     * Result of one image upload: str is the item JSON on success or the failure message
     * otherwise, and z tells which of the two it is.
     */
    interface ResultCallback {
        fun onResult2(str: String, z: Boolean)
    }


    /**
     * pickPhotos sets this so one callback serves every picked image; the companion accessors let
     * code outside the class read or replace it.
     */
    private var resultCallback: ResultCallback? = null

    var bitmap: Bitmap? = null

    /**
     * Only initScanDecode assigns this, and listener calls it for just one brand, so touching it
     * on other devices throws UninitializedPropertyAccessException.
     */
    lateinit var scanDecode: ScanDecode

    /**
     * Bottom bar for fingerprint login. addFingerLoginView inflates it once and then reuses it,
     * adding it to and removing it from the container as the login page changes state.
     */
    private var fingerLoginView: View? = null

    /**
     * The "refresh" channel that onResume last subscribed to. The identity comparison there keeps
     * each channel instance observed only once.
     */
    private var refreshLiveData: StickyLiveDataBus.StickyLiveData<Any?>? = null

    /**
     * Guards addFingerLoginView so the container gets only one layout-change listener, however
     * often the bar is shown.
     */
    private var fingerLayoutListenerAdded = false

    private val tag = "TAG_MainActivity"// 获取TAG

    /**
     * Filled from the "filename" field of takePhotoForFile's options and empty until then.
     */
    var fileName = ""

    /**
     * onFiles and the picker flows of onCamera, onAlbum, chooseImage and takePicture clear this;
     * it becomes true again when the keyboard shows. While it is false, a keyboard-hidden event
     * leaves the rich toolbar and the editor's focus untouched.
     */
    private var callbackEnabled: Boolean = true

    companion object {

        /**
         * listener sets this, and onDestroy clears it only if it still points to this activity. A
         * newer instance that registered first is therefore not wiped out when an older one is
         * destroyed.
         */
        var instance: MainActivity? = null

        /**
         * These accessors let code outside the class that holds a MainActivity reach its private
         * fields and methods. Through them it can read the pending web view and callback id, swap
         * the ResultCallback, show a toast, open settings or start an upload.
         */
        fun getTag(a: MainActivity) = a.tag
        fun getWebView(a: MainActivity) = a.webView
        fun getCallbackId(a: MainActivity) = a.callbackId
        fun getResultCallback(a: MainActivity) = a.resultCallback
        fun setResultCallback(a: MainActivity, callback: ResultCallback?) { a.resultCallback = callback }
        fun showToastMessage(a: MainActivity, msg: String) = a.showToast(msg)
        fun openSettingsFromDialog(a: MainActivity) = a.openNotificationSettings()
        fun uploadFile(a: MainActivity, path: String?, callback: ResultCallback?) = a.compressAndInsertImage(path, callback)
        /**
         * Always uploads with type 0, so the reply goes out as an "img" item, whose host depends
         * on isMessageMode.
         */
        fun uploadCompressedImage(a: MainActivity, path: String?, quality: Int) = a.compressAndUploadImage(path, 0, quality)
    }

    /**
     * Contact picking: saves the caller, asks for READ_CONTACTS and, on grant, opens the system
     * contact picker. contactLauncher then replies to this webView and callbackId. A denial only
     * shows a toast, and the page gets no callback.
     */
    override fun showPage(webView: WebView, callbackId: String) {

        this.webView = webView
        this.callbackId = callbackId

        AppPermissionHelper.with(this).permission(
            Manifest.permission.READ_CONTACTS).request(object : PermissionCallback {
            override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                super.onDenied(permissions, value)
                showToast(resources.getString(R.string.str_contract_permission))
            }

            override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                contactLauncher.launch(null)
            }
        })
    }


    /**
     * Reached from the confirm button of showNotifyDialog. If overlay or notification permission
     * is refused, the app's settings page opens so the user can enable them there; a grant needs
     * no further action.
     */
    fun requestOverlayPermission() {
        AppPermissionHelper.with(this).permissions(
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.POST_NOTIFICATIONS
        ).request(object : PermissionCallback {
            override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                super.onDenied(permissions, value)
                openNotificationSettings()
            }

            override fun onGranted(permissions: MutableList<String>, value: Boolean) {
            }
        })

    }

    override fun getToken(): String {
        var param = ""
        return param
    }

    override fun stopLocalService() {
        ServiceManager.stop()
    }

    /**
     * Receives the document chosen in onFiles. A cancelled chooser returns no data, so the !!
     * throws and the catch ends the call quietly. The image test is a substring check:
     * "/docs/a.png" is compressed and inserted as an image, while "/docs/report.pdf" is uploaded
     * by uploadFile and inserted as a "file" item.
     */
    private val fileLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->

        try {
            val intent = result!!.data
            val uri = intent!!.data
            // Both upload routes need a File, so the content Uri is first turned into a
            // file-system path.
            val fileName = UriUtils.getPath(this, uri)
            if (fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName
                    .contains(".png") || fileName.contains(".gif")
            ) {
                compressAndInsertImage(fileName, null)
            } else {
                uploadFile(File(fileName))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plain file attachment for the rich editor. callbackEnabled is cleared first so that the
     * keyboard closing while the chooser is up does not hide the toolbar.
     */
    override fun onFiles() {
        callbackEnabled = false
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE) // 确保结果是可打开的
        intent.setType("*/*") // 打开所有文件类型
        fileLauncher.launch(intent)
    }

    /**
     * Camera capture for the rich editor. Up to API 32 the camera also needs the legacy storage
     * permissions; from API 33 READ_MEDIA_IMAGES replaces them. Each captured path is compressed
     * and inserted with no ResultCallback, so only the editor sees the result.
     */
    override fun onCamera() {
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) else listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        AppPermissionHelper.with(this@MainActivity)
            .interceptor(
                PermissionInterceptor(
                    getString(R.string.str_use_camara_permission),
                    getString(R.string.str_rich_tool_camara)
                )
            )
            .permissionList(permissions)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                    super.onDenied(permissions, value)
                    // The toast shows only when the callback's flag is true; otherwise the denial
                    // passes silently.
                    if (value) {
                        showToast(resources.getString(R.string.str_camara_permission))
                    }
                }

                override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                    callbackEnabled = false
                    ImagePicker.getInstance().takePhoto(this@MainActivity, object : OnImageResultListener {
                        override fun onResult(paths: List<String>) {
                            for (path in paths) {
                                compressAndInsertImage(path, null)
                            }
                        }
                    })
                }
            })
    }

    /**
     * Gallery pick for the rich editor, capped at 9 images, with the same permission split by API
     * level as onCamera. Each picked path is compressed and inserted in turn.
     */
    override fun onAlbum() {
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) else listOf(Manifest.permission.READ_MEDIA_IMAGES)
        AppPermissionHelper.with(this)
            .interceptor(
                PermissionInterceptor(
                    getString(R.string.str_use_photo_permission),
                    getString(R.string.str_common_photo)
                )
            )
            .permissionList(permissions)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                    super.onDenied(permissions, value)
                    if (value) {
                        showToast(resources.getString(R.string.str_file_permission))
                    }
                }

                override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                    callbackEnabled = false
                    ImagePicker.getInstance().pickImages(this@MainActivity, object : OnImageResultListener {
                        override fun onResult(paths: List<String>) {
                            for (path in paths) {
                                compressAndInsertImage(path, null)
                            }
                        }
                    }, 9)
                }
            })
    }

    /**
     * Image pick whose uploads answer a page callback instead of the editor. params[0] is the
     * callback id, kept in ConstantsHolder for uploadSizedFile; params[1] is either the literal
     * "ismes" or a JSON options string. For example, ["cb7", "{\"type\":1,\"picNum\":3}"] allows
     * three images and sends each with type 1, while ["cb7"] keeps type 0 and 9 images.
     */
    override fun chooseImage(webView: WebView, params: JSONArray) {
        ConstantsHolder.upLoadImgWebView = webView
        ConstantsHolder.upLoadImgID = params.optString(0)
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) else listOf(Manifest.permission.READ_MEDIA_IMAGES)
        var type = 0
        var picNum = 9
        if (params.length() > 1) {
            val json = params.optString(1)
            isMessageMode = json == "ismes"
            if (!TextUtils.isEmpty(json)) {
                // Only strings containing both braces are parsed, so "ismes" or plain text skips
                // parsing and keeps the defaults.
                if (json.contains("{") && json.contains("}")) {
                    val obj = JSONObject(json)
                    if (obj.has("type")) {
                        type = obj.getInt("type")
                    }
                    if (obj.has("picNum")) {
                        picNum = obj.getInt("picNum")
                    }
                }
            }
        }
        AppPermissionHelper.with(this)
            .interceptor(
                PermissionInterceptor(
                    getString(R.string.str_use_photo_permission),
                    getString(R.string.str_common_photo)
                )
            )
            .permissionList(permissions)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                    super.onDenied(permissions, value)
                    if (value) {
                        showToast(resources.getString(R.string.str_file_permission))
                    }
                }

                override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                    callbackEnabled = false
                    ImagePicker.getInstance().pickImages(this@MainActivity, object : OnImageResultListener {
                        override fun onResult(paths: List<String>) {
                            for (path in paths) {
                                // Each image is uploaded on its own, so the page receives one
                                // callback per image under the same id.
                                compressAndUploadImage(path, type)
                            }
                        }
                    }, picNum)
                }
            })
    }

    /**
     * Camera counterpart of chooseImage. It uses the same params[0] callback target and "ismes"
     * handling, with the options isWatermarkCamera, userName and type. A watermark request is
     * handed to CameraPermissionCallback and returns early. Otherwise the standard camera runs and
     * each photo goes through compressAndUploadImage at the default quality.
     */
    override fun takePicture(webView: WebView, params: JSONArray) {
        ConstantsHolder.upLoadImgWebView = webView
        ConstantsHolder.upLoadImgID = params.optString(0)
        var isWatermark = false
        var userName = ""
        var type = 0
        if (params.length() > 1) {
            val json = params.optString(1)
            isMessageMode = json == "ismes"
            if (!TextUtils.isEmpty(json)) {
                if (json.contains("{") && json.contains("}")) {
                    val obj = JSONObject(json)
                    if (obj.has("isWatermarkCamera")) {
                        isWatermark = obj.getBoolean("isWatermarkCamera")
                    }
                    if (obj.has("userName")) {
                        userName = obj.getString("userName")
                    }
                    if (obj.has("type")) {
                        type = obj.getInt("type")
                    }
                }
            }
        }
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) else listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        if (isWatermark) {
            // The watermark camera stamps userName on the photo; its picture is uploaded at quality 60.
            AppPermissionHelper.with(this).permissionList(permissions).request(CameraPermissionCallback(true, this, 60, userName))
            return
        }
        AppPermissionHelper.with(this)
            .interceptor(
                PermissionInterceptor(
                    getString(R.string.str_use_camara_permission),
                    getString(R.string.str_common_camara)
                )
            )
            .permissionList(permissions)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                    super.onDenied(permissions, value)
                    if (value) {
                        showToast(resources.getString(R.string.str_camara_permission))
                    }
                }

                override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                    callbackEnabled = false
                    ImagePicker.getInstance().takePhoto(this@MainActivity, object : OnImageResultListener {
                        override fun onResult(paths: List<String>) {
                            for (path in paths) {
                                compressAndUploadImage(path, type)
                            }
                        }
                    })
                }
            })
    }

    /**
     * Photo for an explicit page callback. Each captured image is compressed and uploaded by
     * uploadImage, which also inserts it into the editor. The ResultCallback then reports to this
     * webView and callbackId with status 1 and the item JSON, or 0 and the error text. A failed
     * compression sends no callback.
     */
    override fun takePhotoForFile(webView: WebView, callbackId: String, jsonObject: JSONObject) {
        this.callbackId = callbackId
        this.webView = webView
        fileName = jsonObject.optString("filename")
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) else listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        AppPermissionHelper.with(this).permissionList(permissions).request(object : PermissionCallback {
            override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                super.onDenied(permissions, value)
                if (value) {
                    showToast(resources.getString(R.string.str_camara_permission))
                }
            }

            override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                ImagePicker.getInstance().takePhoto(this@MainActivity, object : OnImageResultListener {
                    override fun onResult(paths: List<String>) {
                        for (path in paths) {
                            compressAndInsertImage(path, object : ResultCallback {
                                override fun onResult2(str: String, z: Boolean) {
                                    JsBridge.invokeCallback(webView, if (z) 1 else 0, callbackId, str)
                                }
                            })
                        }
                    }
                })
            }
        })
    }

    /**
     * Multi-pick variant of takePhotoForFile; the "maximum" field caps the pick and defaults to 9.
     * The callback is stored in resultCallback before the uploads start, and each image's result
     * is reported separately under the same callbackId.
     */
    override fun pickPhotos(webView: WebView, callbackId: String, jsonObject: JSONObject) {
        this.callbackId = callbackId
        this.webView = webView
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) else listOf(Manifest.permission.READ_MEDIA_IMAGES)
        AppPermissionHelper.with(this)
            .interceptor(
                PermissionInterceptor(
                    getString(R.string.str_use_photo_permission),
                    getString(R.string.str_common_photo)
                )
            )
            .permissionList(permissions)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                    super.onDenied(permissions, value)
                    if (value) {
                        showToast(resources.getString(R.string.str_file_permission))
                    }
                }

                override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                    ImagePicker.getInstance().pickImages(this@MainActivity, object : OnImageResultListener {
                        override fun onResult(paths: List<String>) {
                            resultCallback = object : ResultCallback {
                                override fun onResult2(str: String, z: Boolean) {
                                    JsBridge.invokeCallback(webView, if (z) 1 else 0, callbackId, str)
                                }
                            }
                            for (path in paths) {
                                compressAndInsertImage(path, resultCallback)
                            }
                        }
                    }, jsonObject.optInt("maximum", 9))
                }
            })
    }

    /**
     * The dialog appears only when the base class provides a checker and notifications are off.
     * Handler() binds to the calling thread's looper, so the 1000 ms delayed post needs a thread
     * that has one.
     */
    override fun checkNotifyPermission() {
        val checker = getNotificationChecker()
        if (checker != null && !checker.areNotificationsEnabled()) {
            Handler().postDelayed({ showNotifyDialog() }, 1000L)
        }
    }

    /**
     * Empty success reply, status 1 with no data, sent to the current page rather than to the
     * caller's web view.
     */
    override fun sendJsCallback(callbackId: String) {
        val view = getCurrentWebView()
        if (view != null) {
            JsBridge.invokeCallback(view, 1, callbackId, null)
        }
    }

    /**
     * params layout: [1] url, [2] title, [3] preview flag, [4] download flag. Each flag is passed
     * only when it is present and is not the JSON null, which optString renders as "null". An
     * absent flag leaves its extra unset.
     */
    override fun previewAnnex(params: JSONArray) {
        val intent = Intent(this, AnnexPreviewActivity::class.java)
        intent.putExtra("url", params.optString(1))
        intent.putExtra("title", params.optString(2))
        if (!TextUtils.isEmpty(params.optString(3)) && params.optString(3) != "null") {
            intent.putExtra("canpreview", params.optInt(3))
        }
        if (!TextUtils.isEmpty(params.optString(4)) && params.optString(4) != "null") {
            intent.putExtra("candownload", params.optInt(4))
        }
        startActivity(intent)
    }

    override fun showBiometricPrompt() {
        val builder = com.galdanex.fingerprint.FingerprintVerifyManager.Builder(this)
        builder.usePassword(false)
        builder.callback(builder.callback)
            .fingerprintColor(ResUtils.getColor(this, com.elvirex.erpmobile.R.color.biometricprompt_color_primary))
            .build()
    }

    /**
     * Replies under key with status 0 and the url as data, posted so the call runs on the web
     * view's thread.
     */
    override fun sendUrlCallback(url: String, key: String) {
        val view = getCurrentWebView()
        if (view != null) {
            view.post { JsBridge.invokeCallback(view, 0, key, url) }
        }
    }

    /**
     * params[1] must be a JSON object, as the !! shows, holding color, size and bold for the
     * toolbar. A missing color resets to "#000000", a missing size to an empty string, and a
     * missing bold reads as false.
     */
    override fun updateRichToolState(params: JSONArray) {
        val jsObj = params.optJSONObject(1)
        runOnUiThread {
            if (!TextUtils.isEmpty(jsObj!!.optString("color"))) {
                getRichToolBar()?.setTextColor(jsObj.optString("color"))
            } else {
                getRichToolBar()?.setTextColor("#000000")
            }
            if (!TextUtils.isEmpty(jsObj.optString("size"))) {
                getRichToolBar()?.setTextSize(jsObj.optString("size"))
            } else {
                getRichToolBar()?.setTextSize("")
            }
            jsObj.optBoolean("bold")
            getRichToolBar()?.setBold(jsObj.optBoolean("bold"))
        }
    }

    /**
     * Full-screen MPScan scanner for four code types, with the album entry turned off. The decoded
     * text arrives as the result Intent's data Uri and goes through sendScanToWeb, so it reaches
     * the page under the same rule as hardware scans. A cancelled scan returns no Uri and sends
     * nothing.
     */
    override fun startQrScan() {
        AppPermissionHelper.with(this).permission(Manifest.permission.CAMERA).request(object : PermissionCallback {
            override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                super.onDenied(permissions, value)
                if (value) {
                    showToast(resources.getString(R.string.str_camara2_permission))
                }
            }

            override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                val request = ScanRequest()
                request.setViewText(" ")
                request.setRecognizeType(
                    ScanRequest.RecognizeType.QR_CODE,
                    ScanRequest.RecognizeType.BAR_CODE,
                    ScanRequest.RecognizeType.DM_CODE,
                    ScanRequest.RecognizeType.PDF417_Code
                )
                request.setEnableAI(true)
                request.setNotSupportAlbum(true)
                MPScan.startMPaasScanFullScreenActivity(this@MainActivity, request, object : ScanCallback {
                    override fun onScanResult(isProcessed: Boolean, result: Intent?) {
                        val uri = result?.data
                        if (uri != null) {
                            sendScanToWeb(uri.toString())
                        }
                    }
                })
            }
        })
    }

    /**
     * params[1] becomes the editor id that insertHTML and editorBlur calls use, and params[2],
     * when given, is passed to setToolId. A current web view must exist, as the !! shows.
     */
    override fun bindRichEditor(webView: WebView, params: JSONArray) {
        super.bindRichEditor(webView, params)
        runOnUiThread {
            ConstantsHolder.editorId = params.optString(1)
            getRichToolBar()?.bindWebView(getCurrentWebView()!!)
            getRichToolBar()?.setRichCallback(this)
            if (params.length() > 2) {
                getRichToolBar()?.setToolId(params.optString(2))
            }
        }
    }

    /**
     * Makes windowId the visible window. Its view is raised in the container and becomes the
     * current web view. It then moves to the top of WindowManager2's order and is stored again
     * under the same id. The cast requires the stored view to be a MyWebView.
     */
    override fun bringWindowToFront(windowId: String) {
        val targetWebView = WindowManager2.getInstance().getWebView(windowId)
        runOnUiThread {
            getContainerLayout()?.bringChildToFront(targetWebView)
            setCurrentWebView(targetWebView as MyWebView?)
            WindowManager2.getInstance().moveToTop(windowId)
            WindowManager2.getInstance().putWebView(windowId, getCurrentWebView())
        }
    }

    /**
     * params[0] is the callback id and params[1] an optional title for MarkLocationActivity; the
     * chosen point comes back through locationLauncher.
     */
    override fun markLocation(webView: WebView, params: JSONArray) {
        callbackId = params.optString(0)
        this.webView = webView
        val title = if (params.length() > 1) params.optString(1) else ""
        locationLauncher.launch(Intent(this, MarkLocationActivity::class.java).putExtra("title", title))
    }

    override fun downloadFile(mWebView: WebView, params: JSONArray) {
        val fileUrl = params.optString(1)
        val name = fileUrl.substring(fileUrl.lastIndexOf("/") + 1, fileUrl.length)
        NetworkManager.getInstance().downloadFileWithFlag(fileUrl, true, AppFileStorage.getFilePath(this, name, AppFileStorage.DOWNLOADS_DIR), object : DownloadListener {
            override fun onProgress(progress: Int) {}

            override fun onSuccess(response: String?) {
                JsBridge.invokeCallback(mWebView, 1, params.optString(0), response)
            }

            override fun onFailure(message: String?) {
                JsBridge.invokeCallback(mWebView, 0, params.optString(0), message)
            }
        })
    }

    /**
     * The license file is chosen by whether the package name equals one fixed id. A successful
     * token is not stored here. Only two error codes show a toast; every other error passes
     * silently.
     */
    override fun initOcr() {
        val licenseFile =
            if (packageName == "com.elvirex.erpmobile") "aip-ocr.license" else "aip-ocr-erp.license"
        OCR.getInstance(PrineNexApp.getAppContext()).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken?) {
                result?.accessToken
            }

            override fun onError(error: OCRError?) {
                runOnUiThread {
                    if (error != null && 283602 == error.errorCode) {
                        showToast(resources.getString(R.string.str_time_not_correct))
                    } else if (error != null && 283504 == error.errorCode) {
                        showToast(resources.getString(R.string.str_net_work_fail))
                    }
                }
            }
        }, licenseFile, PrineNexApp.getAppContext())
    }

    /**
     * Per-activity setup: clears Constant.currentId, publishes this as instance, attaches
     * whichever hardware scanner matches Build.BRAND and registers the keyboard watcher. The brand
     * tests are independent, case-sensitive substring checks, so a brand string matching more than
     * one would set up each matching scanner.
     */
    override fun listener() {
        Constant.currentId = ""
        instance = this
        val brand = Build.BRAND
        if (brand.contains("Zebra")) {
            ZebraScanManager.getInstance(PrineNexApp.getAppContext())
                .setListener { data, _ -> sendScanToWeb(data) }
        }
        if (brand.contains("alps")) {
            initScanDecode()
        }
        if (brand.contains("Urovo") || brand.contains("UROVO")) {
            initUrovoScanner()
        }
        // When the keyboard hides, the rich toolbar closes and drops its callback, and the page's
        // editor receives editorBlur with the current editor id. None of this happens while
        // callbackEnabled is cleared for a picker.
        KeyboardWatcher.register(this, object : KeyboardWatcher.OnKeyboardChangeListener {
            override fun onHidden(height: Int) {
                if (callbackEnabled) {
                    getRichToolBar()?.visibility = View.GONE
                    getRichToolBar()?.setRichCallback(null)
                    if (!TextUtils.isEmpty(ConstantsHolder.editorId)) {
                        getCurrentWebView()?.loadUrl("javascript:window.editorBlur('" + ConstantsHolder.editorId + "')")
                    }
                }
            }

            override fun onShown(height: Int) {
                callbackEnabled = true
            }
        })
    }

    /**
     * Native listeners on "h5ToNativeRefresh" receive the value "refreshData"; params are not
     * read.
     */
    override fun refreshData(mWebView: WebView, params: JSONArray) {
        StickyLiveDataBus.with("h5ToNativeRefresh").post("refreshData")
    }

    /**
     * After the base class has handled the call, params[1] opens in a separate MyWebActivity.
     */
    override fun openWebPage(webView: WebView, params: JSONArray) {
        super.openWebPage(webView, params)
        val intent = Intent(this, MyWebActivity::class.java)
        intent.putExtra("url", params.optString(1))
        startActivity(intent)
    }

    /**
     * The toolbar is reset only when it is visible, so closing a window without an open editor
     * leaves ConstantsHolder.editorId as it was.
     */
    override fun closeWindow(windowId: String) {
        val toolBar = getRichToolBar()
        if (toolBar != null && toolBar.visibility == View.VISIBLE) {
            getRichToolBar()?.visibility = View.GONE
            getRichToolBar()?.setRichCallback(null)
            if (!TextUtils.isEmpty(ConstantsHolder.editorId)) {
                ConstantsHolder.editorId = ""
            }
        }
        removeWindow(windowId)
    }

    /**
     * With the permission granted, the SMS (here) or call-log (readCallLog) rows of the number
     * params[1].phoneNumber go to the page as {"dataList":[…]}.
     */
    override fun readSms(mWebView: WebView, params: JSONArray) {
        AppPermissionHelper.with(this).permission(Manifest.permission.READ_SMS).request(PhonePermissionCallback(params, this, mWebView))
    }

    override fun readCallLog(mWebView: WebView, params: JSONArray) {
        AppPermissionHelper.with(this).permission(Manifest.permission.READ_CALL_LOG).request(ContactsPermissionCallback(params, this, mWebView))
    }

    /** The page's embedded scanner: with the camera granted, the page (params[1]: its scan callback id) gets the native view. */
    override fun openWebViewCamera(webView: WebView, params: JSONArray) {
        AppPermissionHelper.with(this).permission(Manifest.permission.CAMERA).request(WebViewCameraPermissionCallback(params, webView, this))
    }

    /** Route to params[1] {address, type, lat, lon} on the map, with the location granted. */
    override fun startRouting(params: JSONArray) {
        AppPermissionHelper.with(this).permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .request(RoutingPermissionListener(params, this))
    }

    /**
     * Hooks the ScanDecode service's barcode listener. Each string result is wrapped as
     * {"arguments":data,"method":"onReceive"} and delivered under the same rule as sendScanToWeb;
     * byte results are ignored.
     */
    fun initScanDecode() {
        scanDecode = ScanDecode(this)
        scanDecode.initService("false")
        scanDecode.getBarCode(object : ScanInterface.OnScanListener {
            @SuppressLint("SetTextI18n")
            override fun getBarcode(data: String) {
                val jsonObjectscan = JSONObject()
                try {
                    jsonObjectscan.put("arguments", data)
                    jsonObjectscan.put("method", "onReceive")
                    val webView = Constant.WEBVIEW
                    if (webView != null) {
                        if (webView != getCurrentWebView()) {
                            return
                        }
                        if (Constant.callbackMap[Constant.WEBVIEW] != null) {
                            JsBridge.invokeCallback(
                                Constant.WEBVIEW, 1,
                                Constant.callbackMap[Constant.WEBVIEW] as String, jsonObjectscan
                            )
                        } else {
                            val entry = Constant.getTail(Constant.callbackMap)
                            JsBridge.invokeCallback(entry.key as WebView, 1, entry.value as String, jsonObjectscan)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun getBarcodeByte(bytes: ByteArray) {
            }
        })
    }

    /**
     * Opens the ScanManager, switches its output mode and listens for the decode broadcast, which
     * scanReceiver turns into a page call. onDestroy undoes this under the same brand test.
     */
    fun initUrovoScanner() {
        setScanManager(ScanManager())
        getScanManager().openScanner()
        getScanManager().switchOutputMode(0)
        val filter = IntentFilter()
        filter.addAction("android.intent.ACTION_DECODE_DATA")
        // From API 33 the receiver is registered through the flag overload that level introduced,
        // with RECEIVER_EXPORTED so broadcasts sent from another app still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(scanReceiver, filter, RECEIVER_EXPORTED) else registerReceiver(scanReceiver, filter)
    }

    /**
     * params[0] is the callback id and params[1] an optional JSON {title, msg} for the permission
     * rationale. If parsing fails part-way, a title already read is kept and msg stays empty. With
     * the camera granted, CameraActivity writes the photo to FileUtil's save file and returns
     * under request code 1200, which onActivityResult sends to recognition.
     */
    override fun startOcr(webView: WebView, params: JSONArray) {
        this.webView = webView
        callbackId = params.optString(0)
        var title = getString(R.string.str_tips_title)
        var msg = ""
        try {
            val obj = JSONObject(params.optString(1))
            title = obj.getString("title")
            msg = obj.getString("msg")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppPermissionHelper.with(this).interceptor(PermissionInterceptor(title, msg))
            .permission(Manifest.permission.CAMERA)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                    super.onDenied(permissions, value)
                    if (value) {
                        showToast(resources.getString(R.string.str_camara2_permission))
                    }
                }

                override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                    val intent = Intent(this@MainActivity, CameraActivity::class.java)
                    intent.putExtra(
                        "outputFilePath",
                        FileUtil.getSaveFile(applicationContext).absolutePath
                    )
                    intent.putExtra("contentType", "general")
                    startActivityForResult(intent, 1200)
                }
            })
    }

    /**
     * Direct scan for a single page call: params[0] is the callback id and params[2] the rationale
     * JSON. Unlike startQrScan, the result skips sendScanToWeb and goes straight to webView with
     * status 1, and the ScanRequest sets no code types here.
     */
    override fun scanCode(webView: WebView, params: JSONArray) {
        var title = getString(R.string.str_tips_title)
        var msg = ""
        try {
            val obj = JSONObject(params.optString(2))
            title = obj.getString("title")
            msg = obj.getString("msg")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppPermissionHelper.with(this).interceptor(PermissionInterceptor(title, msg))
            .permission(Manifest.permission.CAMERA)
            .request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                    super.onDenied(permissions, value)
                    if (value) {
                        showToast(resources.getString(R.string.str_camara2_permission))
                    }
                }

                override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                    val request = ScanRequest()
                    request.setViewText(" ")
                    MPScan.startMPaasScanFullScreenActivity(this@MainActivity, request, object : ScanCallback {
                        override fun onScanResult(isProcessed: Boolean, result: Intent?) {
                            val uri = result?.data
                            if (uri != null) {
                                JsBridge.invokeCallback(webView, 1, params.optString(0), uri.toString())
                            }
                        }
                    })
                }
            })
    }

    /**
     * Tears down the session before showing login. It shows an optional toast from params[1],
     * empties the "session" value and clears SessionManager, then removes and destroys every
     * registered web view. The destruction is posted to the container, so it runs after
     * WindowManager2.clear() below, but each post already holds its own view. LoginActivity starts
     * in a fresh task, and the other activities that ActivityStack returns are finished.
     */
    override fun logout(params: JSONArray) {
        try {
            val msg = params.optString(1)
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        KvStore.encode("session", "")
        SessionManager.getInstance().clear()
        val allWebView = WindowManager2.getInstance().getWebViews()
        for (entry in allWebView.entries) {
            if (entry.value != null) {
                val value = entry.value as WebView
                getContainerLayout()?.post {
                    val layout = getContainerLayout()
                    if (layout != null) {
                        layout.removeView(value)
                        value.stopLoading()
                        value.removeJavascriptInterface(getJsInterfaceName())
                        value.clearHistory()
                        value.destroy()
                    }
                }
            }
        }
        WindowManager2.getInstance().clear()
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        val activities = ActivityStack.getActivitiesExcept("ui.activity.login.LoginActivity")
        for (i in 0 until activities.size) {
            activities[i].finish()
        }
    }

    /**
     * Unregistering is guarded by the same brand test that registered scanReceiver through
     * listener, because unregistering a receiver that was never registered throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) instance = null

        ShareHelper.release()
        if (Build.BRAND.contains("Urovo") || Build.BRAND.contains("UROVO")) {
            unregisterReceiver(scanReceiver)
            getScanManager().closeScanner()
        }
    }

    override fun onResume() {
        super.onResume()
        // A destroyed owner drops the channel, so a new one is observed once.
        val refresh = StickyLiveDataBus.with("refresh")
        if (refresh === refreshLiveData) return
        refreshLiveData = refresh
        // Three values are handled. "usePwdToLogin" fills the stored biometric username as
        // read-only, clears the password, hides extra controls and shows the fingerprint bar.
        // "changeUser" clears both fields and checkboxes and removes the bar. "ChildPageClose"
        // finishes this activity. Other values are ignored.
        refresh.observeSticky(this, false){ `object` ->
            try {
                val value = `object`.toString()

                if (value == "usePwdToLogin") { //点击指纹登录页面，返回登录框时
                    // The script runs inside a 100 ms setTimeout, and any error in it is shown by
                    // alert in the page.
                    LoginStateStore.getWebView().loadUrl(
                        "javascript:try{setTimeout(function(){" +
                                "\$ID(\"username\").value = plus.storage.getItem(\"Biometric.username\");\n" +
                                "\$(\"#username\").attr('readonly', 'readonly');\n" +
                                "\$ID(\"password\").value = \"\";\n" +
                                "\$(\"#password\").show().focus();\n" +
                                "\$(\"#configbtn\").hide();\n" +
                                "document.getElementById(\"copyrightbar\").style.visibility=\"hidden\";\n" +

                                "document.getElementById(\"remember\").style.visibility=\"hidden\";}," +
                                "100)}catch(e){alert(e);}"
                    )
                    addFingerLoginView()
                } else if (value == "changeUser") { //点击更换账号
                    LoginStateStore.getWebView().loadUrl(
                        "javascript:try{setTimeout(function(){" +
                                "\$ID(\"username\").value = \"\";\n" +
                                "\$ID(\"password\").value = \"\";\n" +
                                "\$ID(\"userck\").checked=false;\n" +
                                "\$ID(\"passck\").checked=false;},100)}" + "catch(e){alert(e);}"
                    )

                    getContainerLayout()?.removeView(fingerLoginView)
                } else if (value == "ChildPageClose"){
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Adds the shared fingerprint bar to the container and wires its two buttons. The fingerprint
     * button restores the login form, removes the bar and opens FingerPrintActivity. The
     * change-user button removes the bar and clears the form and its checkboxes. The view is also
     * handed to LoginStateStore.
     */
    private fun addFingerLoginView() {
        if (fingerLoginView == null) {
            fingerLoginView =
                LayoutInflater.from(this).inflate(R.layout.frame_fingerlogin_bottom, null)
        }

        val tv_useFingerLogin: TextView? =
            fingerLoginView?.findViewById<TextView?>(R.id.tv_useFingerLogin)
        val tv_changeUser: TextView? = fingerLoginView?.findViewById<TextView?>(R.id.tv_changeUser)

        val containerLayout = getContainerLayout()
        containerLayout?.addView(fingerLoginView)

        LoginStateStore.setFingerLoginBottomView(this.fingerLoginView)

        tv_useFingerLogin?.setOnClickListener { view: View? ->
            LoginStateStore.getWebView().loadUrl(
                "javascript:try{setTimeout(function(){" +
                        "\$(\"#username\").removeAttr('readonly');\n" +
                        "\$ID(\"username\").value = \"\";\n" +
                        "\$ID(\"password\").value = \"\";\n" +
                        "\$(\"#configbtn\").show();\n" +
                        "document.getElementById(\"copyrightbar\").style.visibility=\"visible\";\n" +
                        "document.getElementById(\"remember\").style.visibility=\"visible\";}," +
                        "100)}catch(e){alert(e);}"
            )
            getContainerLayout()?.removeView(fingerLoginView)
            startActivity(Intent(this, FingerPrintActivity::class.java))
        }
        tv_changeUser?.setOnClickListener { v: View? ->
            getContainerLayout()?.removeView(fingerLoginView)
            LoginStateStore.getWebView().loadUrl(
                "javascript:try{setTimeout(function(){" +
                        "\$(\"#username\").removeAttr('readonly');\n" +
                        "\$ID(\"username\").value = \"\";\n" +
                        "\$ID(\"password\").value = \"\";\n" +
                        "\$ID(\"userck\").checked=false;\n" +
                        "\$ID(\"passck\").checked=false;\n" +
                        "\$(\"#configbtn\").show();\n" +
                        "document.getElementById(\"copyrightbar\").style.visibility=\"visible\";\n" +
                        "document.getElementById(\"remember\").style.visibility=\"visible\";}," +
                        "100)}catch(e){alert(e);}"
            )
        }


        // Detects the keyboard from the container's bottom edge. A shrink of more than 200 px,
        // such as 1920 to 1100, hides the bar, and a growth of more than 200 px shows it again 200
        // ms later. Smaller changes are ignored.
        if (!fingerLayoutListenerAdded) getContainerLayout()?.addOnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            // 键盘弹出时隐藏底部栏，收起后延迟显示
            if (oldBottom - bottom > 200) {
                fingerLoginView?.visibility = View.INVISIBLE
            }
            if (bottom - oldBottom > 200) {
                Handler().postDelayed({ fingerLoginView?.visibility = View.VISIBLE }, 200L)
            }
        }
        // The flag latches only once a container existed to receive the listener, so a call made
        // before the layout exists tries again next time.
        fingerLayoutListenerAdded = fingerLayoutListenerAdded || getContainerLayout() != null
    }

    override fun onPause() {
        super.onPause()

    }


    /**
     * Answers showPage. A cancelled pick and an unreadable contact both reply with status 1 and an
     * empty string. Otherwise the reply is {"userName", "phoneNumber"}, filled from the first two
     * entries ContactReader returns.
     */
    private val contactLauncher: ActivityResultLauncher<Void?> =
        registerForActivityResult(ActivityResultContracts.PickContact()) { uri: Uri? ->
            if (uri == null) {
                JsBridge.invokeCallback(webView!!, 1, callbackId!!, "")
            } else {
                val info = ContactReader(this@MainActivity).readContact(uri)
                if (info != null) {
                    val resultObject = JSONObject()
                    try {
                        resultObject.put("userName", info[0])
                        resultObject.put("phoneNumber", info[1])
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    JsBridge.invokeCallback(webView!!, 1, callbackId!!, resultObject.toString())
                } else {
                    JsBridge.invokeCallback(webView!!, 1, callbackId!!, "")
                }
            }
        }


    /**
     * Only RESULT_OK with data sends a reply; a cancel sends nothing to the page. Missing
     * coordinates default to 0.0.
     */
    private val locationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            if (result!!.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    // Get the location data from the MarkLocationActivity
                    val latitude = data.getDoubleExtra("latitude", 0.0)
                    val longitude = data.getDoubleExtra("longitude", 0.0)
                    val address = data.getStringExtra("address")

                    // Send the location back to the web page
                    webView?.post { sendLocationToWeb(latitude, longitude, address) }
                }
            }
        }

    /**
     * Sends {"lat", "lng", "address"} to the web view and callback id that markLocation saved;
     * both must still be set.
     */
    private fun sendLocationToWeb(latitude: Double, longitude: Double, address: String?) {
        // Create a JSONObject with location data
        val jsonObject = JSONObject()
        jsonObject.put("lat", latitude)
        jsonObject.put("lng", longitude)
        jsonObject.put("address", address)

        // Send the data to the web page
        JsBridge.invokeCallback(this.webView!!, 1, this.callbackId!!, jsonObject.toString())
    }

    override fun setOrientation(type: Int) {
    }

    /**
     * Three groups of request codes. 1000 and 1001 make the current page call willLogin(),
     * whatever the result code. 1200 with RESULT_OK runs OCR on the saved photo. 10002 with
     * RESULT_OK and data returns the "name" extra to the pending webView and callbackId.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 || requestCode == 1001) {
            getCurrentWebView()?.loadUrl("javascript:willLogin()")
        }
        if (requestCode == 1200 && resultCode == RESULT_OK) // 识别成功回调
        {

            // Recognition reads the same file that startOcr told CameraActivity to write, so both
            // must use FileUtil.getSaveFile.
            val param = GeneralParams()
            param.setDetectDirection(true) // 是否检测图像朝向
            param.setVertexesLocation(true) // 是否返回文字框坐标
            param.setRecognizeGranularity("small") // 是否定位单字符位置
            param.setImageFile(File(FileUtil.getSaveFile(applicationContext).absolutePath)) // 设置本地图片路径
            showDialog(getString(R.string.str_doing_card_distinguish))
            // 调用通用文字识别服务
            OCR.getInstance(this).recognizeAccurateBasic(param, object :
                OnResultListener<GeneralResult> {
                override fun onResult(result: GeneralResult?) {
                    closeDialog()
                    // OcrParserService works from these static fields, so all four are set before
                    // startHandleAction. The word list is null when the result is null.
                    OcrParserService.activity = this@MainActivity
                    OcrParserService.generalResultList = result?.wordList
                    OcrParserService.webview = webView
                    OcrParserService.callbackId = callbackId

                    OcrParserService.startHandleAction(this@MainActivity)
                }

                // A recognition error only closes the dialog, and the page receives no callback.
                override fun onError(error: OCRError?) {
                    closeDialog()
                }
            })
        } else if (requestCode == 10002 && resultCode == RESULT_OK && data != null) {
            // 连接打印机返回
            val address = data.getStringExtra("name")
            // With no pending web view there is nothing to answer, so the result is dropped.
            if (webView == null) {
                return
            }
            // An empty name replies status 0 with a fixed message; otherwise the name is returned
            // with status 1.
            if (TextUtils.isEmpty(address)) {
                JsBridge.invokeCallback(
                    webView!!, 0, callbackId!!,
                    "未匹配到蓝牙设备"
                )
            } else {
                Logger.log(tag, address)
                JsBridge.invokeCallback(webView!!, 1, callbackId!!, address)
            }
        }
    }

    /**
     * Reopening the activity with the extras id, url and objIndex opens that window. A missing
     * extra becomes the string "null" through toString, and JSONObject("null") throws, so without
     * objIndex no window opens.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            try {
                val id = intent.getStringExtra("id").toString()
                val url = intent.getStringExtra("url").toString()
                val bundle = intent.getExtras()
                val objIndex = JSONObject(bundle?.getString("objIndex").toString())
                openWindow(id, url, objIndex)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only a back-key press, key code 4 (KEYCODE_BACK) with action 0 (ACTION_DOWN), is handled
     * here; everything else goes to the base class. In order, it dismisses the DataWedgeManager
     * dialog if shown and counts down notification-opened pages. Then, depending on how many
     * windows are left, it closes the app, lets the page handle back, or pops the top window.
     */
    override fun onKeyDown(i: Int, keyEvent: KeyEvent?): Boolean {
        if (i != 4 || keyEvent == null || keyEvent.getAction() != 0) return super.onKeyDown(i, keyEvent)

        if (DataWedgeManager.getInstance().getDialog() != null && DataWedgeManager.getInstance().getDialog().isShowing()) {
            DataWedgeManager.getInstance().getDialog().dismiss()
            return true
        }

        // clickNotifyCount names the newest entry, "key" + count, in clickNotifyCountMap. With
        // count 2 and key2 at 3, a back press lowers key2 to 2. When key2 reaches 1, the entry is
        // removed, the count drops to 1 and finish() is requested, yet the window handling below
        // still runs during the same press.
        if (PushState.clickNotifyCount >= 1) {
            val key = "key" + PushState.clickNotifyCount
            var num = PushState.clickNotifyCountMap[key] as Int
            if (num == 1) {
                PushState.clickNotifyCount--
                PushState.clickNotifyCountMap.remove(key)
                finish()
            } else {
                num--
                PushState.clickNotifyCountMap[key] = num
            }
        }

        // With one window left the app closes after clearing WindowManager2; with none it closes
        // without clearing.
        if (WindowManager2.getInstance().count() == 1) { //如果仅有一窗，退出App
            closeAllWebViews()
            WindowManager2.getInstance().clear()
            finish();
            return true
        } else if (WindowManager2.getInstance().count() == 0) {
            closeAllWebViews();
            finish();
            return true
        } else if (isSpecialPage(getCurrentWebView()?.tag.toString() ) ) {
            goBackInWebView();
            return  true
        } else if (isHomeUrl(getCurrentWebView()?.tag.toString())) {
            // On a home page, a web view with history finishes the activity, and one without
            // history is sent window.__onback().
            if (WindowManager2.getInstance().count() == 1) { //首页单屏关闭App
                finish();
            } else {
                if (getCurrentWebView() != null && getCurrentWebView()!!.canGoBack()) {
                    finish();
                } else {
                    goBackInWebView();
                }
            }
            return true
        }

        if (getCurrentWebView() != null) {
            // The window to close is the current view's, unless the last web view in
            // WindowManager2 has a different, non-empty name, in which case that one is closed.
            // The previous window receives evalPopWindow with {"__uuid__": uuid}, becomes
            // Constant.WEBVIEW, and the closed window is removed.
            var uuid = WindowManager2.getInstance().findWindowName(getCurrentWebView())
            val uuid3 = WindowManager2.getInstance().findWindowName(WindowManager2.getInstance().getLastWebView())
            if (!TextUtils.isEmpty(uuid3) && uuid3 != uuid) {
                uuid = uuid3
            }
            val lastWebView = WindowManager2.getInstance().getPreviousWebView(uuid)
            var lastHeight = 0
            if (lastWebView != null) {
                Constant.popWindowId = WindowManager2.getInstance().findWindowName(lastWebView)
                lastHeight = lastWebView.height
            }
            val currentHeight = getCurrentWebView()?.height
            if (lastWebView != null) {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("__uuid__", uuid)
                    lastWebView.loadUrl("javascript:window.evalPopWindow('$jsonObject')")
                    Constant.WEBVIEW = lastWebView
                    removeWindow(uuid)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // currentHeight was read before the removal. If the previous window is taller than the
            // closed one, for example 1800 against 900 px, and the url of the web view current at
            // this point lacks /bill/options.html, the window below the previous one is popped too
            // with the same evalPopWindow call.
            if (lastHeight > currentHeight!!) {


                val url =getCurrentWebView()?.url
                if (url != null && !url.contains("/bill/options.html")) {
                    val uuid1 = WindowManager2.getInstance().findWindowName(lastWebView)
                    val allWebView =
                        WindowManager2.getInstance().getPreviousWebView(uuid1)
                    if (allWebView != null) {
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("__uuid__", uuid1)
                            allWebView.loadUrl("javascript:window.evalPopWindow('$jsonObject')")
                            removeWindow(uuid1)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // An open rich toolbar is closed and the editor id cleared, as in closeWindow.
            val toolBar = getRichToolBar()
            if (toolBar != null && toolBar.visibility == View.VISIBLE) {
                getRichToolBar()?.visibility = View.GONE
                getRichToolBar()?.setRichCallback(null)
                if (!TextUtils.isEmpty(ConstantsHolder.editorId)) {
                    ConstantsHolder.editorId = ""
                }
            }
            return true
        } else {
            finish()
            return true
        }
    }

    /**
     * Disables and then re-enables MyNotificationListenerService's component, leaving it enabled;
     * DONT_KILL_APP keeps the process alive through both changes.
     */
    override fun onDestroy2() {
        // 开启服务
        val pm = this.packageManager
        // 切换状态Component
        pm.setComponentEnabledSetting(
            ComponentName(
                this,
                MyNotificationListenerService::class.java
            ), PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        pm.setComponentEnabledSetting(
            ComponentName(
                this,
                MyNotificationListenerService::class.java
            ), PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Stops and destroys only the current web view, detaching its JS interface and client first,
     * then clears the current reference.
     */
    fun closeAllWebViews() {
        try {
            val webView = getCurrentWebView()
            if (webView != null) {
                webView.stopLoading();
                webView.removeJavascriptInterface(getJsInterfaceName());
                webView.setWebViewClient(null);
                webView.destroy();
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
        setCurrentWebView(null);
    }

    /**
     * Hands back navigation to the page's own window.__onback().
     */
    fun goBackInWebView() {
        getCurrentWebView()?.loadUrl("javascript:window.__onback()");
    }

    override fun hideRichToolBarOnUi() {
        runOnUiThread { getRichToolBar()?.visibility = View.GONE }
    }

    /**
     * Goes back one page, then reloads whatever web view is current 300 ms later.
     */
    override fun goBackAndReload() {
        runOnUiThread {
            getCurrentWebView()?.goBack()
            getCurrentWebView()?.postDelayed({ getCurrentWebView()?.reload() }, 300L)
        }
    }

    override fun release() {
    }

    override fun getItemAt(position: Int): String {
        return ""
    }

    /**
     * Only a grant replies, sending status 1 and "true" under params[0] to the current page; a
     * denial sends nothing.
     */
    override fun requestLocation(webView: WebView, params: JSONArray) {
        runOnUiThread {
            AppPermissionHelper.with(this).permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).request(object : PermissionCallback {
                override fun onDenied(permissions: MutableList<String>, value: Boolean) {
                    super.onDenied(permissions, value)
                }

                override fun onGranted(permissions: MutableList<String>, value: Boolean) {
                    val view = getCurrentWebView()
                    if (view != null) {
                        JsBridge.invokeCallback(view, 1, params.optString(0), "true")
                    }
                }
            })
        }
    }

    override fun setStatusBarColor(params: JSONArray) {
        // An empty or invalid color string leaves the bar as it is.
        runOnUiThread { StatusBarUtils.setStatusBarColor(this, params.optString(1)) }
    }

    /**
     * A params[1] of 1 shows the loading indicator. Any other value, including a missing one read
     * as 0, hides it.
     */
    override fun toggleLoading(params: JSONArray) {
        runOnUiThread {
            if (params.optInt(1) == 1) {
                showRequestLoading()
            } else {
                hintRequestLoading()
            }
        }
    }

    override fun startVoiceInput(webView: WebView, callbackId: String) {
        DataWedgeManager.getInstance().startVoiceInputForWeb(this, webView, callbackId)
    }

    /**
     * params[1] is a JSON object, and without "url" nothing is shared. When "url" is present,
     * "filesize" and "shareType" must be as well, because getString throws on missing keys.
     * shareTitle defaults to empty.
     */
    override fun share(webView: WebView, params: JSONArray) {
        runOnUiThread {
            val obj = JSONObject(params.optString(1))
            if (obj.has("url")) {
                val url = obj.getString("url")
                val shareTitle = if (obj.has("shareTitle")) obj.getString("shareTitle") else ""
                val info = ShareInfo(shareTitle, obj.getString("filesize"), url, obj.getString("shareType"))
                ShareHelper.share(this, info)
            }
        }
    }

    /**
     * optLong turns params[1] into the editor id. Both 17 and "17" give "17", while a non-numeric
     * value gives "0".
     */
    override fun showRichToolBar(params: JSONArray) {
        runOnUiThread {
            ConstantsHolder.editorId = params.optLong(1).toString()
            getRichToolBar()?.visibility = View.VISIBLE
            getRichToolBar()?.bindWebView(getCurrentWebView()!!)
            getRichToolBar()?.setRichCallback(this)
        }
    }

    /**
     * Unlike the optString used elsewhere, getString throws when params[0] is missing.
     */
    override fun notifyReady(params: JSONArray) {
        val view = getCurrentWebView()
        if (view != null) {
            JsBridge.invokeCallback(view, 1, params.getString(0), "true")
        }
    }

    /**
     * The 10002 branch of onActivityResult answers this webView and callbackId with the printer
     * name.
     */
    override fun connectPrinter(webView: WebView, params: JSONArray) {
        super.connectPrinter(webView, params)
        callbackId = params.optString(0)
        this.webView = webView
        PrinterManager.getInstance().requestPermissions(this)
    }

    /**
     * params[1] is the print content, passed to startPrintTask on the UI thread after initHelper.
     */
    override fun printData(params: JSONArray) {
        super.printData(params)
        PrinterManager.getInstance().initHelper()
        runOnUiThread { PrinterManager.getInstance().startPrintTask(this, params.optString(1)) }
    }


    /**
     * Recognized text is inserted into the editor as {"type":"text", "html": text}. The editor id
     * is spliced into the script unquoted, as in window.insertHTML({...},17,true).
     */
    override fun onVoice() {
        DataWedgeManager.getInstance().startVoiceInputWithCallback(this) { text ->
            val obj = JSONObject()
            obj.put("type", "text")
            obj.put("html", text)
            getCurrentWebView()?.loadUrl("javascript:window.insertHTML(" + obj + "," + ConstantsHolder.editorId + ",true)")
        }
    }

    /**
     * True for a non-empty path that does not end in .gif, compared in lower case: "a.GIF" gives
     * false, "a.jpg" gives true, and null or "" gives false.
     */
    private fun isNotGifPicture(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        val type = path!!.lowercase(Locale.getDefault())
        return !type.endsWith(".gif")
    }

    /**
     * Same test as isNotGifPicture, used as the filter in compressAndUploadImage.
     */
    private fun isNotGifImage(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        val type = url!!.lowercase(Locale.getDefault())
        return !type.endsWith(".gif")
    }

    override fun openWindow(id: String, url: String, objIndex: JSONObject) {
        runOnUiThread(Runnable { openUrlInWindow(url, id, objIndex) })
    }

    /**
     * Routes by url substring. Scan pages (scan.html, scan-pandian.html or .html?pageType=scan)
     * open in CommonPreActivity with the window id, url and objIndex. barcode.html?datatype=url
     * closes that window and runs startQrScan. Any other url loads as a web window.
     */
    private fun openUrlInWindow(
        url: String,
        id: String,
        objIndex: JSONObject
    ) {
        if (url.contains("scan.html") || url.contains("scan-pandian.html")
            || url.contains(".html?pageType=scan")
        ) {
            val intent = Intent(this@MainActivity, CommonPreActivity::class.java)
            intent.putExtra("windowId", id)
            intent.putExtra("url", url)
            intent.putExtra("objIndex", objIndex.toString())
            startActivity(intent)
        } else if (url.contains("barcode.html?datatype=url")) {
            closeWindow(id)
            startQrScan()
        } else {
            loadWindow(id, url, objIndex)
        }
    }

    /**
     * A non-empty barcode_string takes precedence. Otherwise the list is joined with carriage
     * returns, so ["A","B","C"] becomes "A\rB\rC". A broadcast with neither is ignored, and
     * delivery follows the sendScanToWeb rule.
     */
    private val scanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "android.intent.ACTION_DECODE_DATA") {
                val barcodeString =
                    intent.getStringExtra("barcode_string")
                val barcodeStringList =
                    intent.getStringArrayExtra("barcode_stringLists")
                var scanResult = ""
                if (!TextUtils.isEmpty(barcodeString)) {
                    scanResult = barcodeString!!
                } else if (barcodeStringList != null) {
                    for (i in barcodeStringList.indices) {
                        scanResult = if (i == 0) {
                            barcodeStringList[i]
                        } else {
                            (scanResult + "\r"
                                    + barcodeStringList[i])
                        }
                    }
                } else {
                    return
                }
                val jsonObjectscan = JSONObject()
                try {
                    jsonObjectscan.put("arguments", scanResult)
                    jsonObjectscan.put("method", "onReceive")
                    val webView = Constant.WEBVIEW
                    if (webView != null) {
                        if (webView != getCurrentWebView()) {
                            return
                        }
                        if (Constant.callbackMap[Constant.WEBVIEW] != null) {
                            JsBridge.invokeCallback(
                                Constant.WEBVIEW, 1,
                                Constant.callbackMap[Constant.WEBVIEW] as String, jsonObjectscan
                            )
                        } else {
                            val entry = Constant.getTail(Constant.callbackMap)
                            JsBridge.invokeCallback(entry.key as WebView, 1, entry.value as String, jsonObjectscan)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Delivery rule for scans. The payload {"arguments": result, "method": "onReceive"} goes to
     * Constant.WEBVIEW only, and only while it is the current web view. The callback id comes from
     * Constant.callbackMap under that view; if it has none, the map's tail entry supplies both the
     * target view and the id. Nothing is sent when Constant.WEBVIEW is null.
     */
    fun sendScanToWeb(scanResult: String?) {
        val jsonObjectscan = JSONObject()
        try {
            jsonObjectscan.put("arguments", scanResult)
            jsonObjectscan.put("method", "onReceive")
            val webView = Constant.WEBVIEW
            if (webView != null) {
                if (webView != getCurrentWebView()) {
                    return
                }
                if (Constant.callbackMap[Constant.WEBVIEW] != null) {
                    JsBridge.invokeCallback(
                        Constant.WEBVIEW, 1,
                        Constant.callbackMap[Constant.WEBVIEW] as String, jsonObjectscan
                    )
                } else {
                    val entry =
                        Constant.getTail(Constant.callbackMap)
                    JsBridge.invokeCallback(entry.key as WebView, 1, entry.value as String, jsonObjectscan)
                }
            }
            Logger.log(tag, jsonObjectscan.toString())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opened when requestOverlayPermission is denied, and through the companion's
     * openSettingsFromDialog.
     */
    private fun openNotificationSettings() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val sdkInt = Build.VERSION.SDK_INT
        // The two branches cover every SDK level. From 23 on the app-details page opens; up to 22
        // the notification page opens with package and uid extras.
        if (sdkInt >= Build.VERSION_CODES.M) {
            Log.d(
                "ServiceManger",
                "\u8bbe\u5907Build.VERSION.SDK_INT = " + sdkInt +
                        "   Build.VERSION.SDK_INT > 23\u7684\u60c5\u51b5\uff0c\u53bb\u5e94\u7528\u8be6\u60c5\u754c\u9762"
            )
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:" + packageName)
            startActivity(intent)
        } else if (sdkInt < Build.VERSION_CODES.N) {
            Log.d(
                "ServiceManger",
                "\u8bbe\u5907Build.VERSION.SDK_INT = " + sdkInt +
                        "   21 <= Build.VERSION.SDK_INT <= 23\u7684\u60c5\u51b5\uff0c\u53bb\u901a\u77e5\u8bbe\u7f6e\u754c\u9762"
            )
            Log.d(
                "ServiceManger",
                "Build.VERSION_CODES >= 21\u7684\u60c5\u51b5\uff0c\u8bbe\u5907\u7684Build.VERSION.SDK_INT =\uff1a" + sdkInt
            )
            Log.d("ServiceManger", packageName)
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
            startActivity(intent)
        }
    }

    /**
     * Editor insert path: the image is compressed into its own folder, then uploadImage inserts it
     * into the editor and reports to callback. The loading indicator appears when compression
     * starts and is hidden by the upload's result or by a compression error. A compression error
     * never reaches callback, and a null path does nothing.
     */
    private fun compressAndInsertImage(path: String?, callback: ResultCallback?) {
        if (path != null) {
            val sourceFile = File(path)
            ImageCompressor.with(this).load(sourceFile).setTargetDir(sourceFile.parent).ignoreBy(100)
                .filter { isNotGifPicture(it) }
                .setCompressListener(object : CompressListener {
                    override fun onSuccess(file: File?) {
                        uploadImage(file, callback)
                    }

                    override fun onError(e: Throwable?) {
                        hintRequestLoading()
                    }

                    override fun onStart() {
                        showRequestLoading()
                    }
                }).launch()
        }
    }

    /**
     * Page-callback path. Files under 500 KB by integer division are sent uncompressed: 511,999
     * bytes is 499 KB and goes as is, while 512,000 bytes is 500 KB and is compressed at quality
     * 60 unless given. A missing file reads as length 0 and is sent directly.
     */
    private fun compressAndUploadImage(fileName: String?, type: Int, quality: Int = 60) {
        if (fileName != null) {
            val sourceFile = File(fileName)
            if (sourceFile.length() / 1024 < 500) {
                uploadSizedFile(sourceFile, type)
                return
            }
            ImageCompressor.with(this).load(sourceFile).setTargetDir(sourceFile.parent).ignoreBy(100).setQuality(quality)
                .filter { isNotGifImage(it) }
                .setCompressListener(object : CompressListener {
                    override fun onSuccess(file: File?) {
                        uploadSizedFile(file, type)
                    }

                    override fun onError(e: Throwable?) {
                        hintRequestLoading()
                    }

                    override fun onStart() {
                        showRequestLoading()
                    }
                }).launch()
        }
    }

    /**
     * Non-image attachment: posts the file with isfile, isutf8 and its name, plus the session user
     * id. The server's response is inserted into the editor as a "file" item. A failure only hides
     * the loading indicator.
     */
    fun uploadFile(file: File?) {
        if (file != null) {
            val map = HashMap<String, Any>()
            map["__urlencode"] = 1
            map["isfile"] = 1
            map["isutf8"] = 1
            map["filename"] = file.name
            map["userid"] = KvStore.decodeString("session", "")
            showRequestLoading()
            NetworkManager.getInstance().uploadFile(
                ApiUrls.getBaseUrl(), "/sysa/mobilephone/upload.asp", map, file,
                MimeTypeEnum.getFileType(file.absolutePath), object : ResponseCallback {
                    override fun onSuccess(requestUrl: String?, response: String?, message: String?) {
                        hintRequestLoading()
                        val obj = JSONObject()
                        obj.put("type", "file")
                        obj.put("html", response)
                        getCurrentWebView()?.loadUrl("javascript:window.insertHTML(" + obj + "," + ConstantsHolder.editorId + ",true)")
                    }

                    override fun onFailed(requestUrl: String?, code: Int, message: String?) {
                        hintRequestLoading()
                    }
                }, null
            )
        } else {
            hintRequestLoading()
        }
    }

    /**
     * On success the response goes into the editor as an "img" item, the uploaded file is deleted,
     * and callback gets the item JSON with true. On failure callback gets the message with false,
     * which reads "null" when no message is given. Unlike uploadFile, this method shows no loading
     * indicator itself; the compressor's onStart does.
     */
    private fun uploadImage(file: File?, callback: ResultCallback?) {
        if (file != null) {
            val map = HashMap<String, Any>()
            map["__urlencode"] = 1
            map["ispic"] = 1
            map["userid"] = KvStore.decodeString("session", "")
            NetworkManager.getInstance().uploadFile(
                ApiUrls.getBaseUrl(), "/sysa/mobilephone/upload.asp", map, file,
                MimeTypeEnum.getFileType(file.absolutePath), object : ResponseCallback {
                    override fun onSuccess(requestUrl: String?, response: String?, message: String?) {
                        hintRequestLoading()
                        val obj = JSONObject()
                        obj.put("type", "img")
                        obj.put("html", response)
                        getCurrentWebView()?.loadUrl("javascript:window.insertHTML(" + obj + "," + ConstantsHolder.editorId + ",true)")
                        FileUtils.deleteSilently(file)
                        callback?.onResult2(obj.toString(), true)
                    }

                    override fun onFailed(requestUrl: String?, code: Int, message: String?) {
                        hintRequestLoading()
                        callback?.onResult2("" + message, false)
                    }
                }, null
            )
        } else {
            hintRequestLoading()
        }
    }

    /**
     * Host and path are chosen in two steps. A stored "mesb" host plus message mode sends to that
     * host, with a trailing slash added, at file/uploadFileResultEntity; otherwise the base url
     * and upload.asp are used. Type 1 then swaps the path for SYSN/view/comm/uploader.ashx and
     * sets the flag, whatever the host. With mesb "h" and type 0, the upload goes to "h/" +
     * "file/uploadFileResultEntity".
     */
    private fun uploadSizedFile(sourceFile: File?, type: Int) {
        if (sourceFile != null) {
            val map = HashMap<String, Any>()
            var host = ApiUrls.getBaseUrl()
            var isMes = false
            val empty = TextUtils.isEmpty(KvStore.decodeString("mesb", ""))
            var flag = false
            var path: String
            if (!empty && isMessageMode) {
                host = KvStore.decodeString("mesb", "")
                if (!host.endsWith("/")) {
                    host = host + "/"
                }
                isMes = true
                path = "file/uploadFileResultEntity"
            } else {
                path = "/sysa/mobilephone/upload.asp"
            }
            if (type == 1) {
                map["__msgid"] = "uploader"
                map["userid"] = KvStore.decodeString("session", "")
                path = "SYSN/view/comm/uploader.ashx"
                flag = true
            } else {
                map["__urlencode"] = 1
                map["ispic"] = 1
                map["userid"] = KvStore.decodeString("session", "")
            }
            NetworkManager.getInstance().uploadFileWithFlag(
                host, path, map, sourceFile,
                MimeTypeEnum.getFileType(sourceFile.absolutePath), flag, object : ResponseCallback {
                    override fun onSuccess(requestUrl: String?, response: String?, message: String?) {
                        hintRequestLoading()
                        val obj = JSONObject()
                        obj.put("type", "img")
                        // In message mode the reply is parsed as JSON; data.url becomes an IMG
                        // tag, with data.fileId alongside, and a reply without data sends only the
                        // type. Otherwise the raw reply is the html, typed "imgId" for type 1.
                        if (isMes) {
                            val result = JSONObject(response)
                            if (result.has("data")) {
                                val data = result.getJSONObject("data")
                                obj.put("html", "<IMG border=0 src='" + data.getString("url") + "'>")
                                obj.put("fileId", data.getString("fileId"))
                            }
                        } else {
                            if (type == 1) {
                                obj.put("type", "imgId")
                            }
                            obj.put("html", response)
                        }
                        // The reply goes to the web view and id that chooseImage or takePicture
                        // stored in ConstantsHolder, not to this class's webView and callbackId.
                        JsBridge.invokeCallback(
                            ConstantsHolder.upLoadImgWebView!!, 1,
                            ConstantsHolder.upLoadImgID, obj
                        )
                        FileUtils.deleteSilently(sourceFile)
                    }

                    override fun onFailed(requestUrl: String?, code: Int, message: String?) {
                        hintRequestLoading()
                    }
                }, null
            )
        } else {
            hintRequestLoading()
        }
    }

    /**
     * The dialog has no cancel button; confirming calls requestOverlayPermission.
     */
    fun showNotifyDialog() {
        AlertDialog.Builder(this)
            .setMessage(getResources().getString(R.string.str_set_notify_permission))
            .setPositiveButton(
                getResources().getString(R.string.str_confirm)) { dialog, which ->
                    requestOverlayPermission() }
            .show()
    }
}
