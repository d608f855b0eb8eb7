/*
 * Reads every code in a frame's bitmap with ZXing's multiple-barcode reader, retrying once on a
 * copy turned 90 degrees when none is found; each result's box spans its result points.
 */
package com.huawei.hms.ml.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Huawei HMS Scan Kit analyzer: ZXing reads every code in the frame's picture (all formats; a
 * picture without a code is tried once more turned by 90 degrees, for bar codes held across the camera).
 */
public class HmsScanAnalyzer {
    /**
     * The options are ignored, so every format ZXing reads is decoded, unlike Scan Kit, which
     * looks only for the code types set.
     */
    public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
    }

    public SparseArray<HmsScan> analyseFrame(com.huawei.hms.mlsdk.common.MLFrame frame) {
        SparseArray<HmsScan> scans = new SparseArray<>();
        Bitmap bitmap = frame == null ? null : frame.readBitmap();
        if (bitmap == null) {
            return scans;
        }
        Result[] results = decode(bitmap);
        if (results.length == 0) {
            Matrix turn = new Matrix();
            turn.postRotate(90);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, false);
            results = decode(turned);
            turned.recycle();
        }
        for (Result r : results) {
            scans.append(scans.size(), new HmsScan(r.getText(), bounds(r.getResultPoints())));
        }
        return scans;
    }

    /** Frees the detector; ZXing holds nothing to free. */
    public void destroy() {
    }

    private static Result[] decode(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (Exception notFound) {
            return new Result[0];
        }
    }

    private static Rect bounds(ResultPoint[] points) {
        Rect rect = new Rect();
        if (points == null || points.length == 0) {
            return rect;
        }
        rect.set((int) points[0].getX(), (int) points[0].getY(), (int) points[0].getX(), (int) points[0].getY());
        for (ResultPoint p : points) {
            if (p != null) {
                rect.union((int) p.getX(), (int) p.getY());
            }
        }
        return rect;
    }

    public static class Creator {
        private final HmsScanAnalyzerOptions.Creator options = new HmsScanAnalyzerOptions.Creator();

        public Creator(Context context) {
        }

        public Creator setHmsScanTypes(int types) {
            options.setHmsScanTypes(types);
            return this;
        }

        public HmsScanAnalyzer create() {
            return new HmsScanAnalyzer(options.create());
        }
    }
}
