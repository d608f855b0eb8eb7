package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import web.bridge.OnWebJavascriptInterface;

/** Common ground of the bridge handlers: what the page asked (action, arguments, callback id) and where to answer. */
public class BaseBridge {
    public Context context;
    public WebView webView;
    public String action;
    public String callbackId;
    public JSONArray params;
    public OnWebJavascriptInterface callback;

    public BaseBridge(Context context, WebView webView, String action, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        this.context = context;
        this.webView = webView;
        this.action = action;
        this.callbackId = callbackId;
        this.params = params;
        this.callback = callback;
    }

    /** Runs the action; returns what a synchronous call hands back to the page, null when nothing. */
    public String execute() {
        return null;
    }
}
