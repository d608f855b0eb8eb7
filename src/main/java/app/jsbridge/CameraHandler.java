/*
 * Picks how to take a photo from the host's type, in order: a BridgeCallback photo-and-upload flow
 * with the page's arguments, an ActivityCallback camera with no arguments, or the generic
 * interface method. Other actions do nothing, and execute returns null.
 */
package app.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import callback.ActivityCallback;
import callback.BridgeCallback;
import web.bridge.OnWebJavascriptInterface;

/** plus.camera: "captureImage" takes a photo, uploads it and answers the page (params[0]). */
public class CameraHandler extends BaseBridge {
    public CameraHandler(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, action, params.optString(0), params, callback);
    }

    @Override
    public String execute() {
        if ("captureImage".equals(action)) {
            // BridgeCallback is tested first, so a host implementing both interfaces takes this
            // path.
            if (callback instanceof BridgeCallback) {
                ((BridgeCallback) callback).takePicture(webView, params);
            } else if (callback instanceof ActivityCallback) {
                ((ActivityCallback) callback).openCamera();
            } else if (callback != null) {
                callback.openCamera(webView, params);
            }
        }
        return super.execute();
    }
}
