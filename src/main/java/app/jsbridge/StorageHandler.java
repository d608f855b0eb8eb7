/*
 * Serves the page's storage calls from SpUtils, and every action reads its key from params[0].
 * "getItem" returns the stored string itself. "setItem" and "removeItem" write to the store and
 * then fall through to the base execute() result, as does any other action.
 */
package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import v4.SpUtils;
import web.bridge.OnWebJavascriptInterface;

/** plus.storage on the app's key-value store: "getItem" (params[0] key), "setItem" (key, value), "removeItem" (key). */
public class StorageHandler extends BaseBridge {
    public StorageHandler(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface callback) {
        this(context, webView, action, null, params, callback);
    }

    public StorageHandler(Context context, WebView webView, String action, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, action, callbackId, params, callback);
    }

    @Override
    public String execute() {
        // optString gives "" when params has no first element, so a missing key becomes the empty
        // key.
        String key = params.optString(0);
        switch (action) {
            case "getItem":
                return SpUtils.getString(key, "");
            case "setItem":
                SpUtils.put(key, params.optString(1));
                break;
            case "removeItem":
                SpUtils.put(key, null);
                break;
        }
        return super.execute();
    }
}
