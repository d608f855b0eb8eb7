package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.alipay.android.phone.scancode.export.ScanCallback;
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

    /** The plain entry: the first code found comes to callback as the data URI of an Intent, and the scanner closes. */
    public static void startMPaasScanFullScreenActivity(Activity activity, ScanRequest request, final ScanCallback callback) {
        startMPaasScanFullScreenActivity(activity, request, new MPScanCallbackAdapter() {
            @Override
            public boolean onScanFinish(Context context, MPScanResult result, MPScanStarter starter) {
                callback.onScanResult(true, new Intent().setData(Uri.parse(result.getText())));
                return true;
            }
        });
    }
}
