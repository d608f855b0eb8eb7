/*
 * Turns an Android Bitmap into data for a raster printer. scaleBitmap resizes; binarizePixels
 * grays the image through toGrayscale, then reduces each pixel to pure black or white, either by a
 * 128 threshold or by error-diffusion dithering; binarizeToBytes packs those pixels one bit each
 * into rows of bytes. toPrintBytes is the entry that packs with dark pixels as 1 bits. No state is
 * kept between calls, and binarizeToBytes runs binarizePixels itself.
 */
package printutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Arrays;

public class BitmapUtils {
    /**
     * Draws the source at its own size through a saturation-0 color matrix, so R, G and B of each
     * result pixel are equal. RGB_565 has no alpha channel, so transparent parts of the source
     * come out over the white base.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);

        // 设置底色
        c.drawColor(Color.WHITE);

        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * Null gives null, and a matching size gives back the very same instance rather than a copy.
     * Sizes below 1 throw only after that shortcut.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight, boolean usePrecision) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        if (width == newWidth && height == newHeight) {
            return origin;
        }
        if (newWidth < 1 || newHeight < 1) {
            throw new IllegalArgumentException("Bitmap output width and height must greater than 1");
        }
        Bitmap newBM;
        // Scale factors are per axis, so the aspect ratio may change; e.g. 400x300 to 200x200
        // gives 0.5 and about 0.667, applied with filtering on.
        if (usePrecision) {
            // calculate the scale
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // create a matrix for the manipulation
            Matrix matrix = new Matrix();
            // resize the Bitmap
            matrix.postScale(scaleWidth, scaleHeight);
            newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } else {
            // Otherwise the source is stretched into the whole target rect on a white-filled
            // bitmap of the source's config.
            newBM = Bitmap.createBitmap(newWidth, newHeight, origin.getConfig());
            Canvas canvas = new Canvas(newBM);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(origin, null, new Rect(0, 0, newWidth, newHeight), null);
        }
        return newBM;
    }

    /**
     * Packs pixels row by row, most significant bit first, into ceil(width / 8) bytes per row;
     * e.g. width 12 gives 2 bytes per row, and the last 4 bits of each row are padding. With
     * isInvert a dark pixel (gray below 128) is a 1 bit, without it a light pixel is. Padding bits
     * past the width take the light value in both modes: 0 when inverted, 1 otherwise.
     */
    public static byte[] binarizeToBytes(Bitmap origin, boolean isDither, boolean isInvert) {
        int bytesPerLine = (int) Math.ceil(origin.getWidth() / 8.0);
        byte[] data = new byte[bytesPerLine * origin.getHeight()];
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Pixels arrive already pure black or white, so the gray below is 0 or about 255, and the
        // 128 test only tells the two apart.
        int[] bitap = binarizePixels(origin, isDither);
        int p = 0;
        int gray;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < bytesPerLine; j++) {
                // Each of the 8 passes shifts the byte left and sets its low bit, so a full byte
                // pushes out all earlier content; the (byte) casts keep only 8 bits.
                for (int x = 0; x < 8; x++) {
                    int k = j * 8 + x;
                    if (k < width) {
                        gray = (int) (((bitap[i * width + k] >> 16) & 0xFF) * 0.3F + ((bitap[i * width + k] >> 8) & 0xFF) * 0.59F + (bitap[i * width + k] & 0xFF) * 0.11F);
                        if (gray < 128) {
                            if (isInvert) {
                                data[p] = (byte) ((data[p] << 1) | 0x01);
                            } else {
                                data[p] = (byte) ((data[p] << 1) & 0xFE);
                            }
                        } else {
                            if (isInvert) {
                                data[p] = (byte) ((data[p] << 1) & 0xFE);
                            } else {
                                data[p] = (byte) ((data[p] << 1) | 0x01);
                            }
                        }
                    } else {
                        data[p] = (byte) (isInvert ? data[p] << 1 : (data[p] << 1) | 0x01);
                    }
                }
                p++;
            }
        }
        return data;
    }

    /**
     * Returns ARGB ints in row-major order with the bitmap width as stride, each one Color.BLACK
     * or Color.WHITE.
     */
    public static int[] binarizePixels(Bitmap origin, boolean isDither) {
        Bitmap grayImage = toGrayscale(origin);
        int mWidth = grayImage.getWidth();
        int mHeight = grayImage.getHeight();
        int[] data = new int[mWidth * mHeight];
        grayImage.getPixels(data, 0, mWidth, 0, 0, mWidth, mHeight);
        int i;
        if (isDither) {
            // Working values start as the red channel of each gray pixel, which equals its gray
            // level. They sit apart from data, so error can be added to pixels not yet visited
            // while data takes the final colors.
            int[] origin1 = Arrays.copyOf(data, data.length);
            for (i = 0; i < origin1.length; i++) {
                origin1[i] = ((data[i] >> 16) & 0xFF);
            }
            for (int y = 0; y < mHeight; y++) {
                for (int x = 0; x < mWidth; x++) {
                    int k = y * mWidth + x;
                    // the pixel's value with the error its neighbours passed on, which may leave 0..255
                    int gray = origin1[k];
                    // White leaves error gray - 255, black leaves gray itself. E.g. 200 becomes
                    // white with error -55, and the right neighbour then gets -55 * 7 / 16 = -24,
                    // since int division truncates toward zero.
                    if (gray >= 128) {
                        data[k] = Color.WHITE;
                        gray += -255;
                    } else {
                        data[k] = Color.BLACK;
                        gray += 0;
                    }

                    // spread the quantization error over the neighbouring values
                    if (x < mWidth - 1 && y < mHeight - 1) {
                        origin1[k + 1] += gray * 7 / 16;
                        origin1[(y + 1) * mWidth + x] += gray * 5 / 16;
                        origin1[(y + 1) * mWidth + x + 1] += gray / 16;
                        if (x > 0) {
                            origin1[(y + 1) * mWidth + x - 1] += gray * 3 / 16;
                        }
                    } else if (x == mWidth - 1 && y < mHeight - 1) {
                        origin1[(y + 1) * mWidth + x] += gray * 5 / 16;
                    } else if (x < mWidth - 1 && y == mHeight - 1) {
                        origin1[k + 1] += gray * 7 / 16;
                    }
                }
            }

        } else {
            for (i = 0; i < data.length; i++) {
                // Thresholds the weighted luminance 0.3 R + 0.59 G + 0.11 B at 128.
                int gray = (int) (((data[i] >> 16) & 0xFF) * 0.3F + ((data[i] >> 8) & 0xFF) * 0.59F + (data[i] & 0xFF) * 0.11F);
                if (gray >= 128) {
                    data[i] = Color.WHITE;
                } else {
                    data[i] = Color.BLACK;
                }
            }
        }
        return data;
    }

    /**
     * Always inverts, so each dark pixel is a 1 bit and each light pixel or padding bit is 0.
     */
    public static byte[] toPrintBytes(Bitmap src, boolean isDither) {
        return binarizeToBytes(src, isDither, true);
    }
}
