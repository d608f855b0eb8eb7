package com.prinenex.erpmobile.baiduocr;

import android.content.Context;

import java.io.File;

/** Where the OCR capture screen writes its picture. */
public class FileUtil {
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
