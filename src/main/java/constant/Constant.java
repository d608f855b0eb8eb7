package constant;

import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

/** Bridge state of the main window: which page listens to the hardware scanner and under which callback id. */
public class Constant {
    /** The page that receives scan results. */
    public static WebView WEBVIEW;
    /** Scan callback id of each listening page, in the order they registered. */
    public static LinkedHashMap<WebView, String> callbackMap = new LinkedHashMap<>();
    public static String currentId = "";
    public static String popWindowId = "";

    /** The last registered entry, or null when none is. */
    public static <K, V> Map.Entry<K, V> getTail(LinkedHashMap<K, V> map) {
        Map.Entry<K, V> tail = null;
        for (Map.Entry<K, V> entry : map.entrySet()) {
            tail = entry;
        }
        return tail;
    }
}
