/*
 * Tightens a WebView's settings by turning off file access, content access, geolocation and mixed
 * content, and by removing three named JavaScript interfaces. applySecurity runs every step on one
 * WebView.
 */
package app.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 减小 Webview 的攻击面的一些方法
 */
public class WebViewSecurity {
    /**
     * 对 WebView 应用全部安全设置
     */
    public static void applySecurity(WebView webView) {
        // A null WebView throws here before any setting changes.
        WebSettings settings = webView.getSettings();

        disableFileAccess(settings);
        removeJavascriptInterfaces(webView);
        applyNoOpSettings(settings);
        disableGeolocation(settings);
        setMixedContentMode(settings);
        disableContentAccess(settings);
    }

    public static void disableFileAccess(WebSettings settings) {
        settings.setAllowFileAccess(false);  // 禁用文件访问
        settings.setAllowFileAccessFromFileURLs(false);  // 禁止 file 协议页面中的 JS 访问其他 file 内容
        settings.setAllowUniversalAccessFromFileURLs(false);  // 禁止 file 协议页面跨域访问任意来源
    }

    /**
     * Removes any objects registered under these three names, so page scripts can no longer reach
     * them through those names.
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    public static void applyNoOpSettings(WebSettings settings) {
    }

    /**
     * 禁用地理定位
     */
    public static void disableGeolocation(WebSettings settings) {
        settings.setGeolocationEnabled(false); // 禁用地理定位
    }

    /**
     * 设置混合内容模式
     */
    public static void setMixedContentMode(WebSettings settings) {
        // With NEVER_ALLOW, a page loaded over HTTPS will not load subresources over plain HTTP.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); // 禁止混合内容
    }

    /**
     * 禁用内容访问
     */
    public static void disableContentAccess(WebSettings settings) {
        settings.setAllowContentAccess(false); // 禁止从内容提供者加载内容
    }
}
