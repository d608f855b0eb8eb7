package app.session;

import android.view.View;

/**
 * Login screen state kept in public static fields, so the setters are not the only writers. Values
 * live in memory only and are null until set. The stored views stay referenced until they are
 * replaced or set to null.
 */
public class LoginStateStore
{
    public static com.tencent.smtt.sdk.WebView webView;

    public static String serverUrl;

    public static String secret;

    public static String account;

    public static View fingerLoginBottomView;

    public static com.tencent.smtt.sdk.WebView getWebView() {
        return webView;
    }

    public static void setWebView(com.tencent.smtt.sdk.WebView webView) {
        LoginStateStore.webView = webView;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        LoginStateStore.serverUrl = serverUrl;
    }

    public static String getSecret() {
        return secret;
    }

    public static void setSecret(String secret) {
        LoginStateStore.secret = secret;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        LoginStateStore.account = account;
    }

    public static View getFingerLoginBottomView() {
        return fingerLoginBottomView;
    }

    public static void setFingerLoginBottomView(View fingerLoginBottomView) {
        LoginStateStore.fingerLoginBottomView = fingerLoginBottomView;
    }
}
