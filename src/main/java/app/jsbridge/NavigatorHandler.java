/*
 * Handles navigator-style bridge calls. The constructor keeps the context only when it is an
 * Activity, stores the callback and dispatches the action at once. Handlers that touch the window
 * or create views do that work through runOnUiThread, and each handler that uses the activity
 * returns early when there is none. getUserAgent reports its value by saving it through the
 * callback.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.prinenex.widget.util.StatusBarUtils;

import app.util.ScreenUtil;
import web.StatusBarUtil;
import web.bridge.OnWebJavascriptInterface;

import org.json.JSONArray;

public class NavigatorHandler {
    public Activity activity;
    public OnWebJavascriptInterface callback;
    public NavigatorHandler(Context context, String action, JSONArray params, OnWebJavascriptInterface callback) {
        // A non-Activity context, such as an application context, leaves activity null, and every
        // handler that reads it checks for that first.
        if (context instanceof Activity) {
            activity = (Activity)context;
        }
        this.callback = callback;
        // Dispatch runs inside the constructor, so creating the object is what performs the
        // action.
        dispatch(action, params);
    }

    public final void dispatch(String type, JSONArray params) {
        switch (type) {
            case "getOrientation":
                getOrientation();
                break;
            case "setFullscreen":
                setFullscreen();
                break;
            case "hideSystemNavigation":
                hideSystemNavigation();
                break;
            case "requestPermission":
                requestPermission();
                break;
            case "getSafeAreaInsets":
                getSafeAreaInsets();
                break;
            case "isImmersedStatusbar":
                isImmersedStatusbar();
                break;
            case "setStatusBarBackground":
                // The colour string is taken from the first parameter.
                setStatusBarColor(params.optString(0));
                break;
            case "getStatusbarHeight":
                getStatusbarHeight();
                break;
            // These action names are recognised and left without any handling here.
            case "checkPermission":
            case "getCookie":
            case "isLogs":
            case "hasSplashscreen":
            case "removeAllCookie":
            case "getStatusBarStyle":
            case "closeSplashscreen":
            case "updateSplashscreen":
            case "setCookie":
            case "setUserAgent":
            case "getStatusBarBackground":
            case "isBackground":
            case "setLogs":
            case "setStatusBarStyle":
            case "getUiStyle":
            case "removeCookie":
            case "hasNotchInScreen":
            case "removeSessionCookie":
                break;
            // The user agent is read asynchronously on the UI thread, and the value arrives later
            // through callback.saveItem.
            case "getUserAgent": {
                getUserAgent(params);
            }
            case "hasShortcut":
            case "isFullScreen":
            case "createShortcut":
        }
    }
    public final int getOrientation() {
        if (activity == null) {
            return 0;
        }
        // Returns the Configuration orientation constant, for example 1 for portrait and 2 for
        // landscape; without an activity the result is 0.
        return activity.getResources().getConfiguration().orientation;
    }
    public final void setFullscreen(){};
    public final boolean isFullScreen() { return true;}
    public final void checkPermission(){};
    public final void getCookie(){};
    public final void setCookie(){};
    public final void hasSplashscreen(){};
    public final void closeSplashscreen(){};
    public final void hasShortcut(){};
    public final void updateSplashscreen(){};
    public final void setUserAgent(){};
    public final void isLogs(){};
    public final void removeAllCookie(){};
    public final void getStatusBarBackground(){};
    public final void isBackground(){};
    public final void getUiStyle(){};
    public final void setLogs(){};
    public final void getStatusBarStyle(){};
    public final void removeCookie(){};
    public final void removeSessionCookie(){};
    public final boolean isImmersedStatusbar(){ return true; }
    public final void getSafeAreaInsets(){};
    public final void createShortcut(){};
    public final void hasNotchInScreen(){};
    public final void requestPermission(){};
    public final void setStatusBarStyle(){};
    public final void hideSystemNavigation() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Changes to the window must run on the UI thread, which is why the call is
                // wrapped in runOnUiThread.
                StatusBarUtil.hideNavigationBar(true, activity.getWindow());
            }
        });
    }

    public final int getStatusbarHeight() {
        if (activity == null) {
            return 0;
        }
        // The status-bar height comes from StatusBarUtils and is passed through ScreenUtil.pxToDp
        // before it is returned.
        return ScreenUtil.pxToDp(activity, StatusBarUtils.getStatusBarHeight(activity));
    }

    public final void getUserAgent(JSONArray params) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A throwaway WebView, built on the UI thread as views require, supplies the
                // default user-agent string of the WebView class used here.
                WebView webView = new WebView(activity);
                String ua = webView.getSettings().getUserAgentString();
                // The user agent is stored under the key given by the second parameter.
                callback.saveItem(params.optString(1), ua);
            }
        });
    }

    public final void setStatusBarColor(String color) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StatusBarUtils.setStatusBarColor(activity, color);
            }
        });
    }

}
