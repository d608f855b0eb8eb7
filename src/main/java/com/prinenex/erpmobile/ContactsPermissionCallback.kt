package com.prinenex.erpmobile

import com.tencent.smtt.sdk.WebView
import org.json.JSONArray
import org.json.JSONObject
import com.hjq.permissions.OnPermissionCallback
import provider.log.CallLogQuery
import web.JsBridge

/**
 * Returns call-log rows to the page as {"dataList":[{...},...]}, one object per row map.
 */
class ContactsPermissionCallback(
    private val params: JSONArray,
    private val activity: MainActivity,
    private val webView: WebView
) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // params[1] must be a JSON object, or optJSONObject returns null and this line throws.
        val messageType = params.optJSONObject(1).optString("phoneNumber")
        val successCallbackId = params.optString(0)
        val messageList = JSONArray()
        // A failed query is only logged. The page still gets status 1, with whatever rows were
        // gathered before the failure, possibly none.
        try {
            val callLogQuery: List<Map<String, String>> = CallLogQuery().query2(activity, messageType)
            for (i in callLogQuery.indices) {
                val jsonObject = JSONObject()
                for (key in callLogQuery[i].keys) {
                    jsonObject.put(key, callLogQuery[i][key])
                }
                messageList.put(jsonObject)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val jsonObject = JSONObject()
        jsonObject.putOpt("dataList", messageList)
        JsBridge.invokeCallback(webView, 1, successCallbackId, jsonObject)
    }

    /**
     * On denial no callback reaches the page. A toast appears only when the user chose not to be
     * asked again.
     */
    override fun onDenied(
        permissions: MutableList<String>,
        doNotAskAgain: Boolean
    ) {
        super.onDenied(permissions, doNotAskAgain)
        if (doNotAskAgain) {
            MainActivity.showToastMessage(activity,activity.getString(R.string.str_open_permission))
        }
    }
}
