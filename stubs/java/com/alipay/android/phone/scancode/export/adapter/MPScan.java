package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;
import android.content.Intent;
import com.alipay.android.phone.scancode.export.ScanRequest;

/** Stand-in for the Alipay mPaaS scan entry: opens the full-screen camera scanner (MPScanActivity). */
public class MPScan {
    static ScanRequest request;
    static MPScanCallbackAdapter callback;

    public static void startMPaasScanFullScreenActivity(Activity activity, ScanRequest request, MPScanCallbackAdapter callback) {
        MPScan.request = request;
        MPScan.callback = callback;
        activity.startActivity(new Intent(activity, MPScanActivity.class));
    }
}
