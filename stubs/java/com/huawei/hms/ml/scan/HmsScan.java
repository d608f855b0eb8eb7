package com.huawei.hms.ml.scan;

import android.graphics.Rect;

/** Stand-in for the Huawei HMS Scan Kit result: the decoded text and where the code lies in the picture. */
public class HmsScan {
    /** Every code format (the only type the app asks for). */
    public static final int ALL_SCAN_TYPE = 0;

    private final String originalValue;
    private final Rect borderRect;

    public HmsScan(String originalValue, Rect borderRect) {
        this.originalValue = originalValue;
        this.borderRect = borderRect;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public Rect getBorderRect() {
        return borderRect;
    }

    /** The zoom the scanner would like for a code too small to read; this decoder never asks for one. */
    public double getZoomValue() {
        return 1.0;
    }
}
