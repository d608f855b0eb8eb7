/*
 * Sends the page's print actions to the hosting screen. "openPrinter" goes to any non-null host
 * through the OnWebJavascriptInterface method. "connectPrinter" and "printData" reach only a
 * BridgeCallback host; other hosts drop them silently. Nothing is returned synchronously.
 */
package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import callback.BridgeCallback;
import web.bridge.OnWebJavascriptInterface;

/**
 * Printing from a page: "connectPrinter" picks a Bluetooth printer and answers its name to
 * params[0]; "printData" prints params[1]; "openPrinter" opens the print screen for params[1].
 */
public class BluetoothPrintHandler extends BaseBridge {
    public BluetoothPrintHandler(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface callback) {
        // The short form reads the callback id from params[0]; the long form lets the caller
        // supply it directly.
        this(context, webView, action, params.optString(0), params, callback);
    }

    public BluetoothPrintHandler(Context context, WebView webView, String action, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, action, callbackId, params, callback);
    }

    @Override
    public String execute() {
        // "openPrinter" is tested first, so it never reaches the BridgeCallback branch, which has
        // no case for it.
        if ("openPrinter".equals(action) && callback != null) {
            callback.openPrinter(webView, params);
        } else if (callback instanceof BridgeCallback) {
            if ("connectPrinter".equals(action)) {
                ((BridgeCallback) callback).connectPrinter(webView, params);
            } else if ("printData".equals(action)) {
                ((BridgeCallback) callback).printData(params);
            }
        }
        return super.execute();
    }
}
