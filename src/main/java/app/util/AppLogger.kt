/*
 * Builds timestamped log lines and appends them to a per-day text file in the app's private
 * storage, alongside helpers that assemble header JSON and a device summary string. log is the
 * main path: it returns early unless the isOpenLog preference is true, formats the current time,
 * picks today's file name and hands the line to writeToFile in append mode. The companion offers
 * create for a fresh instance and a lateinit mContext that must be assigned before it is read.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import base.AppContext
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import network.RetrofitHolder
import org.json.JSONObject
import v4.SpUtils

/**
 * 写入到txt
 */
class AppLogger {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mContext: Context
        @JvmField val instance = this
        fun create(): AppLogger {
            return AppLogger()
        }
    }

    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    fun formatTime(time: Long): String {
        val date = Date(time)
        return simpleDateFormat.format(date)
    }

    /**
     * The yyyy_MM_dd prefix gives each calendar day its own file, so lines from one day accumulate
     * together.
     */
    fun getLogFileName(): String {
        val dateFormat = SimpleDateFormat("yyyy_MM_dd")
        val time = dateFormat.format(System.currentTimeMillis())
        return "${time}_app_loginfo.txt"
    }

    fun getRequestHeaders(): JSONObject {
        return JSONObject().apply {
            this.put("Content-Type", "application/json")
            this.put("Machine-Type", "Android")
            this.put("User-Agent", RetrofitHolder.getInstance().getUserAgent())
            // This is literal placeholder text, not a computed length.
            this.put("Content-Length", "<calculated when request is sent>")
            this.put("Machine-Token", ScreenUtil.getMachineToken(AppContext.getContext()))
        }
    }

    fun getBaseHeaders(): JSONObject {
        return JSONObject().apply {
            this.put("Content-Type", "application/json")
            this.put("Machine-Type", "Android")
            this.put("User-Agent", RetrofitHolder.getInstance().getUserAgent())
        }
    }

    /**
     * Mode 0 truncates the file through MODE_PRIVATE; any other value appends through MODE_APPEND,
     * which log relies on to keep the day's earlier lines.
     */
    fun writeToFile(context: Context, fileName: String?, string: String, mode: Int) {
        var stream: FileOutputStream
        if (mode == 0) stream = context.openFileOutput(fileName, Context.MODE_PRIVATE) else {
            stream = context.openFileOutput(fileName, Context.MODE_APPEND)
        }
        stream.write(string.toByteArray(Charsets.UTF_8))
        stream.close()
    }

    fun log(descData: String) {
        if (!SpUtils.getBoolean("isOpenLog", false)) {
            return
        }
        val timeStamp = System.currentTimeMillis()
        val logStr = "${formatTime(timeStamp)} 时间戳: ${timeStamp}------->>$descData "
        writeToFile(AppContext.getContext(), getLogFileName(), "$logStr\r\n", 1)
    }

    fun getDeviceInfo(): String {
        return "${Build.BRAND},${Build.DEVICE},${Build.MODEL},${Build.VERSION.RELEASE}"
    }
}
