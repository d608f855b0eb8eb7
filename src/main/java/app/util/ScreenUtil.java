package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/** Screen facts sent with requests, plus the size helpers under the names some callers use. */
public class ScreenUtil {
    /** "width*height" of the screen in pixels. */
    public static String getScreenInfo(Context context) {
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    /** The device's Android ID (stable per app signing key and user). */
    @SuppressLint("HardwareIds")
    public static String getMachineToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceUtils.getScreenHeight(context);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return DensityUtils.pxToDp(context, px);
    }
}
