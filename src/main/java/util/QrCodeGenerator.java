/*
 * Encodes text as a QR code with ZXing and copies the module matrix into an ARGB bitmap one pixel
 * at a time. Encoder failures give null instead of an exception.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** QR code pictures (ZXing), black on white. */
public class QrCodeGenerator {
    public static Bitmap generate(String text, int width, int height) {
        try {
            // The bitmap takes the matrix's own size, which ZXing makes larger than requested when
            // the code needs more modules.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            Bitmap bmp = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bmp;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap createQrCode(String text, int width, int height) {
        return generate(text, width, height);
    }
}
