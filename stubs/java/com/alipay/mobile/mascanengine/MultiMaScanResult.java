package com.alipay.mobile.mascanengine;

/** Stand-in for the Alipay mPaaS engine result: every code found in one picture. */
public class MultiMaScanResult {
    public MaScanResult[] maScanResults;
}
