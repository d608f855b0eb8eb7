/*
 * Lists files in the app's internal files directory whose names contain "_app_loginfo.txt", and
 * lets the user open, delete, copy to the public Downloads folder, or upload each one. A switch
 * stores whether logging is on in SpUtils. initData fills the adapter that initView creates from
 * logFiles. Deleting or a successful upload removes the entry from that same list before the
 * RecyclerView is redrawn. Opening uses a FileProvider URI granted read access; uploads go to the
 * server's uploader endpoint together with the stored session user id.
 */
package com.prinenex.erpmobile.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiUrls
import app.api.NetworkManager
import com.ax.common.util.MimeTypeEnum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityLogManagerBinding
import com.prinenex.work.base.BaseActivity
import callback.ResponseCallback
import v4.SpUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

class LogManagerActivity : BaseActivity() {
    private lateinit var binding : ActivityLogManagerBinding
    private lateinit var logAdapter: BaseQuickAdapter<File, BaseViewHolder>

    /**
     * Always shows two decimals, and a value below 1 has no leading zero; e.g. 0.5 prints as
     * ".50".
     */
    private val sizeFormat = DecimalFormat("#.00")

    /**
     * setNewInstance hands this list to the adapter, so removing a file here and notifying drops
     * its row.
     */
    private var logFiles: ArrayList<File> = arrayListOf()

    /***
     * 复制文件
     * @param oldPathName String 原文件路径
     * @param newPathName String 复制后文件路径
     * @return boolean
     */
    fun copyFile(oldPathName: String?, newPathName: String?): Boolean {
        // Missing, non-regular and unreadable sources each get their own log line and return
        // false; any I/O error while copying also returns false.
        try {
            val oldFile = File(oldPathName)
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.")
                return false
            } else if (!oldFile.isFile) {
                Log.e("--Method--", "copyFile:  oldFile not file.")
                return false
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.")
                return false
            }
            // Copies in 1024-byte chunks until read returns -1, creating or overwriting the
            // target. A 2500-byte log takes reads of 1024, 1024 and 452 bytes.
            FileInputStream(oldFile).use { fileInputStream ->
            FileOutputStream(newPathName).use { fileOutputStream ->
            val buffer = ByteArray(1024)
            var byteRead : Int

            while ((fileInputStream.read(buffer).also { byteRead = it }) != -1) {
                fileOutputStream.write(buffer, 0, byteRead)
            }
            fileInputStream.close()
            fileOutputStream.flush()
            fileOutputStream.close()
            }
            }
            return true

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun openLogFile(file: File) {
        val openIntent = Intent()
        // Read permission lets the viewing app open the content URI even though the file is in
        // private storage.
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        openIntent.action = Intent.ACTION_VIEW

        //文件的uri路径
        val uri = FileProvider.getUriForFile(this@LogManagerActivity, "$packageName.fileProvider", file)
        openIntent.setDataAndType(uri, "text/plain")
        startActivity(openIntent)
    }

    fun uploadLogFile(logFile: File) {
        var logMap : HashMap<String, Any> = HashMap()
        val serverSite = ApiUrls.getLocalBaseUrl()
        // Form fields sent with the file. userid is the stored "session" value, or empty when none
        // is saved.
        logMap["__msgid"] ="uploader"
        logMap["isLogInfo"] = 1
        logMap["userid"] = SpUtils.decodeString("session", "")
        showRequestLoading()

        NetworkManager.getInstance().uploadFileWithFlag(serverSite, "SYSN/view/comm/uploader.ashx", logMap, logFile,
            MimeTypeEnum.getFileType(logFile.absolutePath), true, object : ResponseCallback {
                override fun onSuccess(url: String?, jsonString: String?, jsonType: String?) {
                    hintRequestLoading()
                    showToast("上传成功：" + logFile.name)

                    // The file is dropped from the list and deleted locally only after a
                    // successful upload, so a failed upload keeps it for another try.
                    logFiles.remove(logFile)
                    logFile.delete()
                    binding.rvLogTxt.adapter?.notifyDataSetChanged()
                }

                override fun onFailed(url: String?, errorCode: Int, e: String?) {
                    hintRequestLoading()
                    showToast("上传失败：$e")
                }

            }, null)
    }

    override fun getLayoutView(): View = ActivityLogManagerBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun initData() {
        // Only names containing "_app_loginfo.txt" are collected; other files in the directory are
        // ignored.
        val filePath = File(filesDir.absolutePath)
        if (filePath.isDirectory) {
            val logFile = filePath.listFiles()
            logFile.forEach {
                if (it.name.contains("_app_loginfo.txt")) logFiles.add(it)
            }
        }
        logAdapter.setNewInstance(logFiles)
    }

    override fun initView() {


        logAdapter = object : BaseQuickAdapter<File, BaseViewHolder>(R.layout.adapter_item_log_file) {
            @SuppressLint("NotifyDataSetChanged")
            override fun convert(helper: BaseViewHolder, logItem: File) {
                // The unit is chosen from whole kilobytes: below 1024 KB shows KB, otherwise MB.
                // E.g. 512000 bytes is 500 KB and shows "500.00KB"; 1572864 bytes is 1536 KB and
                // shows "1.50MB".
                val logFileSize: String = if ((logItem.length() / 1024) < 1024) {
                    sizeFormat.format(logItem.length() / 1024.0).let {
                        "文件大小：${it}KB"
                    }
                } else {
                    sizeFormat.format(logItem.length() / (1024.0 * 1024)).let {
                        "文件大小：${it}MB"
                    }
                }
                val logFileName = logItem.name
                helper.getView<TextView>(R.id.tvFilename).text = logFileName
                helper.getView<TextView>(R.id.tvFileSize).text = logFileSize
                helper.getView<TextView>(R.id.tvFilename).setOnClickListener {
                    openLogFile(logItem)
                }
                helper.getView<Button>(R.id.btnDelete).setOnClickListener {
                    // Removes the entry, deletes the file and redraws the list immediately,
                    // without a confirmation step.
                    logFiles.remove(logItem)
                    logItem.delete()
                    binding.rvLogTxt.adapter?.notifyDataSetChanged()
                    showToast("删除成功：${logItem.name}")
                }
                helper.getView<Button>(R.id.btnSave).setOnClickListener {
                    // Copies to the public Downloads directory under the same name, replacing any
                    // file already there, and reports the full target path.
                    if (copyFile(logItem.absolutePath, "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/${logItem.name}")) {
                        showToast("保存成功，路径：${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/${logItem.name}")
                    } else {
                        showToast("保存失败")
                    }
                }
                helper.getView<Button>(R.id.btnUpload).setOnClickListener {
                    uploadLogFile(logItem)
                }
            }
        }
        binding.rvLogTxt.layoutManager= LinearLayoutManager(this@LogManagerActivity)
        binding.rvLogTxt.adapter=logAdapter
    }

    override fun onResume() {
        super.onResume()
        // The switch shows the stored flag each time the screen resumes.
        val isOpenLog = SpUtils.decodeBool("isOpenLog", false)
        binding.switchBox.isChecked = isOpenLog
        binding.switchBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                SpUtils.encode("isOpenLog", true)
                // Turning logging on stores the current time under "timeMillis"; turning it off
                // resets that value to 0.
                SpUtils.encode("timeMillis", System.currentTimeMillis())
                showToast(getString(R.string.str_log_model))
            } else {
                SpUtils.encode("isOpenLog", false)
                SpUtils.encode("timeMillis", 0)
                showToast(getString(R.string.str_log_model_close))
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_log_manager

    override fun listener() {
    }
}
