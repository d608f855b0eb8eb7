/*
 * Reads screen size from the display metrics and asks vendor-specific sources whether the screen
 * has a cutout: a Huawei method, an OPPO system feature, a vivo feature query and a Xiaomi system
 * property. The reflective checks all go through call, which returns null on any failure, so they
 * answer false on devices without the vendor class.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/** Screen size and the vendor ways of telling a notched (cutout) screen. */
public class DeviceUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Huawei: HwNotchSizeUtil.hasNotchInScreen(). */
    public static boolean hasNotch(Context context) {
        return Boolean.TRUE.equals(call(context, "com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen"));
    }

    public static boolean isHuaweiNotch(Context context) {
        return hasNotch(context);
    }

    /** OPPO: declared as a system feature. */
    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /** vivo: FtFeature.isFeatureSupport(0x20) (cutout). */
    public static boolean hasFtFeature(Context context) {
        return Boolean.TRUE.equals(call(context, "com.util.FtFeature", "isFeatureSupport", 0x00000020));
    }

    public static boolean isVivoNotch(Context context) {
        return hasFtFeature(context);
    }

    /** Xiaomi: system property ro.miui.notch is 1. */
    public static boolean isXiaomiNotch(Context context) {
        return Integer.valueOf(1).equals(call(context, "android.os.SystemProperties", "getInt", "ro.miui.notch", 0));
    }

    /**
     * Invokes the first public method with the given name and argument count on a null receiver,
     * so only static methods work. Boxed args such as 0x20 are unboxed by reflection to match int
     * parameters, and any exception is logged before null is returned.
     */
    private static Object call(Context context, String className, String method, Object... args) {
        try {
            Class<?> c = context.getClassLoader().loadClass(className);
            for (Method m : c.getMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    return m.invoke(null, args);
                }
            }
        } catch (Exception e) {
            Log.d("DeviceUtils", className + "." + method + ": " + e);
        }
        return null;
    }
}
