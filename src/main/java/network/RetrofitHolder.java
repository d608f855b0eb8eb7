/*
 * Keeps one Retrofit for the process and rebuilds it whenever the server address changes. Services
 * come from create, and getHeaders gives the headers to attach to each request.
 */
package network;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiUrls;
import app.util.ScreenUtil;
import base.AppContext;
import http.ServiceFactory;
import retrofit2.Retrofit;

/**
 * Holds the Retrofit instance of the user's ERP server: its base URL is the server-address setting
 * ("localurl", set on LocalAddressActivity), and the headers every request carries.
 */
public class RetrofitHolder {
    private static RetrofitHolder instance;
    private Retrofit retrofit;

    private RetrofitHolder() {
        String url = ApiUrls.getLocalBaseUrl();
        // An empty server address falls back to ApiUrls.primaryBaseUrl.
        setBaseUrl(TextUtils.isEmpty(url) ? ApiUrls.primaryBaseUrl : url);
    }

    public static synchronized RetrofitHolder getInstance() {
        if (instance == null) {
            instance = new RetrofitHolder();
        }
        return instance;
    }

    public synchronized void setBaseUrl(String baseUrl) {
        // Services made before this call keep the old address; only later create calls use the new
        // one.
        retrofit = ServiceFactory.withBaseUrl(baseUrl);
    }

    /**
     * Synchronized with setBaseUrl, so create sees the latest instance even when the address was
     * set on another thread.
     */
    public synchronized <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public Map<String, String> getHeaders() {
        // A new map is built on each call, so the machine token is read afresh every time.
        Map<String, String> headers = new HashMap<>();
        headers.put("Machine-Type", "Android");
        headers.put("User-Agent", getUserAgent());
        headers.put("Machine-Token", ScreenUtil.getMachineToken(AppContext.getContext()));
        return headers;
    }

    public String getUserAgent() {
        // Gives "Android/" followed by the OS release and then the device model in parentheses.
        return "Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";
    }
}
