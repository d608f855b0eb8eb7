/*
 * Runs the launch screen: on first start it shows a privacy dialog, saves the user's agreement and
 * initialises the app SDKs, while later starts skip straight on. It then reads the bundled web
 * manifest and any downloaded one to set the local web path and stored version name, and after a
 * short delay moves on. Below Android O it first makes sure the X5 web core is present, offering a
 * download and install dialog when it is not. Finally it opens login, home or a blank web page,
 * based on the stored session and login mode, and closes itself.
 */
package com.prinenex.erpmobile.ui.activity.login

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.databinding.ActivityLaunchPageBinding
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.erpmobile.ui.activity.HomeActivity
import com.prinenex.work.base.BaseActivity
import dialog.PrivacyDialog
import dialog.X5DownloadDialog
import web.bridge.AppConfig as LocalWebConfig
import app.util.AppFileStorage
import app.util.FileReader2
import app.util.Logger
import app.jsbridge.ServiceManager
import app.session.PrefsHelper
import v4.SpUtils
import config.AppConfig
import java.io.File
import org.json.JSONObject

class LaunchPageActivity: BaseActivity() {

    /**
     * Assigned in getLayoutView; init, the animation and the countdown all read it, so they depend
     * on that having run first.
     */
    private lateinit var binding: ActivityLaunchPageBinding
    /**
     * Milliseconds init waits before navAfterDelay runs.
     */
    private val splashDelay=1000L

    /**
     * Kept as a field so the install listener can dismiss the dialog once the core is installed.
     */
    private var downloadDialog: X5DownloadDialog? = null

    /**
     * Reveals the text one character at a time: the animator runs from 0 to length over 2000 ms
     * and the truncated value is the visible prefix length, so 10 characters show about one more
     * every 200 ms. Null or empty text does nothing.
     */
    private fun enterSplashAnimation(welcomeWords: String?){
            if (welcomeWords != null && welcomeWords != "") {
                val length = welcomeWords.length
                val words=CharArray(length){welcomeWords[it]}
                val heightAnimator = ValueAnimator.ofFloat(0f, length.toFloat())
                heightAnimator.addUpdateListener {
                    val value = it.animatedValue as Float
                    binding.tvLaunchWords.setText(words, 0, value.toInt())
                }
                heightAnimator.duration = 2000

                heightAnimator.start()
            }

    }

    private fun startCountDown() {
        // Ticks once a second for 3 s; the label shows whole seconds left then ")", so 2999 ms
        // left shows "2)".
        val timer = object : CountDownTimer(3000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                Logger.d("", millisUntilFinished.toString())
                binding.tvTimeCount.visibility = View.VISIBLE
                binding.tvTimeCount.text = "" + millisUntilFinished / 1000 + ")"
            }

            override fun onFinish() {
                startAfterPermission()
            }
        }
        timer.start()
        // 点击倒计时直接跳过
        binding.tvTimeCount.setOnClickListener {
            // Cancelling first stops onFinish from starting a second navigation after the tap.
            timer.cancel()
            startAfterPermission()
        }
    }

    private fun navAfterDelay() {
        if (TextUtils.isEmpty(SpUtils.getString("localurl", ""))) {
            startAfterPermission()

        } else {
            startAfterPermission()

        }
    }



    /**
     * A missing "session" goes to login. Otherwise "normallogin" (default true) picks home with
     * the lock flag, or a blank page given a relative task-list URL. finish drops the launch page
     * from the back stack.
     */
    private fun enterApp() {
        if (TextUtils.isEmpty(SpUtils.getString("session", ""))) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            if(SpUtils.getBoolean("normallogin", true)){
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("isNeedLock", true)
                startActivity(intent)
            }else{
                val url="mobilephone/../../SYSN/uview/sales/Pages/EngineeringProjects/Construction/ConstructionMobileTaskList.ashx"
                val intent = Intent(this, BlankActivity::class.java)
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }
        finish()
    }

    private fun startAfterPermission(){
        // Only devices below API 26 go through the X5 core check.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            checkX5()
        }else{
            enterApp()
        }
    }


    private fun checkX5() {
        // Returns early when the core is already loaded or a previous install stored the flag.
        if (QbSdk.isX5Core() || SpUtils.getBoolean("tabX5Installed", false)) {
            enterApp()
            return
        }
        val abiArray32 = Build.SUPPORTED_32_BIT_ABIS//设备支持的32位ABI
        val abiArray64 = Build.SUPPORTED_64_BIT_ABIS//设备支持的64位ABI
        // Builds a comma-separated list of 32-bit ABIs then 64-bit ABIs. cpuCount is shared by
        // both loops, so the first 64-bit entry also gets a leading comma when 32-bit entries
        // exist.
        val sb = StringBuffer()
        // 所有的cpu型号，逗号分隔
        var cpuCount = 0
        for (cpu in abiArray32) {
            if (cpuCount > 0) {
                sb.append(","+cpu)
            } else {
                sb.append(cpu)
            }
            cpuCount++
        }
        for (cpu in abiArray64) {
            if (cpuCount > 0) {
                sb.append(","+cpu)
            } else {
                sb.append(cpu)
            }
            cpuCount++
        }
        when {
            sb.contains("", false)->{
                showTbsDownloadDialog("","",46141)
            }
            sb.contains("", false) || sb.contains("armeabi", false)->{
                val url="https://tbs.imtt.qq.com/others/release/x5/tbs_core_046140_20220915161444_nolog_fs_obfs_armeabi_release.tbs"
                showTbsDownloadDialog("armeabi-tbs.apk",url,46140)
            }
            else->{
                enterApp()
            }
        }
    }
    /**
     * Set by the SDK progress callback; while true, a finished dialog download skips the manual
     * local install.
     */
    private var x5Downloading=false
    private fun showTbsDownloadDialog(fileName:String,link:String,version:Int) {

        downloadDialog= X5DownloadDialog(this,fileName,link,version,object: X5DownloadDialog.X5DownloadListener {
            override fun onDownloadSuccess(path: String, coreVersion: Int) {
                Logger.d("TAG","isX5SelfDownload== "+x5Downloading+",   path==  "+path)
                if(x5Downloading){

                }else{
                    // Resets the SDK state before installing the downloaded file as a local core
                    // with the given version.
                    QbSdk.reset(this@LaunchPageActivity.applicationContext)
                    QbSdk.installLocalTbsCore(this@LaunchPageActivity.applicationContext, coreVersion,path)
                }
            }
            override fun onDownloadFailed(msg: String) {
                // A failed download still lets the user into the app.
                enterApp()
            }
        })
        downloadDialog?.show()
        // Registers the SDK-wide listener right after the dialog is shown, so install results from
        // either path reach it.
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(i: Int) {
                Logger.d("TAG", "onDownloadFinished: $i")
            }

            override fun onInstallFinish(i: Int) {
                Logger.d("TAG", "onInstallFinished: $i")
                // Result 200 is taken as installed: the flag makes later checkX5 calls skip, then
                // on the UI thread the dialog closes and the app restarts.
                if (i== 200) {
                    SpUtils.put("tabX5Installed", true)
                    this@LaunchPageActivity.runOnUiThread {
                        downloadDialog?.dismiss()
                        ServiceManager.restartApp()
                        finish()
                    }

                }
            }

            override fun onDownloadProgress(i: Int) {
                x5Downloading=if(i>0) true else false
                Logger.d("TAG", "Core Downloading: $i")
            }
        })
    }




    override fun getLayoutId(): Int {
        return R.layout.activity_launch_page
    }

    override fun initView() {
        // Sets the shared X5 switch before initData runs the launch flow.
        AppConfig.x5Enabled=true

    }

    override fun initData() {
        // Agreement is read from the "initSDK" preferences, and the agree handler writes to the
        // same file. SDKs start only after agreement, and declining closes the screen.
        if(!PrefsHelper.getPrefsByName(this, "initSDK").getBoolean("isPrivacy",false)){
            PrivacyDialog(this)
                .setOnAgreeListener{
                    getSharedPreferences("initSDK", MODE_PRIVATE).edit().putBoolean("isPrivacy",true).apply()
                    PrineNexApp.instance.initSdk()
                    init()
                }
                .setOnDisagreeListener{
                    finish()
                }
                .show()
        }else{
            init()
        }
    }

    override fun listener() {


    }

    private fun init() {
        // Runs synchronously, so the web configuration is set before the delayed navigation opens
        // the next screen.
        loadLocalManifest()


        // Posting on a view runs navigation on the main thread after splashDelay.
        binding.imgWelcome.postDelayed({
            navAfterDelay()
        }, splashDelay)
    }

    override fun getLayoutView(): View {
        binding = ActivityLaunchPageBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun loadLocalManifest() {
        // The bundled manifest's version name is the fallback when no downloaded manifest exists.
        val manifestString=FileReader2.instance.readAsset(this@LaunchPageActivity, "zb-erp/manifest.json")
        val manifest=JSONObject(manifestString)
        val version=manifest.getJSONObject("version").getString("name")
        Integer.parseInt(version.replace(".", ""))

        // A downloaded manifest, if present, sits in the app's downloads directory.
        val originFilePath= AppFileStorage.getFilePath(this@LaunchPageActivity, "", AppFileStorage.DOWNLOADS_DIR)

        val newManifest=File("${originFilePath}/manifest.json")

        if(newManifest.exists()){
            val newManifestString=FileReader2.instance.readFile("${originFilePath}/manifest.json")
            val newManifestJsonObject=JSONObject(newManifestString)
            val newversion=newManifestJsonObject.getJSONObject("version").getString("name")
            Integer.parseInt(newversion.replace(".", ""))
            var pl=originFilePath
            if(newversion.toFloat()<3211.001f){
                pl=LocalWebConfig.legacyWebPath
            }
            LocalWebConfig.useLocalCore=false
            SpUtils.put("versionName",newversion)
            LocalWebConfig.localWebUrl = "file://$pl"
        }else{
            // Without a download, the bundled version and description are stored; a missing
            // description is caught so the version is still saved.
            SpUtils.put("versionName",version)
            try {
                SpUtils.put("copyright",manifest.getString("description"))
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

    }


}
