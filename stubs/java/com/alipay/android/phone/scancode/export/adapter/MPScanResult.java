package com.alipay.android.phone.scancode.export.adapter;

/** Stand-in for the Alipay mPaaS scan result: the decoded text. */
public class MPScanResult {
    private final String text;

    public MPScanResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
