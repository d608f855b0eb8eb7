/*
 * Builds raw ESC/POS command byte arrays. Each static method returns a new array made of a fixed
 * two-byte command prefix followed by its argument bytes, ready for callers to join into one print
 * stream.
 */
package obvidex;

import util.ArrayUtils;

public class EscPos {
    public static byte[] selectPrintMode(int m) {
        byte[] r = new byte[]{0x1B, 0x21, (byte) m};
        return r;
    }

    public static byte[] barcode(int m, byte[] data) {
        byte[] r = new byte[]{0x1D, 0x6B, (byte) m};
        // The data bytes follow the three-byte header, and a trailing zero byte ends them, e.g.
        // "12" gives 1D 6B m 31 32 00.
        r = ArrayUtils.concat(r, data);
        r = ArrayUtils.append(r, (byte) 0x00);
        return r;
    }

    // pixel width of one character is 12
    public static byte[] setCharSize(int n) {
        byte[] r = new byte[]{0x1D, 0x21, (byte) n};
        return r;
    }

    public static byte[] setAlignment(int m) {
        byte[] r = new byte[]{0x1B, 0x61, (byte) m};
        return r;
    }

    public static byte[] setPrintWidth(int spaceNum) {
        // The value is split into a low and a high byte, e.g. 384 gives nL 128 and nH 1.
        int nL = spaceNum % 256;
        int nH = spaceNum / 256;
        byte[] r = new byte[]{0x1D, 0x57, (byte) nL, (byte) nH};
        return r;
    }

    public static byte[] setRelativeOffset(int spaceNum) {
        int nL = spaceNum % 256;
        int nH = spaceNum / 256;
        byte[] r = new byte[]{0x1B, 0x5C, (byte) nL, (byte) nH};
        return r;
    }
}
