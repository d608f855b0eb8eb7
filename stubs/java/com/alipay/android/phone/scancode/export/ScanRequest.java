package com.alipay.android.phone.scancode.export;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the Alipay mPaaS scan request: which code types the scanner recognises. The texts,
 * AI and album options are kept but the plain scanner shows none of them.
 */
public class ScanRequest {
    public enum RecognizeType { QR_CODE, BAR_CODE, DM_CODE, PDF417_Code }

    public final Set<RecognizeType> types = EnumSet.allOf(RecognizeType.class);
    public String viewText, openTorchText, closeTorchText;
    public boolean enableAI, notSupportAlbum;

    public ScanRequest setRecognizeType(RecognizeType... types) {
        this.types.clear();
        this.types.addAll(Arrays.asList(types));
        return this;
    }

    public ScanRequest setViewText(String text) {
        viewText = text;
        return this;
    }

    public ScanRequest setOpenTorchText(String text) {
        openTorchText = text;
        return this;
    }

    public ScanRequest setCloseTorchText(String text) {
        closeTorchText = text;
        return this;
    }

    public ScanRequest setEnableAI(boolean enable) {
        enableAI = enable;
        return this;
    }

    public ScanRequest setNotSupportAlbum(boolean notSupport) {
        notSupportAlbum = notSupport;
        return this;
    }
}
