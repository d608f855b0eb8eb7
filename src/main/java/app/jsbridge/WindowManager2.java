/*
 * Keeps two ordered maps keyed by window name, one holding window-info JSON text and one holding
 * WebViews. It answers queries over them by name, by the "id" or "currIndex" fields, by WebView
 * identity, and for the entry before or after a given window. Insertion order serves as stacking
 * order, with the newest window at the end, and moveToTop re-inserts a name to make it newest.
 * putWindow assembles the info JSON from a page-supplied object and gives each field it cannot
 * read a fallback value.
 */
package app.jsbridge;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.language.LanguageManager;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowManager2 {
    /**
     * Set when the class is first loaded, so defaultWindowName keeps the same value for as long as
     * the class stays loaded.
     */
    public static long startTime = System.currentTimeMillis();
    public static String defaultId = "";
    public static String defaultWindowName = "NWindow" + startTime;
    public static WindowManager2 instance;

    /**
     * Values are JSON object text, parsed again by each query that needs a field.
     */
    public LinkedHashMap<String, String> windowInfos;//key windowName value windowInfo
    public LinkedHashMap<String, WebView> webViews;//key windowName

    public WindowManager2() {
        windowInfos = new LinkedHashMap<>();
        webViews = new LinkedHashMap<>();
    }

    /**
     * Lazy singleton; the second null check inside the lock stops concurrent first calls from
     * creating two instances.
     */
    public static WindowManager2 getInstance() {
        if (instance == null) {
            synchronized (WindowManager2.class) {
                if (instance == null) {
                    instance = new WindowManager2();
                }
            }
        }
        return instance;
    }

    public LinkedHashMap<String, String> getWindowInfos() {
        return windowInfos;
    }

    public LinkedHashMap<String, WebView> getWebViews() {
        return webViews;
    }




    /**
     * 查找WebView
     * @param windowName WebView名称
     * @return WebView
     */
    public WebView getWebView(String windowName) {
        return webViews.get(windowName);
    }

    /**
     * 删除窗口信息及WebView
     * @param windowName WebView名称
     */
    public void remove(String windowName) {
        windowInfos.remove(windowName);
        webViews.remove(windowName);
    }

    /**
     * 只删除WebView
     * @param windowName WebView名称
     */
    public void removeWebView(String windowName) {
        // The info entry is kept, so the window still counts in windowCount and still appears in
        // enumWindow.
        webViews.remove(windowName);
    }
    /**
     * 窗口数量
     */
    public int windowCount() {
        return windowInfos.size();
    }

    /**
     * 打开的WebView数量
     */
    public int count() {
        return webViews.size();
    }

    /**
     * 把窗口移到最后（最上层）
     */
    public void moveToTop(String windowName) {
        // Removing before re-putting is what moves the name to the end, because putting an
        // existing key into a LinkedHashMap keeps its old position.
        WebView webView = webViews.remove(windowName);
        if (webView != null) {
            webViews.put(windowName, webView);
        }
        // The info entry is moved separately, since a window may have info without a WebView, or a
        // WebView without info.
        String info = windowInfos.remove(windowName);
        if (info != null) {
            windowInfos.put(windowName, info);
        }
    }

    /**
     * 列出窗口信息
     * @param windowName 窗口名称
     * @param includeLogin false：所有窗口 true：登录页及指定窗口
     * @return JSON数组字符串
     */
    public String enumWindow(String windowName, boolean includeLogin) {
        // Without the login flag every stored window is listed in map order, and entries whose
        // text is not valid JSON are left out.
        if (!includeLogin) {
            ArrayList<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : windowInfos.entrySet()) {
                try {
                    list.add(new JSONObject(windowInfos.get(entry.getKey())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // ArrayList.toString joins the JSONObject texts inside brackets with ", ", which gives
            // JSON array text such as [{"id":"a"}, {"id":"b"}].
            String result = list.toString();
            Logger.d("enumWindow", result);
            return result;
        }
        // With the flag the list holds at most the "login" entry followed by the named window,
        // each added only if present; asking for "login" itself lists it twice.
        ArrayList<JSONObject> list = new ArrayList<>();
        try {
            if (windowInfos.get("login") != null) {
                list.add(new JSONObject(windowInfos.get("login")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (windowInfos.get(windowName) != null) {
                list.add(new JSONObject(windowInfos.get(windowName)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list.toString();
    }

    /**
     * 根据WebView查找窗口名称
     */
    public String findWindowName(WebView webView) {
        for (Map.Entry<String, WebView> entry : webViews.entrySet()) {
            // Matches by identity rather than equals and returns the first name that holds that
            // exact WebView.
            if (webView == entry.getValue()) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * 根据id查找窗口信息，多个匹配时返回最后一个
     */
    public String findWindowByName(String id) {
        String result = "";
        for (Map.Entry<String, String> entry : windowInfos.entrySet()) {
            try {
                // getString throws for an entry without "id", which is logged and skipped; because
                // the loop keeps going, the last matching entry wins.
                if (id.equals(new JSONObject(entry.getValue()).getString("id"))) {
                    result = entry.getValue();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.d("findWindowByName", result);
        return result;
    }

    public WebView findWindowByIndex(String index) {
        WebView current_webview = null;
        for (Map.Entry<String, String> entry : windowInfos.entrySet()) {
            String windowInfoString = windowInfos.get(entry.getKey());
            try {
                JSONObject windowInfo = new JSONObject(windowInfoString);

                String currIndex = windowInfo.getString("currIndex");
                // contains is a substring test, so an index of "1" also matches a currIndex of
                // "12"; the first matching window in map order ends the search.
                if (!currIndex.contains(index)) {
                    continue;
                }

                // The window's uuid, not its name, is the key used to look up webViews, so a
                // WebView is found only if it was stored under that uuid.
                String uuid = windowInfo.getString("uuid");

                current_webview = getWebView(uuid);

                if (current_webview != null) {
                    current_webview.setTag(uuid);
                }
                break;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return current_webview;
    }

    /**
     * 获取窗口信息，不存在时返回"null"
     */
    public String getWindowInfo(String windowName) {
        String result = windowInfos.get(windowName);
        // An absent key and an empty stored string both come back as the text "null".
        if (!TextUtils.isEmpty(result)) {
            return result;
        } else
            return "null";
    }
    /**
     * 获取窗口信息，不存在时返回"null"
     */
    public String findWindowInfo(String windowName) {
        return getWindowInfo(windowName);
    }

    /**
     * 当前窗口之后的窗口信息；当前窗口是最后一个时返回""，找不到当前窗口时返回最后一个窗口信息
     */
    public String getNextWindowInfo(String curKey) {
        if (windowInfos.size() == 0) {
            return "";
        }
        String currentWindowInfo = getWindowInfo(curKey);
        boolean curFound = false;
        boolean hasNext = false;
        String next = "";

        for (Map.Entry<String, String> entry : windowInfos.entrySet()) {
            if (curFound) {
                next = windowInfos.get(entry.getKey());
                hasNext = true;
                break;
            }
            // Compares references; for a key with non-empty info, getWindowInfo returns the same
            // string object that the map holds.
            if (currentWindowInfo == windowInfos.get(entry.getKey())) {
                curFound = true;
            }
            // next is rewritten on every pass, so if the current window is never found the loop
            // ends holding the last entry. With windows A, B, C: asking for B gives C's info,
            // asking for C gives "", and an unknown name gives C's info.
            next = windowInfos.get(entry.getKey());
        }

        if (curFound && !hasNext) {
            return "";
        }
        return next;
    }

    /**
     * Returns the entry just before the current one. With A, B, C: asking for B gives A's info,
     * asking for A gives "", and an unknown name gives C's info, because nothing matches and the
     * loop runs to the end.
     */
    public String getPreviousWindowInfo(String curKey) {
        String previous = "";
        if (windowInfos.size() == 0) {
            return "";
        }
        String currentWindowInfo = getWindowInfo(curKey);


        for (Map.Entry<String, String> entry : windowInfos.entrySet()) {
            if (currentWindowInfo == windowInfos.get(entry.getKey())) {
                break;
            }
            previous = windowInfos.get(entry.getKey());
        }
        return previous;
    }

    /**
     * Same walk over the WebViews: the view stored before the current one, or null when the
     * current view is first or the map is empty.
     */
    public WebView getPreviousWebView(String curKey) {
        if (webViews.size() == 0) {
            return null;
        }
        WebView currentWebView = getWebView(curKey);
        WebView previous=null;

        for (Map.Entry<String, WebView> entry : webViews.entrySet()) {
            if (currentWebView == entry.getValue()) {
                break;
            }
            previous = entry.getValue();
        }
        return previous;
    }

    /**
     * Returns the WebView stored after the current one, or null when the current view is the last
     * one.
     */
    public WebView getNextWebView(String curKey) {
        if (webViews.size() == 0) {
            return null;
        }
        WebView currentWebView = getWebView(curKey);
        boolean curFound = false;

        for (Map.Entry<String, WebView> entry : webViews.entrySet()) {
            if (curFound) {
                return entry.getValue();
            }
            if (currentWebView == entry.getValue()) {
                curFound = true;
            }
        }
        return null;
    }

    /**
     * 最后添加的WebView
     */
    public WebView getLastWebView() {
        if (webViews.size() == 0) {
            return null;
        }
        int position = 0;
        for (Map.Entry<String, WebView> entry : webViews.entrySet()) {
            // Counts entries up to the last one, since a LinkedHashMap has no access by index.
            if (position == webViews.size() - 1) {
                return entry.getValue();
            }
            position++;
        }
        return null;
    }

    /**
     * 添加/更新窗口信息
     */
    public void putWindowInfo(String windowName, String windowInfo) {
        windowInfos.put(windowName, windowInfo);
    }


    /**
     * 添加/更新 WebView
     */
    public void putWebView(String windowName, WebView webView) {
        webViews.put(windowName, webView);
    }


    /**
     * 清空
     */
    public void clear() {
        windowInfos.clear();
        webViews.clear();
    }

    //添加登录页用于判断
    public void addLoginWindow() {
        // The login entry holds only an empty "id"; enumWindow finds it by its "login" key.
        JSONObject extras = new JSONObject();
        try {
            extras.put("id", "");
        } catch (JSONException e) {

        }
        windowInfos.put("login", extras.toString());
    }

    /**
     * Copies Uvalue's fields one at a time, each in its own try, so a missing or mistyped field
     * gets a fallback (null, "", false or 0) without stopping the rest. A null Uvalue therefore
     * makes every field fall back.
     */
    public void putWindow(String windowName, String id, String uuid, JSONObject Uvalue, String upIndex, String currIndex, JSONObject objIndex) {

        JSONObject windowInfo = new JSONObject();
        JSONObject extras = new JSONObject();
        String lm = "";
        try {


            try {
                lm = Uvalue.getString("lMenuData");
                // The shape of the text decides the stored type: "{...}" is read again as an
                // object, "[...]" as an array, the text "null" gives no entry, and anything else
                // is kept as a string.
                if (lm.startsWith("{") && lm.endsWith("}")) {
                    //String转化成JSON
                    extras.put("lMenuData", Uvalue.getJSONObject("lMenuData"));

                } else if (lm.startsWith("[") && lm.endsWith("]")) {
                    extras.put("lMenuData", Uvalue.getJSONArray("lMenuData"));

                } else if ("null".equals(lm)) {
                    extras.put("lMenuData", null);
                } else {
                    extras.put("lMenuData", lm);
                }


            } catch (Exception e) {
                // In org.json, putting null removes the key, so each null fallback in this method
                // leaves that field out of extras rather than writing a JSON null.
                extras.put("lMenuData", null);

            }

            try {
                extras.put("lmsrlTop", Uvalue.getInt("lmsrlTop"));
            } catch (Exception e) {
                extras.put("lmsrlTop", null);

            }

            try {
                JSONObject zsml = Uvalue.getJSONObject("zsml");
                JSONObject languageJson = new JSONObject();
                // The language settings are added to the caller's own zsml object, which
                // getJSONObject returns without copying, so Uvalue changes as well.
                languageJson.put("languageType", LanguageManager.getInstance().languageType);
                languageJson.put("languageList", LanguageManager.getInstance().getLanguageList());
                zsml.put("language", languageJson);
                extras.put("zsml", zsml);

            } catch (Exception e) {
                extras.put("zsml", null);
            }

            try {
                extras.put("querystring", Uvalue.getString("querystring"));
            } catch (Exception e) {
                extras.put("querystring", null);
            }

            try {
                extras.put("url", Uvalue.getString("url"));
            } catch (Exception e) {
                extras.put("url", null);
            }


            try {
                extras.put("zsmodel", Uvalue.getString("zsmodel"));
            } catch (Exception e) {
                extras.put("zsmodel", null);
            }

            try {
                extras.put("isback", Uvalue.getInt("isback"));
            } catch (Exception e) {
                extras.put("isback", null);
            }

            try {
                extras.put("opentype", Uvalue.getString("opentype"));
            } catch (Exception e) {
                extras.put("opentype", null);
            }

            try {
                extras.put("zsaction", Uvalue.getString("zsaction"));
            } catch (Exception e) {
                extras.put("zsaction", null);
            }

            try {
                extras.put("OptionsData", Uvalue.getJSONObject("OptionsData"));
            } catch (Exception e) {
                extras.put("OptionsData", null);
            }

            try {
                extras.put("parentWinId", Uvalue.getString("parentWinId"));
            } catch (Exception e) {
                extras.put("parentWinId", null);
            }


            try {
                extras.put("url", Uvalue.getString("url"));
            } catch (Exception e) {
                extras.put("url", null);
            }

            try {
                extras.put("fields", Uvalue.getJSONArray("fields"));
            } catch (Exception e) {
                extras.put("fields", null);
            }

            try {
                // optString returns "" for a missing key instead of throwing, so this fallback is
                // reached only when Uvalue is null.
                extras.put("quickval", Uvalue.optString("quickval"));
            } catch (Exception e) {
                extras.put("quickval", "");
            }



            try {
                extras.put("hasScanf", Uvalue.optBoolean("hasScanf"));
            } catch (Exception e) {
                extras.put("hasScanf", false);
            }

            try {
                extras.put("tabID", Uvalue.optInt("tabID"));
            } catch (Exception e) {
                extras.put("tabID", 0);
            }

            try {
                extras.put("winid", Uvalue.optString("winid"));
            } catch (Exception e) {
                extras.put("winid", null);
            }


            try {
                extras.put("fromtype", Uvalue.optString("fromtype"));
            } catch (Exception e) {
                extras.put("fromtype", null);
            }


            try {
                extras.put("searchkey", Uvalue.optString("searchkey"));
            } catch (Exception e) {
                extras.put("searchkey", null);
            }



            try{
                // optDouble returns NaN for a missing key, and put rejects NaN with a
                // JSONException, so a page without "lng" stores 0.
                extras.put("lng", Uvalue.optDouble("lng"));
            }catch (Exception e){
                extras.put("lng", 0);

            }

            try{
                extras.put("lat", Uvalue.optDouble("lat"));
            }catch (Exception e){
                extras.put("lat", 0);

            }


            try{
                extras.put("PhoneNumber", Uvalue.optString("PhoneNumber"));
            }catch (Exception e){
                extras.put("PhoneNumber", null);

            }

            try{
                extras.put("Remark", Uvalue.optString("Remark"));
            }catch (Exception e){
                extras.put("Remark", null);

            }


            try{
                extras.put("images", Uvalue.optJSONObject("images"));
            }catch (Exception e){
                extras.put("images", null);

            }

            try{
                extras.put("img", Uvalue.optJSONObject("img"));
            }catch (Exception e){
                extras.put("img", null);

            }




            try {
                windowInfo.put("extras", extras);
            } catch (Exception e) {
                windowInfo.put("extras", null);
            }
            try {
                windowInfo.put("id", id);
            } catch (Exception e) {
                windowInfo.put("id", null);
            }
            try {
                windowInfo.put("uuid", uuid);
            } catch (Exception e) {
                windowInfo.put("uuid", null);
            }
            try {
                windowInfo.put("upIndex", upIndex);
            } catch (Exception e) {
                windowInfo.put("upIndex", null);
            }

            try {
                windowInfo.put("objIndex", objIndex);
            } catch (Exception e) {
                windowInfo.put("objIndex", null);
            }

            // This put sits outside the per-field guards; any failure that escapes lands in the
            // outer catch, and the partly built info is still stored.
            windowInfo.put("currIndex", currIndex);





        } catch (Exception e) {

            e.printStackTrace();
        }
        // The info is stored as text under windowName, replacing any earlier entry for that name
        // while keeping its place in the order.
        windowInfos.put(windowName, windowInfo.toString());

    }
}
