package com.alipay.mobile.scansdk.ui2;

import android.content.Context;
import android.widget.FrameLayout;

import com.alipay.android.phone.scancode.export.adapter.MPScanResult;

/**
 * Stand-in for the Alipay mPaaS custom scan view: the app's own layer over the camera preview of
 * {@code MPaasToolsCaptureActivity}, told when scanning starts, stops and finds a code.
 */
public abstract class MPCustomScanView extends FrameLayout {
    public MPCustomScanView(Context context) {
        super(context);
    }

    /** Scanning runs (the screen shows, or the activity restarted it). */
    public void onStartScan() {
    }

    /** Scanning stops (the screen leaves). */
    public void onStopScan() {
    }

    /** A code was read; scanning pauses until the activity's {@code restart()}. */
    public void onScanResult(MPScanResult result) {
    }
}
