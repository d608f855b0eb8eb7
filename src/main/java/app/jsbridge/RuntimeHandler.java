/*
 * Runs the page's runtime actions against the host Context. "openURL" starts an ACTION_VIEW intent
 * for params[1], and "restart" relaunches the app through ServiceManager.restartApp, which also
 * kills this process. "quit" finishes the host only when it is an Activity, and "version" returns
 * the version name synchronously. Every other path returns null.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import web.bridge.OnWebJavascriptInterface;

/**
 * plus.runtime: "openURL" (params[1]) in another app, "restart" the app, "quit" the screen,
 * "version" the app's version name.
 */
public class RuntimeHandler extends BaseBridge {
    public RuntimeHandler(Context context, WebView webView, String action, JSONArray params, OnWebJavascriptInterface callback) {
        this(context, webView, action, params.optString(0), params, callback);
    }

    public RuntimeHandler(Context context, WebView webView, String action, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, action, callbackId, params, callback);
    }

    @Override
    public String execute() {
        switch (action) {
            case "openURL":
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.optString(1)));
                // NEW_TASK lets the intent start even when the Context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "restart":
                ServiceManager.restartApp();
                break;
            case "quit":
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case "version":
                try {
                    return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    return "";
                }
        }
        return super.execute();
    }
}
