/*
 * Holds a shared WebView, a label string and a JSON array in static fields. Any code in the
 * process can read or replace them through the plain accessors, and each value stays until it is
 * overwritten.
 */
package app.session;

import org.json.JSONArray;

public class DataStore
{
    public static com.tencent.smtt.sdk.WebView webView;

    public static String label;

    public static JSONArray items;

    public static com.tencent.smtt.sdk.WebView getWebView() {
        return webView;
    }

    public static void setWebView(com.tencent.smtt.sdk.WebView webView) {
        DataStore.webView = webView;
    }

    public static String getLabel() {
        return label;
    }

    public static void setLabel(String label) {
        DataStore.label = label;
    }

    public static JSONArray getItems() {
        return items;
    }

    public static void setItems(JSONArray items) {
        DataStore.items = items;
    }
}
