package com.alipay.android.phone.scancode.export.adapter;

import android.content.Context;

/**
 * Stand-in for the Alipay mPaaS scan callback: onScanFinish gets the scanner screen, the result and
 * the starter; true means the result was taken.
 */
public abstract class MPScanCallbackAdapter {
    public abstract boolean onScanFinish(Context context, MPScanResult result, MPScanStarter starter);
}
