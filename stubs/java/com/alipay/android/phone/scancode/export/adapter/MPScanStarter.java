package com.alipay.android.phone.scancode.export.adapter;

/** Stand-in for the Alipay mPaaS scan starter: restart() makes the open scanner look for the next code. */
public interface MPScanStarter {
    void restart();
}
