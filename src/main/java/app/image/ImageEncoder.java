package app.image;

import android.graphics.Bitmap;

import printutil.BitmapUtils;
import printutil.HexUtils;

/**
 * A picture as an ESC/POS raster image command (GS v 0): black dots where the picture is darker
 * than mid grey, 8 dots a byte, rows from the top.
 */
public class ImageEncoder {
    private Bitmap bitmap;

    public static ImageEncoder create() {
        return new ImageEncoder();
    }

    /** Keeps a copy: callers recycle their bitmap before toBytes(). */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public byte[] toBytes() {
        return bitmap == null ? new byte[0] : rasterCommand(bitmap);
    }

    public static String encodeBitmapHex(Bitmap bitmap) {
        return HexUtils.bytesToHex(rasterCommand(bitmap));
    }

    public static byte[] hexToBytes(String hex) {
        return HexUtils.hexToBytes(hex);
    }

    private static byte[] rasterCommand(Bitmap bitmap) {
        byte[] dots = BitmapUtils.toPrintBytes(bitmap, false);
        int widthBytes = (bitmap.getWidth() + 7) / 8, height = bitmap.getHeight();
        byte[] out = new byte[8 + dots.length];
        byte[] head = {0x1D, 0x76, 0x30, 0x00, (byte) widthBytes, (byte) (widthBytes >> 8), (byte) height, (byte) (height >> 8)};
        System.arraycopy(head, 0, out, 0, 8);
        System.arraycopy(dots, 0, out, 8, dots.length);
        return out;
    }
}
