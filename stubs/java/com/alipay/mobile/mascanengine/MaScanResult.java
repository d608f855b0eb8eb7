package com.alipay.mobile.mascanengine;

/** Stand-in for the Alipay mPaaS engine result of one code: its text. */
public class MaScanResult {
    public String text;
}
