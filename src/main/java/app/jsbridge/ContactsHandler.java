/*
 * Starts a contact pick for "pick". A BridgeCallback host gets only the WebView and the callback
 * id from params[0]; any other non-null host gets the full params through pickContact. Other
 * actions do nothing, and the synchronous result is null.
 */
package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import callback.BridgeCallback;
import web.bridge.OnWebJavascriptInterface;

/** plus.contacts: "pick" lets the user choose a contact and answers {userName, phoneNumber} to params[0]. */
public class ContactsHandler extends BaseBridge {
    public ContactsHandler(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, action, params.optString(0), params, callback);
    }

    @Override
    public String execute() {
        if ("pick".equals(action)) {
            if (callback instanceof BridgeCallback) {
                ((BridgeCallback) callback).showPage(webView, callbackId);
            } else if (callback != null) {
                callback.pickContact(webView, params);
            }
        }
        return super.execute();
    }
}
