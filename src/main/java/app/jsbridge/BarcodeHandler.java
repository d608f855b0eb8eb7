/*
 * Handles the page's barcode actions. "start" stores this WebView as the single current receiver
 * in Constant.WEBVIEW and also puts it in Constant.callbackMap under its callback id. "cancel" or
 * "close" undo both, and "scan" goes to the host screen's camera scanner. Every path ends in
 * BaseBridge.execute, so the page gets no synchronous value.
 */
package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import callback.BridgeCallback;
import constant.Constant;
import web.bridge.OnWebJavascriptInterface;

/**
 * plus.barcode: "start" makes the page the receiver of hardware-scanner codes under its callback
 * id params[0]; "cancel"/"close" stop that; "scan" scans with the camera.
 */
public class BarcodeHandler extends BaseBridge {
    public BarcodeHandler(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface callback) {
        // params.optString(0) yields an empty callback id when the page passes no first argument.
        super(context, webView, action, params.optString(0), params, callback);
    }

    @Override
    public String execute() {
        switch (action) {
            case "start":
                Constant.WEBVIEW = webView;
                Constant.callbackMap.put(webView, callbackId);
                break;
            case "cancel":
            case "close":
                Constant.callbackMap.remove(webView);
                // The shared receiver is cleared only when it is this page, so closing one page
                // leaves another page's scanner target in place.
                if (Constant.WEBVIEW == webView) {
                    Constant.WEBVIEW = null;
                }
                break;
            case "scan":
                if (callback instanceof BridgeCallback) {
                    ((BridgeCallback) callback).scanCode(webView, params);
                }
                break;
        }
        return super.execute();
    }
}
