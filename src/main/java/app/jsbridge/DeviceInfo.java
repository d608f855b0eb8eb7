/*
 * Gathers device facts for the web layer from the Android platform: network presence, brand, OS
 * version and the ANDROID_ID used as a device id. It also opens the dialer. sendDeviceInfo packs
 * the id into JSON and answers a JavaScript callback, and the brand and network helpers return
 * plain values for callers to forward.
 */
package app.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import web.JsBridge;

public class DeviceInfo {

    public Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Returns true whenever an active network exists, without checking whether it is connected; a
     * null context gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null;
    }

    // 用系统App拨打电话
    public void dial(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        context.startActivity(intent);
    }

    // 把设备信息发送给给js
    public void sendDeviceInfo(WebView webview, String callbackId) {

        JSONObject deviceInfo = new JSONObject();
        try {
            // imei and imsi are always sent empty; only uuid carries a value, taken from
            // ANDROID_ID.
            deviceInfo.put("imei", "");
            deviceInfo.put("imsi", "");
            deviceInfo.put("uuid", getUuid());
            JsBridge.instance.invokeCallback(webview, 1, callbackId, deviceInfo);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the JSON is reported to the page with status 0 and the
            // exception message.
            JsBridge.instance.invokeCallback(webview, 0, callbackId, e.getMessage());
        }

    }

    /**
     * 得到设备的品牌
     */
    public String getDeviceBrand() {
        // Maps some brand names onto another name; for example HONOR reports as HUAWEI. Any other
        // brand is returned unchanged.
        String brand = Build.BRAND;
        if (brand.equals("HONOR")) {
            return "HUAWEI";
        } else if (brand.equals("Redmi")) {
            return "Xiaomi";
        } else if (brand.equals("Zebra")) {
            return "alps";
        } else if (brand.contains("Urovo") || brand.contains("UROVO")) {
            return "alps";
        }
        return brand;
    }

    /**
     * 判断是否是国产手机
     */
    public boolean isDomesticBrand() {
        boolean isDomesticBrand = false;
        // Matches on the mapped brand, lower-cased, so a HONOR device is found through "huawei"
        // and a Redmi through "xiaomi".
        if (getDeviceBrand().toLowerCase().contains("xiaomi".toLowerCase())
                || getDeviceBrand().toLowerCase().contains("redmi".toLowerCase())
                || getDeviceBrand().toLowerCase().contains("huawei".toLowerCase())
                || getDeviceBrand().toLowerCase().contains("honor".toLowerCase())
                || getDeviceBrand().toLowerCase().contains("vivo".toLowerCase())
                || getDeviceBrand().toLowerCase().contains("iQOO".toLowerCase())
                || getDeviceBrand().toLowerCase().contains("oppo".toLowerCase())
        ) {
            isDomesticBrand = true;
        }
        return isDomesticBrand;
    }

    //得到网络类型，简单粗暴处理，有无网络2种情况
    public String getNetworkType() {
        // Only two codes: "3" when an active network exists, "1" otherwise.
        return isNetworkAvailable(context) ? "3" : "1";
    }

    public String getUuid() {
        String uuid = getAndroidId();
        return uuid;
    }

    @SuppressLint("HardwareIds")
    public final String getAndroidId() {
        // Reads Settings.Secure.ANDROID_ID, which getUuid returns unchanged.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    //读取系统版本
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
