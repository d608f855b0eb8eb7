package util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Byte array helpers of the Dorvinix printer library; text goes to the printer in GBK. */
public class ArrayUtils {
    private static final Charset GBK = Charset.forName("GBK");

    /** a then b; a null side counts as empty. */
    public static byte[] concat(byte[] a, byte[] b) {
        if (a == null) {
            return b == null ? new byte[0] : b.clone();
        }
        if (b == null) {
            return a.clone();
        }
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public static byte[] append(byte[] a, byte b) {
        return concat(a, new byte[]{b});
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(GBK);
    }

    public static byte[] stringToBytes(String text) {
        return toBytes(text);
    }

    /** Copies len bytes of src into dst at dstPos (dst grows when too short) and returns dst. */
    public static byte[] copy(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
        if (dst == null || dst.length < dstPos + len) {
            dst = dst == null ? new byte[dstPos + len] : Arrays.copyOf(dst, dstPos + len);
        }
        System.arraycopy(src, srcPos, dst, dstPos, len);
        return dst;
    }

    /** Bytes from index from to index to, both included; null when that range is empty. */
    public static byte[] subArray(byte[] a, int from, int to) {
        if (a == null || from < 0 || from > to || from >= a.length) {
            return null;
        }
        return Arrays.copyOfRange(a, from, Math.min(to, a.length - 1) + 1);
    }

    /** The bytes in pieces of at most size bytes, in order. */
    public static List<byte[]> split(byte[] a, int size) {
        List<byte[]> pieces = new ArrayList<>();
        for (int off = 0; a != null && off < a.length; off += size) {
            pieces.add(Arrays.copyOfRange(a, off, Math.min(a.length, off + size)));
        }
        return pieces;
    }
}
