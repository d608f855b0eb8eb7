/*
 * Builds and runs JavaScript that calls back into a page in an X5 WebView once a native call
 * finishes. invokeCallback picks the JS function from the callback ID and status, then posts
 * evaluateCallback to the view's thread. evaluateCallback turns the argument into no argument, an
 * escaped string literal, or raw text, and evaluates the script. The evaluation results go to
 * handlers that do nothing.
 */
package web

import android.text.TextUtils
import app.util.Logger
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView

/**
 * 功能：js去调用时的回调函数
 * 1. 通过 `webView.post` 在 UI 线程调用 JS 回调。
 * 2. callbackId 为 `window.execSyncB` 时直接调用 `window.execSyncB`，否则调用 `window.plus.bridge.callbacks[callbackId]` 的 success 或 fail。
 * 3. 成功状态为 `STATUS_SUCCESS`，失败状态为 `STATUS_FAIL`。
 */
object JsBridge {
    /**
     * Lets Java code reach the object through a static field.
     */
    @JvmField val instance = this

    const val STATUS_SUCCESS: Int = 1

    const val STATUS_FAIL: Int = 0

    /**
     * 只会在 UI 线程中执行
     *
     * @param status 成功、失败
     * @param callbackId 回调ID
     * @param args 数据
     */
    fun invokeCallback(
        webView: WebView,
        status: Int,
        callbackId: String,
        args: Any?
    ) {
        // With an empty ID there is no page function to call, so nothing is posted.
        if (TextUtils.isEmpty(callbackId)) {
            return
        }
        Logger.debug("TAG_callbackId", "callbackId ==  $callbackId")
        val callback: String
        // Here the callback becomes window.window.execSyncB, which resolves to window.execSyncB
        // because window.window is window; status is not used.
        if ("window.execSyncB" == callbackId)
        {
            callback = "window.$callbackId"
        } else {
            // Escaping stops a double quote in the ID from closing the bracketed key string early.
            val id = escapeJsString(callbackId)
            // For example, status 1 and ID abc give window.plus.bridge.callbacks["abc"].success;
            // any status other than STATUS_SUCCESS selects fail.
            callback =
                if (status == STATUS_SUCCESS) "window.plus.bridge.callbacks[\"$id\"].success" else "window.plus.bridge.callbacks[\"$id\"].fail"
        }
        // evaluateJavascript must run on the view's UI thread, so the call is posted instead of
        // made here.
        webView.post { evaluateCallback(args, webView, callback) }
    }

    private fun evaluateCallback(
        args: Any?,
        webview: WebView,
        callback: String
    ) {
        if (args == null) {
            // The javascript: prefix parses as a JS statement label, so the script is only the
            // call, for example window.f().
            webview.evaluateJavascript("javascript:" + callback + "()", ValueCallback { value ->
                this@JsBridge.onJsResultIgnored(
                    value
                )
            })
        } else if (args is String) {
            // Strings are escaped and put in single quotes; for example, the value it's is passed
            // as 'it\'s'.
            val script =
                "javascript:" + callback + "('" + escapeJsString(args) + "')"
            Logger.debug("TAG_JSU", script)
            webview.evaluateJavascript(script, ValueCallback { value ->
                this@JsBridge.onJsResultDiscarded(
                    value
                )
            })
        } else {
            // Other values are inserted through toString without quotes, so a number stays a
            // number and JSON text becomes an object literal.
            val script = "javascript:" + callback + "(" + args + ")"
            Logger.debug("TAG_JSU", script)
            webview.evaluateJavascript(script, ValueCallback { value ->
                this@JsBridge.onJsResultDiscarded(
                    value
                )
            })
        }
    }

    private fun escapeJsString(value: String): String {
        // The extra 16 characters of capacity let a few escapes fit before the builder grows.
        val sb = StringBuilder(value.length + 16)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Receives the evaluation result for calls that pass an argument; the value is dropped.
     */
    fun onJsResultDiscarded(value: String?) {
        // 不处理JS的回调
    }

    /**
     * Receives the evaluation result for calls with no argument; the value is dropped.
     */
    fun onJsResultIgnored(value: String?) {
        // 不处理JS的回调
    }
}
