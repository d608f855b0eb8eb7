/*
 * Returns the runtime class name of the hosting Context synchronously, whatever the action.
 */
package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import web.bridge.OnWebJavascriptInterface;

/** plus.android.runtimeMainActivity: the class name of the screen that hosts the page. */
public class ContextInvocationHandler extends BaseBridge {
    /**
     * Takes the WebView before the Context, unlike the other handlers, and receives the callback
     * id directly instead of reading it from params.
     */
    public ContextInvocationHandler(WebView webView, Context context, String action, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, action, callbackId, params, callback);
    }

    @Override
    public String execute() {
        return context.getClass().getName();
    }
}
