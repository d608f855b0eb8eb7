/*
 * Serves "getClientInfo" by reading the stored push registration id under PushRegistId (empty if
 * unset) and putting it in both clientid and token. The same object is sent to the page's callback
 * and also returned as text, so both synchronous and async callers get it. "clear" cancels every
 * notification the app has posted, and other actions return null.
 */
package app.jsbridge;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import v4.SpUtils;
import web.JsBridge;
import web.bridge.OnWebJavascriptInterface;

/**
 * plus.push: "getClientInfo" gives {clientid, token} (the stored push registration id), returned
 * to a synchronous call and sent to params[0] of an async one; "clear" removes the app's
 * notifications.
 */
public class PushHandler extends BaseBridge {
    public PushHandler(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface callback) {
        this(context, webView, action, params.optString(0), params, callback);
    }

    public PushHandler(Context context, WebView webView, String action, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, action, callbackId, params, callback);
    }

    @Override
    public String execute() {
        switch (action) {
            case "getClientInfo":
                JSONObject info = new JSONObject();
                try {
                    String id = SpUtils.getString("PushRegistId", "");
                    info.put("clientid", id);
                    info.put("token", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsBridge.instance.invokeCallback(webView, JsBridge.STATUS_SUCCESS, callbackId, info);
                return info.toString();
            case "clear":
                NotificationManagerCompat.from(context).cancelAll();
                break;
        }
        return super.execute();
    }
}
