/*
 * Builds a plain-text crash report from an uncaught throwable and posts it as JSON to webhookUrl
 * on a background thread. It then hands the throwable to the default handler that was set when the
 * singleton was built. The single instance is created lazily from the application context on first
 * access of instance. Because previousHandler is read during construction, it holds whichever
 * default handler existed at that first access.
 */
package app.support

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.util.Logger
import app.util2.HttpHelper
import com.prinenex.erpmobile.app.PrineNexApp
import org.json.JSONObject
import v4.SpUtils
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat

/**
 * 应用崩溃处理器（单例）
 *
 * 精简逻辑：
 * 1. 捕获未处理异常
 * 2. 收集崩溃信息并上报到企业微信
 */
class CrashReporter(val context: Context) : Thread.UncaughtExceptionHandler {

    companion object {
        const val TAG = "AppCrashHandler"

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashReporter(PrineNexApp.get())
        }

        @JvmStatic
        val instance: CrashReporter
            get() = lazyInstance.value

        /** Where reports go; a setting, so that a host can point it at its own server. */
        @JvmField
        var webhookUrl = "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY"
    }

    /**
     * 上报崩溃信息到服务器
     */
    private fun postReport(body: String) {
        val httpHelper = HttpHelper.getInstance(context)
        val response = httpHelper.postBody(
            context,
            webhookUrl,
            body
        )
        Logger.info(TAG, "服务器反馈结果:$response")
    }

    /**
     * 异步发送异常信息
     */
    fun sendError(error: String) {
        // The body has the shape {"msgtype":"text","text":{"content":error}}. postReport runs on a
        // new thread because postBody returns only after the server replies, and that reply is
        // only logged.
        val body = JSONObject()
            .put("msgtype", "text")
            .put("text", JSONObject().put("content", error))
            .toString()
        Thread { postReport(body) }.start()
    }

    /** The default handler that was in place when this reporter was built. */
    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * The finally block passes the throwable on even if building or sending the report throws; the
     * identity check keeps the reporter from calling itself.
     */
    override fun uncaughtException(thread: Thread?, ex: Throwable?) {
        try {
            if (ex != null) {
                handleUncaughtException(ex)
            }
        } finally {
            // The platform's handler ends the process.
            previousHandler?.takeIf { it !== this }?.uncaughtException(thread, ex)
        }
    }

    private fun handleUncaughtException(ex: Throwable) {
        val ifo = StringBuffer()

        // Formats the time with the device's default locale and time zone.
        val date = SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒").format(System.currentTimeMillis())
        ifo.append("发生时间：$date\n")

        // The stored user name and site URL are read from SpUtils and are empty text when unset.
        ifo.append("哪位大神：${SpUtils.getString("user", "")}\n")
        ifo.append("设备信息：${Build.MANUFACTURER},${Build.MODEL}\n")
        ifo.append("系统版本：${Build.VERSION.RELEASE}\n")

        // A missing package or a null versionName leaves the version empty rather than failing the
        // report.
        val appVersionName: String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        ifo.append("APK版本：$appVersionName\n")

        val server = SpUtils.getString("localurl", "")
        ifo.append("站点信息：$server\n")
        ifo.append("错误信息：${ex.message}\n")
        ifo.append("------------------------------错误日志--------------------------\n")

        val writer = StringWriter()
        val pw = PrintWriter(writer)
        ex.printStackTrace(pw)
        pw.close()
        val error = writer.toString()
        ifo.append(error)

        sendError(ifo.toString())

        // Holds the crashing thread for three seconds so the sending thread has time to finish
        // before the previous handler runs.
        Thread.sleep(3000)
    }
}
