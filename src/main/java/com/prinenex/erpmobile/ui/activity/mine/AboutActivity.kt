/*
 * An about screen that shows the installed version, opens the user agreement and privacy policy in
 * a web activity, checks for app updates, and reports and clears cached data. The cache size is
 * computed on a background thread from the first external DCIM files directory. GlideCacheManager
 * turns that byte count into text, which is stored in cacheSize and then shown in the clear-cache
 * row on the UI thread. Clearing deletes the image cache and that directory tree, then runs the
 * same calculation again so the row shows the new size. Taps on the debug icon are recorded with
 * FastClickGuard, and the listener set in initView opens the log viewer when it fires.
 */
package com.prinenex.erpmobile.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityAboutBinding
import com.prinenex.erpmobile.ui.activity.LogManagerActivity
import com.prinenex.erpmobile.ui.activity.MyWebActivity
import com.prinenex.work.base.BaseActivity
import com.prinenex.work.base.CommonDialog
import app.api.ApiUrls
import app.image.GlideCacheManager
import app.support.UpdateManager
import app.util.Logger
import app.util2.FastClickGuard
import v4.SpUtils
import java.io.File

/**
 * description：关于
 */
class AboutActivity : BaseActivity() {

    private lateinit var binding: ActivityAboutBinding
    /**
     * Formatted size text from the last calculation. It stays empty until the first background
     * pass finishes, and while it is empty a tap on the clear-cache row does nothing.
     */
    private var cacheSize: String = ""

    override fun getLayoutView(): View {
        binding = ActivityAboutBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Sends taps on the four rows to onClick; the debug icon gets its own listener in initView.
     */
    override fun listener() {
        setOnClickListener(binding.tbvUserPrivacy)
        setOnClickListener(binding.tbvPrivatePrivacy)
        setOnClickListener(binding.tbvClearCache)
        setOnClickListener(binding.tbvCheckVersion)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.tbvUserPrivacy.setTitle(getString(R.string.str_user_policy2))
        binding.tbvPrivatePrivacy.setTitle(getString(R.string.str_privacy_policy2))
        // The right text starts empty, so no size appears until the calculation started in
        // initData fills it.
        binding.tbvClearCache.setTitle(getString(R.string.str_clear_cache))
            .setRightText("")
        binding.tbvCheckVersion.setTitle(getString(R.string.str_version_update))

        // The version resource is a format pattern, and the installed versionName from the package
        // manager fills its placeholder.
        val versionName = getString(R.string.str_version_number).format(this.packageManager.getPackageInfo(this.packageName,0).versionName)
        binding.tvVersion.text = versionName

        // Opens the log viewer once the debug trigger fires
        FastClickGuard.getInstance().setListener(object : FastClickGuard.OnFastClickListener {
            override fun onFastClick() {
                startActivity(Intent(this@AboutActivity, LogManagerActivity::class.java))
            }
        })

        binding.iconDebug.setOnClickListener { toggleDebugMode(it) }
    }

    override fun initData() {
        startClearCacheThread()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v){
            binding.tbvUserPrivacy ->{
                val intent = Intent(this, MyWebActivity::class.java)
                intent.putExtra("url", ApiUrls.getUserAgreementUrl())
                startActivity(intent)
            }
            binding.tbvPrivatePrivacy ->{
                val intent = Intent(this, MyWebActivity::class.java)
                intent.putExtra("url", ApiUrls.getPrivacyPolicyUrl())
                startActivity(intent)
            }
            binding.tbvClearCache ->{
                // With no size calculated yet, the dialog would have nothing to report, so the tap
                // is ignored.
                if (TextUtils.isEmpty(cacheSize)) return
                val desc = getString(R.string.str_count_clear_cache_data).format(cacheSize)
                // CommonDialog takes "key:value" strings for the title, description and button
                // labels.
                CommonDialog(
                    this, *arrayOf(
                        "title:${getString(R.string.str_sure_clear_cache)}",
                        "desc:$desc",
                        "cancel:${getString(R.string.str_cancel)}",
                        "confirm:${getString(R.string.str_confirm)}"
                    )
                ).setConfirmListener(object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        GlideCacheManager.getInstance().clearCache(this@AboutActivity)
                        // Only the first entry of getExternalFilesDirs is deleted, which is the
                        // same directory calculateCacheSize measures.
                        val dir = ContextCompat
                            .getExternalFilesDirs(
                                this@AboutActivity,
                                Environment.DIRECTORY_DCIM
                            )[0]
                        deleteRecursively(File(dir.absolutePath))
                        // Recalculates afterwards so the row shows the size after clearing.
                        startClearCacheThread()
                    }

                }).show()
            }
            binding.tbvCheckVersion ->{
                checkVersion()
            }
        }
    }

    private fun toggleDebugMode(v: View) {
        // Each tap on the debug icon is recorded with FastClickGuard.
        FastClickGuard.getInstance().recordClick(false)
    }

    private fun checkVersion() {
        showRequestLoading()
        // Every callback hides the loading indicator. The first three post that work to the UI
        // thread, while error calls it directly.
        UpdateManager.getInstance().checkUpdate(this,object : UpdateManager.UpdateListener {
            override fun onFinished(i: Int) {
                runOnUiThread(Runnable {
                    hintRequestLoading()
                    // After a finished check, the version line is rebuilt from the "versionName"
                    // value in SpUtils instead of the package info, with an empty string as the
                    // fallback.
                    binding.tvVersion.text = getString(R.string.str_version_number).format(SpUtils.getString("versionName",""))
                })
            }

            override fun onSkip() {
                runOnUiThread(Runnable {
                    hintRequestLoading()
                    showToast(resources.getString(R.string.str_newest_version))
                })
            }

            override fun onPermissionDenied() {
                runOnUiThread(Runnable {
                    hintRequestLoading()
                })
            }

            override fun error(version: String, msg: String) {
                super.error(version, msg)
                showToast(msg)
                hintRequestLoading()
            }
        })
    }

    /**
     * Runs on the worker thread from startClearCacheThread. It measures the DCIM tree in bytes and
     * passes that count to getCacheSizeWithExtra, whose string result becomes cacheSize. It then
     * posts the view refresh to the UI thread.
     */
    private fun calculateCacheSize(activity: AboutActivity) {
        val dir = ContextCompat
            .getExternalFilesDirs(
                activity,
                Environment.DIRECTORY_DCIM
            )[0]
        var size: Long = 0L
        size = activity.calculateFileSize(File(dir.absolutePath))
        Logger.log("TAGsize", "size == " + size)
        val cacheSizeWithExtra =
            GlideCacheManager.getInstance().getCacheSizeWithExtra(activity, size)
        activity.cacheSize = cacheSizeWithExtra

        activity.runOnUiThread(Runnable {
            refreshCacheSizeView(activity)
        })
    }

    private fun refreshCacheSizeView(activity: AboutActivity) {
        activity.binding.tbvClearCache.setTitle(activity.getString(R.string.str_clear_cache))
            .setRightText(activity.cacheSize)
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete removes only
     * empty directories.
     */
    private fun deleteRecursively(file: File) {
        if (!file.exists()) return
        if (file.isDirectory) {
            val files: Array<String> = file.list()
            for (name in files) {
                deleteRecursively(File(file, name))
            }
        }
        file.delete()
    }

    /**
     * Each call starts a new thread so the file walk stays off the UI thread. Both initData and
     * the clear confirmation start one.
     */
    private fun startClearCacheThread() {
        Thread(Runnable {
            calculateCacheSize(this@AboutActivity)
        }).start()
    }

    /**
     * Adds up file lengths recursively. A missing file counts as 0, and a directory whose
     * listFiles returns null adds nothing. For example, a folder holding files of 100 and 250
     * bytes plus an empty subfolder returns 350.
     */
    private fun calculateFileSize(file: File): Long {
        var size: Long = 0L
        if (file.exists()) {
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null) {
                    for (temp in files) {
                        size += calculateFileSize(temp)
                    }
                }
            } else {
                size = file.length()
            }
        }
        return size
    }

    override fun getLayoutId(): Int = R.layout.activity_about

}
