/*
 * Reports the vendor ROM from a vendor system property read by reflection, otherwise from a marker
 * in the build display string, otherwise Other.
 */
package com.prinenex.widget.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor ROM the device runs, for the status-bar icon switches before API 23.
 */
public class OSUtils {

    public enum ROM { MIUI, Flyme, Other }

    public static ROM getOsType() {
        if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
            return ROM.MIUI;
        }
        String display = Build.DISPLAY;
        if (display != null && display.toLowerCase().contains("flyme")) {
            return ROM.Flyme;
        }
        return ROM.Other;
    }

    private static String getProp(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            // The method is static, so the receiver is null; any reflection failure returns null,
            // which counts as an empty property.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
