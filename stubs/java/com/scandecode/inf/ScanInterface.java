package com.scandecode.inf;

/** Stand-in for the alps scanner interface: how decoded codes reach the app. */
public interface ScanInterface {
    interface OnScanListener {
        void getBarcode(String data);

        void getBarcodeByte(byte[] bytes);
    }
}
