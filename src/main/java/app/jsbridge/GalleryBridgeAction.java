/*
 * Bridge action for gallery requests: the constructor logs the action and its parameters, and
 * execute answers "pick" by reporting failure through the inherited callback before returning
 * BaseBridge.execute's result.
 */
package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import app.util.Logger;
import web.bridge.OnWebJavascriptInterface;

public class GalleryBridgeAction extends BaseBridge {

    public final String tag = "TAG_GalleryManager";
    public GalleryBridgeAction(Context context, WebView webView, String action, String callbackId, JSONArray params, OnWebJavascriptInterface jsInterface) {
        super(context, webView, action, callbackId, params, jsInterface);
        Logger.i(tag, "type== " + action);
        Logger.i(tag, "params== " + params.toString());

    }

    public GalleryBridgeAction(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface jsInterface) {
        this(context, webView, action, null, params, jsInterface);
    }
    @Override
    public String execute() {
        switch (action) {
            case "pick":
                // The failure carries the first parameter as a string and the second as an object;
                // optString and optJSONObject give "" and null when those slots are missing.
                callback.sendFailure(webView, params.optString(0), params.optJSONObject(1));
                break;
        }
        return super.execute();
    }
}
