package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;

/**
 * Stand-in for the Baidu OCR SDK entry. It stands for the SDK's licence server, which always refuses:
 * every licence check ends in onError (283601, authentication refused), so no access token is ever
 * given, and recognition without one ends in onError (110, access token invalid).
 */
public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, String licenseFile, Context context) {
        listener.onError(new OCRError(283601, "Server authentication error"));
    }

    public void recognizeAccurateBasic(GeneralParams params, OnResultListener<GeneralResult> listener) {
        listener.onError(new OCRError(110, "Access token invalid or no longer valid"));
    }
}
