package com.alipay.mobile.mascanengine;

import android.graphics.Bitmap;

/** Stand-in for the Alipay mPaaS picture scan engine: reads the codes in a picture. */
public interface MaPictureEngineService {
    /** The codes found, or null when there is none. */
    MultiMaScanResult processMultiMa(Bitmap bitmap);
}
