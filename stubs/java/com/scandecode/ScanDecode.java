package com.scandecode;

import android.content.Context;

import com.scandecode.inf.ScanInterface;

/**
 * Stand-in for the alps devices' scan service: the app starts it and registers its listener. A
 * host has no scan engine, so no code reaches the listener from here.
 */
public class ScanDecode implements ScanInterface {
    private boolean started;
    private OnScanListener listener;

    public ScanDecode(Context context) {
    }

    public void initService(String keyOutput) {
        started = true;
    }

    public void getBarCode(OnScanListener listener) {
        this.listener = listener;
    }
}
