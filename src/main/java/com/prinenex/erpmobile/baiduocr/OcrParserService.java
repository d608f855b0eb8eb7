package com.prinenex.erpmobile.baiduocr;

import android.app.Activity;
import android.content.Context;

import com.baidu.ocr.sdk.model.WordSimple;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;

import java.util.List;

import web.JsBridge;

/** Hands the recognised lines of an OCR request to the page that asked, as a JSON array of strings. */
public class OcrParserService {
    public static Activity activity;
    public static List<? extends WordSimple> generalResultList;
    public static WebView webview;
    public static String callbackId;

    public static void startHandleAction(Context context) {
        JSONArray lines = new JSONArray();
        if (generalResultList != null) {
            for (WordSimple word : generalResultList) {
                lines.put(word.getWords());
            }
        }
        if (webview != null && callbackId != null) {
            JsBridge.instance.invokeCallback(webview, JsBridge.STATUS_SUCCESS, callbackId, lines);
        }
    }
}
