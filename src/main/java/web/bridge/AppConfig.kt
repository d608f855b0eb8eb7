package web.bridge

import android.app.Activity
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject

/**
 * Process-wide state of the web pages: where the web bundle is, the open windows and the texts
 * that the debug screens show.
 */
object AppConfig {
    /** Root of the web bundle: the app's assets until an update is unpacked into the downloads folder. */
    @JvmField var localWebUrl = "file:///android_asset/zb-erp"
    /** Bundles older than 3211.001 are not used from the downloads folder: the assets stand in. */
    @JvmField var legacyWebPath = "/android_asset/zb-erp"
    @JvmField var useLocalCore = true

    // the bundle root under the names the pages use
    @JvmStatic val LOCAL_HTML_INDEX get() = localWebUrl
    @JvmStatic val BAS_URL get() = localWebUrl
    @JvmStatic val BASE_URL get() = localWebUrl
    @JvmStatic val baseUrl get() = localWebUrl
    @JvmStatic val basePath get() = localWebUrl
    @JvmStatic val htmlBase get() = localWebUrl
    @JvmStatic val serverUrl get() = localWebUrl

    @JvmField var updateZipPath = ""
    @JvmField var downloadedPath = ""

    const val CHANNEL_NAME = "message"
    /** The channel CountTimePushMsgManager posts on. */
    const val NOTIFICATION_CHANNEL_ID = "2022"

    @JvmField var currentActivity: Activity? = null
    @JvmField var currentWebView: WebView? = null
    @JvmField var currentValue = ""
    @JvmField val webViewValues = HashMap<WebView, String>()
    @JvmField val webViewMap = HashMap<WebView, Any>()
    val webViewInterfaces get() = webViewMap
    @JvmField val windowIdMap = HashMap<String, String>()
    @JvmField var currentWindowId = ""
    @JvmField var tempWindowId = ""
    @JvmField var appendText = ""
    @JvmField var defaultCallBackId = ""
    @JvmField var defaultWindowOptions = JSONObject()
    @JvmField var storagePermissionChecked = false

    /** The request log of the screen last shown, listed by the debug window (DebugActivity). */
    @JvmField var debugData = ""
    @JvmField var extraDebugData = ""
    @JvmField var responseLog = ""
    @JvmField var logMode = 0
    @JvmField var logState = 0
    @JvmField var activeCount = 0
    @JvmField var statisticsTab = 0
    @JvmField var dateTab = 0
}
