package app.session;

/**
 * Process-wide session values kept in static fields, with no locking or persistence. All are null
 * until set, and the stored WebView stays referenced until it is replaced.
 */
public class UserSessionStore
{
    public static String userName;

    public static String token;

    public static String userId;

    public static com.tencent.smtt.sdk.WebView webView;

    public static String getUserName()
    {
        return userName;
    }

    public static String getToken()
    {
        return token;
    }

    public static String getUserId()
    {
        return userId;
    }

    public static com.tencent.smtt.sdk.WebView getWebView()
    {
        return webView;
    }

    public static void setUserName(String userName)
    {
        UserSessionStore.userName = userName;
    }

    public static void setToken(String token)
    {
        UserSessionStore.token = token;
    }

    public static void setUserId(String userId)
    {
        UserSessionStore.userId = userId;
    }

    public static void setWebView(com.tencent.smtt.sdk.WebView webView)
    {
        UserSessionStore.webView = webView;
    }
}
