package com.alipay.android.phone.scancode.export;

import android.content.Intent;

/** Stand-in for the Alipay mPaaS scan callback of the plain scan entry: the code comes as the data URI of result. */
public interface ScanCallback {
    void onScanResult(boolean isProcessed, Intent result);
}
