package com.prinenex.erpmobile

import com.tencent.smtt.sdk.WebView
import callback.DownloadListener
import org.json.JSONArray
import app.util.Logger
import web.JsBridge

/**
 * Reports a download's outcome to the page. params[0] is the JS callback id. Status 1 carries the
 * file path, status 0 the error text.
 */
class FileResultCallback(
    private val webView: WebView,
    private val params: JSONArray
) : DownloadListener {
    /**
     * Start and progress are ignored, so the page only hears the final result.
     */
    override fun onStart(countLength: Int) {}

    override fun onProgress(currentLength: Int) {}

    override fun onSuccess(path: String) {
        Logger.log("TAG_KM", path)
        JsBridge.invokeCallback(webView, 1, params.getString(0), path)
    }

    override fun onFailure(error: String) {
        JsBridge.invokeCallback(webView, 0, params.getString(0), error)
    }
}
