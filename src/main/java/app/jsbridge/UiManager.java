/*
 * Carries out window commands from the page's JavaScript on a stack of WebViews kept by
 * WindowManager2. Each command's argument array sits at params[2]; its item 0 is usually a window
 * id and item 1 the command arguments. Commands that open, show, load, close or script a window
 * change views on their own UI thread, often after a delay. The query commands return JSON strings
 * straight away, with the literal "null" when nothing is found. Global window state such as the
 * current window id, the default window and the callback ids per window is shared through
 * AppConfig and WindowManager2 static fields.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;
import web.JsBridge;
import web.bridge.AppConfig;
import web.bridge.OnWebJavascriptInterface;

public class UiManager extends BaseBridge {

    public final String tag = "TAG_UIManager";

    public UiManager(Context context, WebView webView, String type, JSONArray params, OnWebJavascriptInterface callback) {
        this(context, webView, type, null, params, callback);
    }

    public UiManager(Context context, WebView webView, String type, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, type, callbackId, params, callback);

        Logger.debug(tag, "type== " + type);
        Logger.debug(tag, "params== " + params);
    }

    @Override
    public String execute() {
        // With no params every action is skipped, because each one indexes into params.
        if (params == null) {
            return super.execute();
        }
        switch (action) {
            case "show":
                JSONArray arrayShow = params.optJSONArray(2);
                JSONArray parWindow = arrayShow.optJSONArray(1);
                String windowId = arrayShow.optString(0);
                // Looked up once here; the show logic below still uses this value even if a window
                // gets opened in between.
                WebView webViewShow = WindowManager2.getInstance().getWebView(windowId);

                String objOption = WindowManager2.getInstance().findWindowInfo(windowId);
                // Window options are registered but no view exists yet, so after a 100 ms wait the
                // window is opened if it is still missing.
                if (!"null".equals(objOption) && webViewShow == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(objOption);

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (WindowManager2.getInstance().getWebView(windowId) == null) {
                            callback.openWindow(
                                    windowId,
                                    jsonObject.getString("currIndex"),
                                    jsonObject.getJSONObject("objIndex"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                WebView preWebView = WindowManager2.getInstance().getPreviousWebView(windowId);

                // parWindow[1] is the delay in milliseconds before showing; parWindow[3] is the
                // callback id to answer once shown.
                int windown_show_animation = parWindow.optInt(1);
                callbackId = parWindow.optString(3);

                if (webViewShow != null) {
                    webViewShow.postDelayed(() -> showWebView(webViewShow, preWebView), windown_show_animation);
                } else {
                    // With no view for the id, the calling WebView makes itself visible instead.
                    webView.postDelayed(() -> showSelf(), windown_show_animation);
                }

                break;


            case "NWindow":
                // 参数
                JSONArray array = params.optJSONArray(2);
                // 窗口id
                String id = array.optString(0);
                JSONArray parameter = array.optJSONArray(1);
                // 打开窗口的url
                String urlPath = parameter.optString(0);
                JSONObject options = parameter.optJSONObject(1);
                if (options == null) {
                    options = new JSONObject();
                }
                callbackId = parameter.optString(2);
                // The callback id is stored per window so that addEventListener can later send
                // "loaded" and "close" events to it.
                AppConfig.windowIdMap.put(id, callbackId);
                // basePath
                String basePath = parameter.optString(3);
                // 窗口配置
                JSONObject windowOptions = parameter.optJSONObject(4);
                // Normalises the page path: "../x" becomes "/../x" and "./x" becomes "/x". A path
                // starting with http is kept as given.
                if (urlPath.startsWith("../")) {
                    urlPath = "/" + urlPath;
                } else if (urlPath.startsWith(".")) {
                    urlPath = urlPath.substring(urlPath.indexOf(".") + 1);
                } else if (urlPath.startsWith("http") || urlPath.startsWith("https")) {

                } else {
                    // A bare name is placed under the first folder of basePath beyond the app
                    // base: basePath base + "/mod/page" and "list.html" give "/mod/list.html".
                    String base = basePath.replace(AppConfig.getBasePath() + "/", "");
                    String[] baseArray = base.split("/");
                    String root = baseArray[0];
                    urlPath = "/" + root + "/" + urlPath;
                }
                // 把当前位置打开的窗口ID放到全局，记录窗口
                AppConfig.currentWindowId = id;
                WindowManager2.defaultWindowName = id;
                // defaultId is set only by the first window opened, while defaultWindowName
                // follows every new window.
                if ("".equals(WindowManager2.defaultId)) {
                    WindowManager2.defaultId = id;
                }
                Logger.debug("TAGNWindow", "页面路径：" + urlPath + ";" + "窗口id：" + id);
                String showName = options.optString("name");
                // Without per-window options the shared AppConfig defaults are registered.
                if (windowOptions == null) {
                    WindowManager2.getInstance().putWindow(id, showName, id, AppConfig.defaultWindowOptions, basePath, urlPath, options);
                } else {
                    WindowManager2.getInstance().putWindow(id, showName, id, windowOptions, basePath, urlPath, options);
                }
                // 打开窗口
                callback.openWindow(id, urlPath, options);
                break;
            case "load":
                JSONArray arrayLoad = params.optJSONArray(2);
                String urlPathLoad = arrayLoad.optJSONArray(1).optString(0);
                WebView webViewLoad = WindowManager2.getInstance().getWebView(arrayLoad.optString(0));

                ((Activity) (context)).runOnUiThread(() -> loadPage(webViewLoad, urlPathLoad));

                break;
            case "close":
                String closeId = params.optJSONArray(2).optString(0);
                WebView previousWebView = WindowManager2.getInstance().getPreviousWebView(closeId);
                // The current window becomes the one below the closed window before either branch
                // runs.
                AppConfig.currentWindowId = WindowManager2.getInstance().findWindowName(previousWebView);
                if (previousWebView != null) {
                    JSONObject window = new JSONObject();
                    ((Activity) (context)).runOnUiThread(() -> notifyClose(window, closeId, previousWebView));
                } else {
                    WebView webView1 = WindowManager2.getInstance().getWebView(closeId);
                    if (webView1 != null) {
                        webView1.postDelayed(() -> destroyWebView(webView1), 10);
                    }
                    // Closing the bottom window destroys its view after 10 ms, clears every
                    // registered window and finishes the Activity.
                    WindowManager2.getInstance().clear();
                    ((Activity) (context)).finish();
                }
                break;
            case "getLaunchWebview":
                // 获取的是app启动的页面的数据
                String launchWebView = ActivityStackManager.getInstance().getDefaultWindowInfo();
                Logger.debug("TAG_getLaunchWebview", "getLaunchWebview==  " + launchWebView);

                return launchWebView;
            case "currentWebview":
            case "getWebviewById":
            case "getTopWebview":
            case "getUrl":
                String currentUrl = WindowManager2.getInstance().getWindowInfo(params.optJSONArray(2).optString(0));
                if (!TextUtils.isEmpty(currentUrl)) {
                    Logger.debug("TAG_currentWebview", "currentWebview==  " + currentUrl);
                    return currentUrl;
                }
                // The query actions return the text "null" rather than an empty string, so the
                // page receives a JavaScript null; "children" returns "" instead.
                return "null";
            case "opener":
                // 获取上一个窗口参数
                String previous = WindowManager2.getInstance().getPreviousWindowInfo(params.optJSONArray(2).optString(0));
                if (!TextUtils.isEmpty(previous)) {

                    // 设置哪个窗口是默认的
                    try {
                        // Reading the window before this one also makes it the default window.
                        WindowManager2.defaultWindowName = new JSONObject(previous).getString("uuid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Logger.debug("TAGNWindow", "窗口id：" + params.optJSONArray(2).optString(0) + " ;上个窗口：" + previous);
                    return previous;
                }
                return "null";

            case "opened":
                // 获取下一个窗口参数
                String next = WindowManager2.getInstance().getNextWindowInfo(params.optJSONArray(2).optString(0));
                if (!TextUtils.isEmpty(next)) {
                    return next;
                }
                return "null";
            case "children":
                String children = WindowManager2.getInstance().getNextWindowInfo(params.optJSONArray(2).optString(0));
                if (!TextUtils.isEmpty(children)) {
                    return children;
                }
                return "";
            case "enumWindow":
                // The WebView tag must be set; its text decides whether the home page form of the
                // window list is asked for.
                if (isHomePage(webView.getTag().toString())) {
                    return WindowManager2.getInstance().enumWindow(params.optJSONArray(2).optString(0), true);
                }
                return WindowManager2.getInstance().enumWindow(params.optJSONArray(2).optString(0), false);
            case "getOption":
                String windowInfo = WindowManager2.getInstance().findWindowInfo(params.optJSONArray(2).optString(0));
                if (!TextUtils.isEmpty(windowInfo)) {
                    return windowInfo;
                }
                return "null";
            case "findWindowByName":
                // 根据窗口名字查找窗口
                String findName = params.optJSONArray(2).optJSONArray(1).optString(0);
                windowInfo = WindowManager2.getInstance().findWindowByName(findName);
                if (!TextUtils.isEmpty(windowInfo)) {
                    return windowInfo;
                }
                // Falls back to the default window's info when it mentions the name, and for one
                // fixed name whenever that info is non-empty.
                String defaultWindow = WindowManager2.getInstance().findWindowInfo(params.optJSONArray(2).optString(0));
                if (defaultWindow.contains(findName)) {
                    return defaultWindow;
                }
                if ("b_i_cemanageemployaddasp".equals(findName) && !TextUtils.isEmpty(defaultWindow)) {
                    return defaultWindow;
                }
                return "null";
            case "hide":
                JSONArray arrayHide = params.optJSONArray(2);
                WebView webViewHide = WindowManager2.getInstance().getWebView(arrayHide.optString(0));
                if (webViewHide != null) {
                    // INVISIBLE hides the view but keeps its layout space.
                    webViewHide.post(() -> hideView(webViewHide));
                }
                break;
            case "evalJS":
                JSONArray javaScript = params.optJSONArray(2);
                String id1 = javaScript.optString(0);
                WebView webView1 = WindowManager2.getInstance().getWebView(id1);
                if (webView1 != null) {
                    evalScriptOn(webView1, javaScript.optJSONArray(1).optString(0));
                } else {
                    // An unknown window id runs the script in the calling WebView.
                    evalScriptOn(webView, javaScript.optJSONArray(1).optString(0));
                }
                break;
            case "addEventListener":
                JSONArray arrayListener = params.optJSONArray(2);
                JSONArray jsonArray = arrayListener.optJSONArray(1);
                // Uses the callback id that NWindow stored for this window, so NWindow must run
                // before this.
                String eventCallbackId = AppConfig.windowIdMap.get(arrayListener.optString(0));

                WebView webViewAddEventListener = WindowManager2.getInstance().getWebView(jsonArray.optString(1));
                String evalJs = "";
                // Only "loaded" and "close" produce a script, and keepCallback true keeps the page
                // callback registered for later events.
                if (jsonArray.optString(0).equals("loaded")) {
                    evalJs = "javascript:window.plus.bridge.callbackFromNative('" + eventCallbackId + "',{\"status\":true,\"message\":{\"evt\":\"loaded\",\"args\":\"\"},\"keepCallback\":true});";
                } else if (jsonArray.optString(0).equals("close")) {
                    evalJs = "javascript:window.plus.bridge.callbackFromNative('" + eventCallbackId + "',{\"status\":true,\"message\":{\"evt\":\"close\",\"args\":\"\"},\"keepCallback\":true});";
                }

                String script = evalJs;
                if (!TextUtils.isEmpty(evalJs)) {
                    if (webViewAddEventListener != null) {
                        webViewAddEventListener.post(() -> loadScript(webViewAddEventListener, script));
                    } else {
                        webView.post(() -> loadScriptOnMain(script));
                    }
                }
                break;
            case "append":
                JSONArray arrayAppend = params.optJSONArray(2);
                String value = arrayAppend.optJSONArray(1).optString(1);
                // Only stores the text in AppConfig for other code to read; nothing is sent back.
                AppConfig.appendText = value;
                break;
            case "isVisible":
                String visibleInfo = WindowManager2.getInstance().findWindowInfo(params.optJSONArray(2).optString(0));
                if (!TextUtils.isEmpty(visibleInfo)) {
                    return visibleInfo;
                }
                return "null";
            case "setcallbackid":
                JSONArray arraySetCallbackId = params.optJSONArray(2);
                JSONArray jsonArraySetCallbackId = arraySetCallbackId.optJSONArray(1);
                callbackId = jsonArraySetCallbackId.optString(0);
                // Echoes the new callback id to itself with status 1.
                JsBridge.instance.invokeCallback(webView, 1, callbackId, callbackId);
                break;
            case "reload":
                // The first argument is passed to the copyText callback.
                callback.copyText(params.optJSONArray(2).optString(0));
                break;
            case "showSoftKeybord":
                // The 500 ms delay comes before focusing the view and showing the keyboard.
                webView.postDelayed(() -> focusInput(), 500);
                break;
        }
        return super.execute();
    }

    // 判断当前位置是否是主页
    public final boolean isHomePage(String homeUrl) {
        // Exact match against five fixed home paths; any other string, including these with a
        // query string, gives false.
        if (homeUrl.equals("/newhome/newindex.html")
                || homeUrl.equals("/newhome/navigation.html")
                || homeUrl.equals("/newhome/notice.html")
                || homeUrl.equals("/newhome/statistic.html")
                || homeUrl.equals("/newhome/me.html")) {
            return true;
        }
        return false;
    }

    private void showWebView(WebView show, WebView preview) {
        show.setVisibility(View.VISIBLE);
        // optString yields "null" for a JSON null, so both the empty text and "null" skip the
        // callback.
        if (!TextUtils.isEmpty(callbackId) && !callbackId.equals("null")) {
            // The callback is run in the window beneath when one exists, otherwise in the shown
            // window.
            if (preview != null) {
                JsBridge.instance.invokeCallback(preview, 1, callbackId, "");
            } else {
                JsBridge.instance.invokeCallback(show, 1, callbackId, "");
            }
        }
    }

    private void showSelf() {
        webView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(callbackId) && !callbackId.equals("null")) {
            JsBridge.instance.invokeCallback(webView, 1, callbackId, "");
        }
    }

    public static void hideView(final WebView webView) {
        webView.setVisibility(View.INVISIBLE);
    }

    public final void evalScriptOn(WebView webView, String script) {
        webView.post(() -> evaluateScript(script, webView));
    }

    private void evaluateScript(String script, WebView webView) {
        // Newlines turn into semicolons so the whole script becomes one javascript: URL, e.g.
        // "a()\nb()" gives "javascript:a();b()".
        String javascript = "javascript:" + script.replace("\n", ";");
        Logger.debug(tag, javascript);
        webView.loadUrl(javascript);
    }

    public static void loadScript(WebView webView, String script) {
        webView.loadUrl(script);
    }

    private void loadScriptOnMain(String script) {
        webView.loadUrl(script);
    }

    public static void loadPage(WebView webView, String urlPath) {
        // Drops the first two characters of the path, e.g. "./a.html" loads the base path plus
        // "a.html".
        webView.loadUrl(AppConfig.getBasePath() + urlPath.substring(2));
    }

    private void notifyClose(JSONObject window, String uuId, final WebView previousWebView) {
        try {
            window.put("__uuid__", uuId);
            // The window beneath receives a JSON object holding only "__uuid__" with the closed
            // id; closeWindow runs after it even if building the JSON fails.
            previousWebView.loadUrl("javascript:window.evalPopWindow('" + window.toString() + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.closeWindow(uuId);
    }

    public static void destroyWebView(WebView webView) {
        // The JavaScript interface is removed before destroy.
        webView.removeJavascriptInterface("prineNexWeb");
        webView.destroy();
    }

    private void focusInput() {
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(webView, 0);
    }
}
