/*
 * Hosts a web page passed in the "url" extra inside the layout's web view and lets its script call
 * back into the activity through a JsBridge registered as "xiquessWeb". Result launchers for
 * ordinary and camera activity results are handed to the web view, which routes returned results
 * back into itself. While the page is open, TrafficService is started with hideType; onDestroy
 * starts it again with showType. Page titles replace the header text, and the left header button
 * walks back through web history before closing the screen.
 */
package com.prinenex.erpmobile.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import web.bridge.JsBridge
import bridge.JsBridgeCallback
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.components.service.TrafficService
import com.prinenex.erpmobile.databinding.ActivityCustomerServiceBinding
import com.prinenex.work.base.BaseActivity
import com.prinenex.work.base.CommonDialog
import permission.PermissionCallback
import permission.PermissionRequest

class CustomerServiceActivity : BaseActivity(), JsBridgeCallback {

    lateinit var binding: ActivityCustomerServiceBinding


    /**
     * Created as a property initializer so it is registered before the activity reaches STARTED,
     * which the AndroidX result API requires; the whole ActivityResult is passed to the web view.
     */
    private val webResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        run {
            binding.mywb.handleActivityResult(result)
        }
    }
    /**
     * Only the result code is forwarded here, so any data Intent returned by the camera activity
     * is not passed on.
     */
    private val cameraResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        run {
            binding.mywb.handleFileChooserResult(result.resultCode)
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_customer_service

    override fun getLayoutView(): View {
        binding = ActivityCustomerServiceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        val url = intent.getStringExtra("url")
        // The launchers must be attached before loadUrl so that a page asking for files or the
        // camera right after loading already has them.
        binding.mywb.setResultLauncher(webResultLauncher)
        binding.mywb.setResultLauncherCamera(cameraResultLauncher)
        val jsBridge = JsBridge(this)
        jsBridge.setCallback(this)
        // The bridge calls this activity back through JsBridgeCallback, which is how
        // requestAudioRecord and openInBrowser are reached from page script.
        binding.mywb.addJavascriptInterface(jsBridge, "xiquessWeb")
        binding.mywb.loadUrl(url);
        // Paired with the showType request in onDestroy, so each open of this screen sends one
        // hide and one show.
        val intent1 = Intent(this, TrafficService::class.java)
        intent1.putExtra("type", TrafficService.hideType)
        startService(intent1)
        binding.mywb.setOnWebChromeClientListener { view, title ->
            if(!TextUtils.isEmpty(title)) {
                binding.tvTitle.text = title
            }
        }
    }

    override fun initData() {

    }

    override fun listener() {
        binding.llLeft.setOnClickListener {
            // Back press first pops web history; the activity finishes only once the page has no
            // earlier entry.
            if(binding.mywb.canGoBack()) {
                binding.mywb.goBack()
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // An exception from destroying the web view is caught and printed so that the show request
        // below is still sent.
        try {
            binding.mywb.destroy()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val intent1 = Intent(this, TrafficService::class.java)
        intent1.putExtra("type", TrafficService.showType)
        startService(intent1)
    }

    override fun requestAudioRecord(obj: String) {
        // Only the denial path has behaviour: when the user chose never to ask again, a dialog
        // offers the system settings, otherwise a toast explains why the permission is needed.
        PermissionRequest.with(this).permission(Manifest.permission.RECORD_AUDIO).request(object : PermissionCallback {
            override fun onDenied(permissions: MutableList<String>, isNeverAskAgain: Boolean) {
                super.onDenied(permissions, isNeverAskAgain)
                if (isNeverAskAgain) {
                    CommonDialog(this@CustomerServiceActivity, "title:"+getString(R.string.str_tips_title), "desc:"+resources.getString(R.string.str_not_get_audio_record), "confirm:"+resources.getString(R.string.str_to_set), "cancel:"+resources.getString(R.string.str_cancel)).setConfirmListener(object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            openSystemSettings()
                        }
                    }).show()
                } else {
                    showToast(resources.getString(R.string.str_audio_record))
                }
            }

            // Nothing is done when the permission is granted.
            override fun onGranted(permissions: MutableList<String>,allGranted : Boolean) {

            }
        })
    }

    //打开系统设置
    private fun openSystemSettings() {
        val localIntent = Intent()
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        //Android 6.0以上 跳转到详细页
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("ServiceManger", "设备Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + "   Build.VERSION.SDK_INT > 23的情况，去应用详情界面")
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.addCategory(Intent.CATEGORY_DEFAULT)
            localIntent.data = Uri.parse("package:$packageName")
            startActivity(localIntent)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Log.d("ServiceManger", "设备Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + "   21 <= Build.VERSION.SDK_INT <= 23的情况，去通知设置界面")
            Log.d("ServiceManger", "Build.VERSION_CODES >= 21的情况，设备的Build.VERSION.SDK_INT =：" + Build.VERSION.SDK_INT)
            Log.d("ServiceManger", packageName)
            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            localIntent.putExtra("app_package", packageName)
            localIntent.putExtra("app_uid", this.applicationInfo.uid)
            startActivity(localIntent)
        }
    }

    override fun openInBrowser(url: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        // The chooser is shown only when some activity can handle the VIEW intent; otherwise a
        // toast asks the user to install a browser.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(applicationContext, "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
