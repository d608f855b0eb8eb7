/*
 * encodeTo hands the whole picture to ImageEncoder. encodeAlternateTo builds each band itself from
 * the packed one-bit rows that BitmapUtils.toPrintBytes returns.
 */
package util;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

import app.image.ImageEncoder;
import printutil.BitmapUtils;

/**
 * A picture as printer data: encodeTo gives an ESC/POS raster image (thermal printers),
 * encodeAlternateTo 8-dot ESC * column bands (9-pin printers). Both return 1 when written.
 */
public class BitmapEncoder {
    private final Bitmap bitmap;

    public BitmapEncoder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int encodeTo(OutputStream out) throws IOException {
        if (bitmap == null) {
            return 0;
        }
        ImageEncoder encoder = ImageEncoder.create();
        encoder.setBitmap(bitmap);
        out.write(encoder.toBytes());
        return 1;
    }

    public int encodeAlternateTo(OutputStream out) throws IOException {
        if (bitmap == null) {
            return 0;
        }
        // Eight pixels per byte, rounded up: a width of 100 gives 13 bytes per row.
        int w = bitmap.getWidth(), h = bitmap.getHeight(), rowBytes = (w + 7) / 8;
        // The indexing below reads these bytes as rows of rowBytes bytes each, with the leftmost
        // pixel in the high bit.
        byte[] dots = BitmapUtils.toPrintBytes(bitmap, false);
        // ESC 3 n sets the line spacing to n motion units, here 24.
        out.write(new byte[]{0x1B, 0x33, 24});
        for (int band = 0; band < h; band += 8) {
            // ESC * with mode 1 sends an 8-dot double-density bit image of w columns, width low
            // byte first: a width of 300 is sent as 44, 1.
            out.write(new byte[]{0x1B, 0x2A, 0x01, (byte) w, (byte) (w >> 8)});
            for (int x = 0; x < w; x++) {
                int column = 0;
                // The band's top row goes in the column's high bit. Rows past the bottom of a
                // last, partial band stay 0.
                for (int bit = 0; bit < 8; bit++) {
                    int y = band + bit;
                    if (y < h && (dots[y * rowBytes + x / 8] & (0x80 >> (x % 8))) != 0) {
                        column |= 0x80 >> bit;
                    }
                }
                out.write(column);
            }
            // A line feed moves the paper to the next band.
            out.write(0x0A);
        }
        // ESC 2 restores the default line spacing.
        out.write(new byte[]{0x1B, 0x32});
        return 1;
    }
}
