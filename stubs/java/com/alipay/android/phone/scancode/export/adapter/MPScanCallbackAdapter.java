package com.alipay.android.phone.scancode.export.adapter;

import android.content.Context;

/**
 * Stand-in for the Alipay mPaaS scan callback: onScanFinish gets the scanner screen, the result and
 * the starter; true means the result was taken. onScanCancel: the scanner was left without a code.
 */
public abstract class MPScanCallbackAdapter {
    public abstract boolean onScanFinish(Context context, MPScanResult result, MPScanStarter starter);

    /** The user left the scanner without a code; true means the cancel was handled. */
    public boolean onScanCancel(Context context) {
        return true;
    }
}
