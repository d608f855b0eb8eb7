package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Stand-in for the Baidu OCR SDK entry. The licence is read from the app's assets as the SDK
 * does; a host has no recognition service, so a readable picture gives a result without lines.
 */
public class OCR {
    private static OCR instance;
    private AccessToken token;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, String licenseFile, Context context) {
        try (InputStream in = context.getAssets().open(licenseFile); Scanner scanner = new Scanner(in).useDelimiter("\\A")) {
            token = new AccessToken(scanner.hasNext() ? scanner.next().trim() : "");
            listener.onResult(token);
        } catch (Exception e) {
            listener.onError(new OCRError(-1, "licence file " + licenseFile + " not found"));
        }
    }

    public void recognizeAccurateBasic(GeneralParams params, OnResultListener<GeneralResult> listener) {
        if (token == null) {
            listener.onError(new OCRError(-1, "not initialised"));
        } else if (params.imageFile == null || !params.imageFile.isFile()) {
            listener.onError(new OCRError(-1, "no picture"));
        } else {
            listener.onResult(new GeneralResult());
        }
    }
}
