package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import web.bridge.OnWebJavascriptInterface;

/** plus.android.importClass: the full name of the class params[0] when the app can load it, else "null". */
public class ImportClassHandler extends BaseBridge {
    public ImportClassHandler(WebView webView, Context context, String action, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, action, callbackId, params, callback);
    }

    @Override
    public String execute() {
        try {
            return Class.forName(params.optString(0)).getName();
        } catch (ClassNotFoundException e) {
            return "null";
        }
    }
}
