package com.prinenex.erpmobile

import com.luck.picture.lib.entity.LocalMedia
import picture.PictureSelectHelper
import web.JsBridge

class PictureToWebCallback(
    private val activity: MainActivity
) : PictureSelectHelper.ResultListener {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        val webView = MainActivity.getWebView(activity)
        // Sends only the first path. Nothing is sent without a result or a WebView. callbackId
        // must already be set, or !! throws.
        if (result != null && webView != null) {
            val callbackId = MainActivity.getCallbackId(activity)!!
            JsBridge.invokeCallback(webView, 1, callbackId, result[0]?.realPath)
        }
    }

    override fun onCancel() {}
}
