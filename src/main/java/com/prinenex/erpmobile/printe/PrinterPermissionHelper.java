package com.prinenex.erpmobile.printe;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/** The Bluetooth permissions' answer for a page that connects a printer: with both granted, the device list opens (request 10002). */
public class PrinterPermissionHelper {
    public static void forwardPermissionResult(Activity activity, List<String> permissions, boolean allGranted) {
        if (allGranted) {
            activity.startActivityForResult(new Intent(activity, SearchBluetoothActivity.class), 10002);
        }
    }
}
