package com.prinenex.erpmobile

import com.tencent.smtt.sdk.WebView
import org.json.JSONArray
import org.json.JSONObject
import com.hjq.permissions.OnPermissionCallback
import provider.log.SmsQuery
import web.JsBridge

/**
 * Returns SMS rows to the page as {"dataList":[{...},...]}, one object per row map.
 */
class PhonePermissionCallback(
    private val params: JSONArray,
    private val activity: MainActivity,
    private val webView: WebView
) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // params[1] must be a JSON object, or optJSONObject returns null and this line throws.
        val messageType = params.optJSONObject(1).optString("phoneNumber")
        val successCallbackId = params.optString(0)
        val messageList = JSONArray()
        // A failed query is only logged. The page still gets status 1, with the rows gathered so
        // far, possibly an empty list.
        try {
            val smsQuery: List<Map<String, String>> = SmsQuery().query(activity, messageType)
            for (i in smsQuery.indices) {
                val jsonObject = JSONObject()
                for (key in smsQuery[i].keys) {
                    jsonObject.put(key, smsQuery[i][key])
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

    override fun onDenied(
        permissions: MutableList<String>,
        doNotAskAgain: Boolean
    ) {
        // The page gets no callback on denial. Only a permanent refusal shows a toast.
        super.onDenied(permissions, doNotAskAgain)
        if (doNotAskAgain) {
            MainActivity.showToastMessage(activity,activity.getString(R.string.str_open_permission))
        }
    }
}
