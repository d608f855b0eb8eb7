package com.prinenex.erpmobile

import com.luck.picture.lib.entity.LocalMedia
import picture.PictureSelectHelper
import org.json.JSONArray
import org.json.JSONObject
import web.JsBridge

class MultiPictureToWebCallback(
    private val activity: MainActivity
) : PictureSelectHelper.ResultListener {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // ✅ 转换为 JSON 数组
        val photoList = JSONArray()
        // A null result still sends {"files":[],"multiple":true}. Two picks give
        // {"files":["/a.jpg","/b.jpg"],"multiple":true}.
        result?.forEach { image ->
            photoList.put(image?.realPath)
        }

        val jsonObject = JSONObject().apply {
            put("files", photoList)
            put("multiple", true) // 标记为多文件选择
        }

        // 发送给前端
        MainActivity.getWebView(activity)?.let { webView ->
            val callbackId = MainActivity.getCallbackId(activity)!!
            JsBridge.invokeCallback(webView, 1, callbackId, jsonObject)
        }
    }

    override fun onCancel() {}
}
