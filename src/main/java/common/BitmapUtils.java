package common;

import android.graphics.Bitmap;

/** Picture helpers of the printer ports. */
public class BitmapUtils {
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
