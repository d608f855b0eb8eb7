/*
 * Static companion fields that hold one URL and one MyWebView for any caller to share.
 */
package com.prinenex.erpmobile.scan

import android.annotation.SuppressLint
import com.prinenex.erpmobile.widget.MyWebView

class WebViewHolder {
    companion object {
        var url: String? = null

        @SuppressLint("StaticFieldLeak")
        var webView: MyWebView? = null
    }
}
