/*
 * Registers, unregisters and handles taps for vendor push services, picking one SDK per device by
 * a case-insensitive substring match on the brand, tested in the order xiaomi/redmi, huawei/honor,
 * vivo/iQOO, oppo. registerPush stores the caller's RegistCallback and runs registration on a new
 * thread. Results come back directly, through RegIdQueryListener, or for OPPO through
 * pushCallback, which reads the stored callback. unregisterPush clears that callback and the
 * stored "PushRegistId". handleNotificationIntent pulls a "listurl" out of a tapped notification
 * and opens it through PagerIntentManager.
 */
package app.push

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.vivo.push.PushConfig
import com.vivo.push.listener.IPushQueryActionListener
import com.vivo.push.util.VivoPushException
import com.xiaomi.mipush.sdk.MiPushClient
import com.prinenex.erpmobile.app.PrineNexApp
import app.metadata.AppMetaData
import app.jsbridge.DeviceInfo
import app.support.PagerIntentManager
import app.util.Logger
import app.agreement.AgreementState
import v4.SpUtils
import config.AppConfig
import org.json.JSONObject
import java.net.URISyntaxException
import java.net.URLDecoder

object PushUtils {
    const val TAG = "PushUtils"

    var launchIntent: Intent? = null
    /**
     * Set by registerPush, cleared first thing in doUnregisterPush, and read only by
     * pushCallback.onRegister, so an OPPO id arriving after an unregister is dropped.
     */
    private var registCallback: RegistCallback? = null

    val registCallbackValue: RegistCallback?
        get() = registCallback

    /**
     * Passed to HeytapPushManager.register in registerVendorPush; only onRegister forwards a
     * result, and the other overrides just log, treating code 0 with status 0 as normal.
     */
    val pushCallback = object : ICallBackResultService {
        override fun onGetPushStatus(code: Int, status: Int) {
            if (code != 0 || status != 0) {
                logE("Push状态错误", "code=$code,status=$status")
            } else {
                logE("Push状态正常", "code=$code,status=$status")
            }
        }

        override fun onGetNotificationStatus(code: Int, status: Int) {
            if (code != 0 || status != 0) {
                logE("通知状态错误", "code=$code,status=$status")
            } else {
                logE("通知状态正常", "code=$code,status=$status")
            }
        }

        // The id is forwarded whatever the response code is.
        override fun onRegister(code: Int, registID: String, message: String, miniProgramPkg: String?) {
            logE("", "onRegister() :responseCode:$code registerID:$registID packageName:$message miniPackageName:$miniProgramPkg")
            registCallback?.onRegistIdReceived(registID)
        }

        override fun onUnRegister(code: Int, message: String, miniProgramPkg: String) {
            logE("", "onRegister() :responseCode:$code packageName:$message miniPackageName:$miniProgramPkg")
        }

        override fun onError(code: Int, message: String, packageName: String, miniProgramPkg: String) {
            logE("", "onRegister() :errorCode:$code message:$message packageName:$packageName miniPackageName:$miniProgramPkg")
        }

        override fun onSetPushTime(code: Int, s: String) {
            logE("SetPushTime", "code=$code,result:$s")
        }
    }

    /**
     * Runs the vendor calls on a new thread, so the caller gets no result and no error.
     */
    fun unregisterPush() {
        Thread { doUnregisterPush() }.start()
    }

    private fun doUnregisterPush() {
        registCallback = null
        // An empty stored id skips every vendor call and leaves the stored value untouched.
        val pushid = SpUtils.getString("PushRegistId","")
        if (TextUtils.isEmpty(pushid)) {
            return
        }
        val deviceInfo = DeviceInfo(PrineNexApp.get())
        val manuFacturer = deviceInfo.deviceBrand
        // Brands that match none of these branches make no vendor call but still get the stored id
        // cleared below.
        if (manuFacturer.contains("xiaomi", ignoreCase = true) || manuFacturer.contains("redmi", ignoreCase = true)) {
            MiPushClient.unregisterPush(PrineNexApp.get())
        } else if (manuFacturer.contains("huawei", ignoreCase = true) || manuFacturer.contains("honor", ignoreCase = true)) {
            HmsInstanceId.getInstance(PrineNexApp.get()).deleteToken(AppMetaData.getInstance().huaweiAppId)
        } else if (manuFacturer.contains("vivo", ignoreCase = true) || manuFacturer.contains("iQOO", ignoreCase = true)) {
            PushClient.getInstance(PrineNexApp.get()).turnOffPush(TurnOffPushListener())
        } else if (manuFacturer.contains("oppo", ignoreCase = true)) {
            HeytapPushManager.unRegister()
        }
        // Cleared only after the vendor call returns, so an exception from that call leaves the id
        // in place.
        SpUtils.putString("PushRegistId","")
    }

    /**
     * When the agreement is declined, onSkipped runs at once on the caller's thread and nothing is
     * stored. Otherwise results arrive later, from the worker thread or the vendor listeners.
     */
    fun registerPush(context: Context, callback: RegistCallback) {
        if (AgreementState.isDeclined()) {
            callback.onSkipped()
            return
        }
        this.registCallback = callback
        Thread { registerVendorPush(context, callback) }.start()
    }

    /**
     * HMS getToken blocks, which is why this runs on the thread started in registerPush.
     * Huawei/Honor, vivo/iQOO and unmatched vendors report through callback, with "" on failure.
     * Xiaomi reports the id known after registering, and OPPO reports later through pushCallback.
     */
    private fun registerVendorPush(context: Context, callback: RegistCallback) {
        val deviceInfo = DeviceInfo(context)
        val vender = deviceInfo.deviceBrand
        if (vender.contains("xiaomi", ignoreCase = true) || vender.contains("redmi", ignoreCase = true)) {
            // Registers only from the main process; the id known so far ("" if none) is reported.
            if (isMainProcess(context)) {
                MiPushClient.registerPush(context, AppMetaData.getInstance().xiaomiAppId, AppMetaData.getInstance().xiaomiAppKey)
            }
            // getRegId can return null before registration completes, which is mapped to "".
            callback.onRegistIdReceived(MiPushClient.getRegId(context) ?: "")
        } else if (vender.contains("huawei", ignoreCase = true) || vender.contains("honor", ignoreCase = true)) {
            try {
                val pushToken: String
                val appId = AppMetaData.getInstance().huaweiAppId
                val tokenScope = "HCM"
                pushToken = HmsInstanceId.getInstance(PrineNexApp.get()).getToken(appId, tokenScope)
                Log.e("TAG/xml", "get token:$pushToken")
                callback.onRegistIdReceived(pushToken)
            } catch (e: ApiException) {
                Log.e("TAG/xml", "get token failed, $e")
                callback.onRegistIdReceived("")
            }

        } else if (vender.contains("vivo", ignoreCase = true) || vender.contains("iQOO", ignoreCase = true)) {
            PushClient.getInstance(PrineNexApp.get()).turnOnPush { state -> onVivoPushState(callback, state) }
        } else if (vender.contains("oppo", ignoreCase = true)) {
            // No direct callback call here; the id arrives via pushCallback.onRegister using the
            // registCallback stored by registerPush.
            HeytapPushManager.register(context, AppMetaData.getInstance().oppoAppKey, AppMetaData.getInstance().oppoAppSecret, pushCallback)
        } else {
            callback.onRegistIdReceived("")
        }
    }

    /**
     * State 0 queries the id through RegIdQueryListener; any other state, such as 101, reports ""
     * straight away.
     */
    private fun onVivoPushState(callback: RegistCallback, state: Int) {
        Log.d("PushMessageReceiverImpl", " state= $state")
        if (state == 0) {
            PushClient.getInstance(PrineNexApp.get()).getRegId(RegIdQueryListener(callback))
        } else {
            callback.onRegistIdReceived("")
        }
    }

    /**
     * Builds a JSON object per brand and opens its "listurl". Unmatched brands and messages
     * without "listurl" return silently. The context must be an Activity, because of the cast
     * before opening.
     */
    fun handleNotificationIntent(intent: Intent, context: Context) {
        val deviceInfo = DeviceInfo(context)

        var jsonMsg = JSONObject()
        val vender = deviceInfo.deviceBrand
        val isXiaomi = vender.contains("xiaomi", ignoreCase = true) || vender.contains("redmi", ignoreCase = true)
        val isHuawei = vender.contains("huawei", ignoreCase = true)
        val isHonor = vender.contains("honor", ignoreCase = true)
        val isVivo = vender.contains("vivo", ignoreCase = true)
        val isIqoo = vender.contains("iQOO", ignoreCase = true)
        if (isXiaomi) {
            // A missing or non-JSON "message" extra makes this constructor throw, and nothing here
            // catches it.
            jsonMsg = JSONObject(intent.getStringExtra("message"))
        } else if (isHuawei || isHonor) {
            intent.getStringExtra("name")
            // JSONObject.put with a null value stores no key, so a missing "listurl" extra ends at
            // the has check below.
            jsonMsg.put("listurl", intent.getStringExtra("listurl"))
        } else if (isVivo || isIqoo) {
            jsonMsg = JSONObject(intent.getStringExtra("message"))
        } else if (vender.contains("oppo", ignoreCase = true)) {
            if (intent.data != null) {
                try {
                    val intentUri = intent.dataString!!
                    val intentStr = intentUri.split("&__rm_dat_id=")[0]
                    // A data string without "listurl=" makes the [1] index throw
                    // IndexOutOfBoundsException, which reaches the caller.
                    val intentUrl = intentStr.split("listurl=")[1]
                    jsonMsg.put("listurl", intentUrl)
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }

            }
        } else {
            return
        }

        if (!jsonMsg.has("listurl")) {
            return
        }
        var listUrl = jsonMsg.optString("listurl")
        // After the increment, count n is recorded as key "key"+n with value 1; for example, a
        // count of 3 stores "key3" to 1.
        AppConfig.clickNotifyCount ++
        AppConfig.clickNotifyCountMap.put("key" + AppConfig.clickNotifyCount,1)
        // The cast throws ClassCastException when the context is not an Activity.
        PagerIntentManager.openActivity(context as Activity, listUrl, "")
    }

    /**
     * Only OPPO asks its SDK for an id; every other brand, matched or not, gets "".
     */
    fun getRegisterId(context: Context): String {
        val deviceInfo = DeviceInfo(context)

        val vender = deviceInfo.deviceBrand
        if (vender.contains("xiaomi", ignoreCase = true) ||
            vender.contains("redmi", ignoreCase = true)) {
            return ""
        } else if (vender.contains("huawei", ignoreCase = true) ||
            vender.contains("honor", ignoreCase = true)) {
            return ""
        } else if (vender.contains("vivo", ignoreCase = true) ||
            vender.contains("iQOO", ignoreCase = true)) {
            return ""
        } else if (vender.contains("oppo", ignoreCase = true)) {
            return HeytapPushManager.getRegisterID()
        }
        return ""
    }

    /**
     * Prepares vivo and OPPO SDKs before registration. vivo is initialized with the privacy
     * statement marked as agreed, and an initialization failure is only printed. Other brands do
     * nothing.
     */
    fun initVendorPush(mContext: Context) {
        val deviceInfo = DeviceInfo(mContext)
        val vender = deviceInfo.deviceBrand
        if (vender.contains("vivo", ignoreCase = true) || vender.contains("iQOO", ignoreCase = true)) {
            val builder = PushConfig.Builder()
                .agreePrivacyStatement(true)
            var config = builder.build()
            try {
                var client = PushClient.getInstance(mContext)
                client.initialize(config)
            } catch (e: VivoPushException) {
                e.printStackTrace()
            }
        } else if (vender.contains("oppo", ignoreCase = true)) {
            HeytapPushManager.init(mContext, true)
            // OppoRegisterCallback only logs, so this registration's id never reaches a
            // RegistCallback; that path goes through registerVendorPush.
            HeytapPushManager.register(mContext, AppMetaData.getInstance().oppoAppKey, AppMetaData.getInstance().oppoAppSecret, OppoRegisterCallback())
        } else if (vender.contains("huawei", ignoreCase = true) || vender.contains("honor", ignoreCase = true)) {
            // Huawei and Honor need no initialization here
        }
    }

    /**
     * Splits on '&' and then on each pair's first '=', URL-decoding both sides as UTF-8. Example:
     * "a=1&b=x%20y&k=p=q&=z&c&" gives {a=1, b="x y", k="p=q"}. "=z" is skipped because its '=' is
     * at index 0, "c" is skipped because it has no '=', and the trailing empty part is dropped.
     * Pairs that fail to decode are skipped, and for duplicate keys the last one wins. A leading
     * "?" or path is not stripped.
     */
    fun parseQueryParams(path: String): Map<String, String> {
        val params = HashMap<String, String>()
        val parts = path.split("&").dropLastWhile { it == "" }
        for (part in parts) {
            val eqIndex = part.indexOf('=')
            if (eqIndex > 0) {
                try {
                    val key = URLDecoder.decode(part.substring(0, eqIndex), "UTF-8")
                    val value = URLDecoder.decode(part.substring(eqIndex + 1), "UTF-8")
                    params[key] = value
                } catch (e: Exception) {
                }
            }
        }
        return params
    }

    /**
     * Sends the count unchanged to the launcher's badge content provider under a fixed package and
     * launch-activity name. Any failure, including a missing provider, is printed and swallowed.
     */
    fun setBadgeCount(context: Context, count: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("package", "com.prinenex.erpmobile")
            bundle.putString("class", "com.prinenex.erpmobile.ui.activity.login.LaunchPageActivity")
            bundle.putInt("badgenumber", count)
            context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * vivo turnOffPush result: state 0 logs success, and any other state is logged with its value,
     * with no retry.
     */
    private class TurnOffPushListener : IPushActionListener {
        override fun onStateChanged(state: Int) {
            if (0 == state) {
                Log.d("PushUtils", "关闭push成功")
            } else {
                Log.d("PushUtils", "关闭push异常[$state]")
            }
        }
    }

    /**
     * Used only by initVendorPush; onRegister logs success for code 0 and failure otherwise, and
     * every other callback does nothing.
     */
    private class OppoRegisterCallback : ICallBackResultService {
        override fun onRegister(code: Int, regID: String?, regPkgName: String?, miniProgramId: String?) {
            if (code == 0) {
                Logger.log("taglx", "oppo推送注册成功，$regID")
            }else {
                Logger.log("taglx","oppo推送注册失败，$regID")
            }
        }

        override fun onUnRegister(code: Int, packageName: String?, miniProgramPkg: String?) {

        }

        override fun onSetPushTime(code: Int, result: String?) {

        }

        override fun onGetPushStatus(code: Int, status: Int) {

        }

        override fun onGetNotificationStatus(code: Int, status: Int) {

        }

        override fun onError(code: Int, message: String?, packageName: String?, miniProgramPkg: String?) {

        }
    }

    /**
     * Turns the vivo id query into exactly one onRegistIdReceived per outcome, "" on failure, and
     * drops the error code.
     */
    private class RegIdQueryListener internal constructor(private val callback: RegistCallback) : IPushQueryActionListener {

        override fun onSuccess(regId: String) {
            Log.e("TAG/xml", "regid is$regId")
            callback.onRegistIdReceived(regId)
        }

        override fun onFail(errorMsgCode: Int) {
            callback.onRegistIdReceived("")
        }
    }

    /**
     * Whether the current process is the application's main process.
     */
    fun isMainProcess(context: Context): Boolean {
        // Returns true only when a running process has this pid and the manifest's main process
        // name. registerVendorPush uses it to register Xiaomi only from the main process.
        val manager = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        val runningAppProcessInfo = manager.runningAppProcesses
        val mainProcessName = context.applicationInfo.processName
        val myPid = Process.myPid()
        for (info in runningAppProcessInfo) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

    /**
     * Every message goes under the fixed log tag "TAG/xml", and the tag argument is folded into
     * the message text.
     */
    fun logE(tag: String, msg: String) {
        Log.e("TAG/xml", "tag:$tag,msg:$msg")
    }
}
