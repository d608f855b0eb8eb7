package com.alipay.android.phone.scancode.export.adapter;

/** Stand-in for the Alipay mPaaS scan result: the decoded text. */
public class MPScanResult {
    private final String text;

    public MPScanResult(String text) {
        this.text = text;
    }

    public static MPScanResult fromMaScanResult(com.alipay.mobile.mascanengine.MaScanResult result) {
        return new MPScanResult(result.text);
    }

    public String getText() {
        return text;
    }
}
