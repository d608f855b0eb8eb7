package web.bridge

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import bridge.JsBridgeCallback

/** The customer-service chat page's bridge (xiquessWeb): hands its requests to the screen on the main thread. */
class JsBridge(private val context: Context) {
    private var callback: JsBridgeCallback? = null

    fun setCallback(callback: JsBridgeCallback) {
        this.callback = callback
    }

    @JavascriptInterface
    fun requestAudioRecord(obj: String) {
        (context as Activity).runOnUiThread { callback?.requestAudioRecord(obj) }
    }

    @JavascriptInterface
    fun openInBrowser(url: String?) {
        (context as Activity).runOnUiThread { callback?.openInBrowser(url) }
    }
}
