/*
 * Converts single bytes and byte arrays to two-digit hex text, and hex strings back to bytes,
 * through static digit tables.
 */
package printutil;

public class HexUtils {
    public static final char[] HEX_DIGITS_UPPER = "0123456789ABCDEF".toCharArray();
    public static final char[] HEX_DIGITS_ALT = "0123456789ABCDEF".toCharArray();

    /**
     * Masks the byte to 0..255 first so a negative value indexes the table correctly, e.g. -1
     * gives "FF".
     */
    public static String byteToHex(byte b) {
        char[] buf = new char[2];
        int c = 0xff & b;
        buf[0] = HEX_DIGITS_UPPER[c >>> 4];
        buf[1] = HEX_DIGITS_UPPER[c & 0xf];
        return new String(buf);
    }

    /**
     * Null or empty input gives an empty string, not null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (null == bytes || 0 == bytes.length) {
            return "";
        }
        final int len = bytes.length;
        char[] buf = new char[len * 2];
        for (int j = 0, k = 0; j < len; j++) {
            int c = (int) bytes[j] & 0xff;
            buf[k++] = HEX_DIGITS_UPPER[c >>> 4];
            buf[k++] = HEX_DIGITS_UPPER[c & 0xf];
        }
        return new String(buf);
    }

    /**
     * Null or empty gives ""; byte j fills positions 2j and 2j + 1.
     */
    public static String bytesToHexCase(byte[] bytes, boolean isUpperCase) {
        if (null == bytes || 0 == bytes.length) {
            return "";
        }
        final int len = bytes.length;
        char[] buf = new char[len * 2];
        for (int j = 0; j < len; j++) {
            int c = (int) bytes[j] & 0xff;
            if (isUpperCase) {
                buf[j * 2] = HEX_DIGITS_UPPER[c >>> 4];
                buf[j * 2 + 1] = HEX_DIGITS_UPPER[c & 0xf];
            } else {
                buf[j * 2] = HEX_DIGITS_ALT[c >>> 4];
                buf[j * 2 + 1] = HEX_DIGITS_ALT[c & 0xf];
            }
        }
        return new String(buf);
    }

    /**
     * An odd-length input gets a leading "0", so its first char stands alone as a low nibble; e.g.
     * "abc" is read as "0abc" and gives 0x0A, 0xBC.
     */
    public static byte[] hexToBytes(String inHex) {
        byte[] result;
        int hexlen = inHex.length();
        if (hexlen % 2 == 1) {
            hexlen++;
            result = new byte[(hexlen / 2)];
            inHex = "0" + inHex;
        } else {
            result = new byte[(hexlen / 2)];
        }
        int len = 0;
        for (int i = 0; i < hexlen; i += 2) {
            result[len] = hexToByte(inHex.substring(i, i + 2));
            len++;
        }
        return result;
    }

    /**
     * parseInt accepts either case, and values above 0x7F wrap on the cast.
     */
    public static byte hexToByte(String inHex) {
        return (byte) Integer.parseInt(inHex, 16);
    }
}
