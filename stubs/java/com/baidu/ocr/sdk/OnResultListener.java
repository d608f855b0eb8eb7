package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/** Stand-in for Baidu OCR's result listener: one result or one error per request. */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
