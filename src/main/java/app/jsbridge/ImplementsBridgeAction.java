/*
 * On an "implements" action, records the calling WebView and the fourth parameter in AppConfig's
 * static fields for other code to read, and returns the text "null" without calling
 * BaseBridge.execute.
 */
package app.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import web.bridge.AppConfig;
import web.bridge.OnWebJavascriptInterface;

public class ImplementsBridgeAction extends BaseBridge{

    public ImplementsBridgeAction(Context context, WebView webView, String action, String callbackId, JSONArray params, OnWebJavascriptInterface jsInterface) {
        super(context, webView, action, callbackId, params, jsInterface);
    }

    @Override
    public String execute() {
        if (params != null) {
            switch (action) {
                case "implements":
                    String value = params.optString(3);
                    AppConfig.currentWebView = webView;
                    AppConfig.currentValue = value;
                    if (!TextUtils.isEmpty(value)) {
                        // Only a non-empty value is stored per WebView, so an empty one leaves
                        // that WebView's earlier entry in place while currentValue is still
                        // overwritten.
                        AppConfig.webViewValues.put(webView, value);
                    }
                    break;
            }
        }
        return "null";
    }
}
