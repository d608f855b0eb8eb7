/*
 * Converts between bytes, strings and hexadecimal text. Byte arrays become two-digit hex strings
 * or char arrays in either case; hex text turns back into bytes; strings convert to and from the
 * hex of their bytes in a named charset; and six-char groups decode to characters. Every method is
 * static, and the only shared data are the two digit tables. encodeLowerHex, encodeHexCase,
 * toLowerHex, toHexCase and toHexWithDigits all end in encodeHexDigits.
 */
package printutil;

import java.io.UnsupportedEncodingException;

public class HexCodec {
    public static final char[] HEX_DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final char[] HEX_DIGITS_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Null input gives null. Each byte is masked to 0..255 and zero-padded, e.g. 0x0A gives "0A"
     * and -1 gives "FF".
     */
    public static String bytesToHexUpper(byte[] by) {
        if (by == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        int offset = 0;
        String szHex;
        for (int ix = offset; ix < by.length; ix++) {
            szHex = Integer.toHexString(by[ix] & 0xFF);
            if (szHex.length() == 1) {
                sb.append("0" + szHex);
            } else {
                sb.append(szHex);
            }
        }
        return sb.toString().toUpperCase().trim();
    }

    /**
     * Each pair of chars becomes one byte, high nibble first, e.g. "3f" gives 0x3F. An odd length
     * throws before any work, and a non-hex char throws with its index.
     */
    public static byte[] hexCharsToBytes(char[] data) {
        int len = data.length;

        if ((len & 0x01) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }

        byte[] out = new byte[len >> 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; j < len; i++) {
            int f = hexDigitValue(data[j], j) << 4;
            j++;
            f = f | hexDigitValue(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }
        return out;
    }

    /**
     * Character.digit accepts both cases, so 'a' and 'A' both give 10.
     */
    public static int hexDigitValue(char ch, int index) {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }

    /**
     * Writes two chars per byte, high nibble first. Masking with 0xF0 before the unsigned shift
     * keeps the sign-extended int of a negative byte in 0..15.
     */
    public static char[] encodeHexDigits(byte[] data, final char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Reads groups of 6 chars and skips any trailing partial group. The first two chars of each
     * group are ignored, chars 2-3 form the high byte and chars 4-5 the low byte; e.g. "xx4e2d"
     * gives 0x4E00 + 0x2D = 0x4E2D.
     */
    public static String decodeHexCodepoints(String unicodes) {
        int l = unicodes.length() / 6;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < l; i++) {
            String codepoint = unicodes.substring(i * 6, (i + 1) * 6);
            String high = codepoint.substring(2, 4) + "00";
            String low = codepoint.substring(4);
            Integer highInt = Integer.valueOf(high, 16);
            Integer lowInt = Integer.valueOf(low, 16);
            char[] chars = Character.toChars(highInt + lowInt);
            builder.append(new String(chars));
        }
        return builder.toString();
    }

    /**
     * Integer.parseInt in base 16 accepts either case. A trailing odd char is dropped, and values
     * above 0x7F wrap on the cast, e.g. "ff" gives -1.
     */
    public static byte[] parseHexBytes(String aHex) {
        final int l = aHex.length() / 2;
        byte[] hex = new byte[l];
        for (int i = 0; i < l; i++) {
            final int subIndex = i * 2;
            final String aByte = "" + aHex.substring(subIndex, subIndex + 1) + aHex.substring(subIndex + 1, subIndex + 2);
            hex[i] = (byte) Integer.parseInt(aByte, 16);
        }
        return hex;
    }

    /**
     * Digit values come from an uppercase table, and each pair forms high * 16 + low before the
     * bytes are decoded in the given charset. A trailing odd char is dropped.
     */
    public static String hexToString(String str, String charset) throws UnsupportedEncodingException {
        char[] arr = str.toCharArray();
        byte[] result = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            result[i] = (byte) ((("0123456789ABCDEF".indexOf(arr[i * 2]) * 16) + "0123456789ABCDEF".indexOf(arr[i * 2 + 1])) & 0xFF);

        }
        return new String(result, charset);
    }

    /**
     * Pairs chars as in hexToString, with the high nibble shifted by 4 and OR'd with the low one,
     * but without charset decoding.
     */
    public static byte[] hexToBytes(String str) {
        byte[] me = new byte[str.length() / 2];
        char[] arr = str.toCharArray();
        for (int i = 0; i < str.length() / 2; i++) {
            me[i] = (byte) ((hexCharValue(arr[i * 2]) << 4) | hexCharValue(arr[i * 2 + 1]));
        }
        return me;
    }

    public static int hexCharValue(char ch) {
        return ((byte) ("0123456789ABCDEF".indexOf(ch)));
    }

    /**
     * Encodes the string in charSet, then writes each byte as two uppercase digits, high nibble
     * first. Masking with 0x0f0 keeps negative bytes in range.
     */
    public static String stringToHex(String str, String charSet) throws UnsupportedEncodingException {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes(charSet);
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }

        return sb.toString().trim();
    }

    /**
     * Appends Integer.toHexString of each UTF-16 char with no padding or separator, e.g. "A" gives
     * "41", and chars below 0x10 give a single digit.
     */
    public static String stringToUnicodeHex(String strText) throws Exception {
        char c;
        StringBuilder str = new StringBuilder();
        int intAsc;
        String strHex;
        for (int i = 0; i < strText.length(); i++) {
            c = strText.charAt(i);
            intAsc = c;
            strHex = Integer.toHexString(intAsc);
            if (intAsc > 128) {
                str.append("" + strHex);
            } else {
                str.append("" + strHex);
            }
        }
        return str.toString();
    }

    public static char[] encodeLowerHex(byte[] data) {
        return encodeHexCase(data, true);
    }

    public static char[] encodeHexCase(byte[] data, boolean isToLowerCase) {
        return encodeHexDigits(data, isToLowerCase ? HEX_DIGITS_LOWER : HEX_DIGITS_UPPER);
    }

    public static String toLowerHex(byte[] data) {
        return toHexCase(data, true);
    }

    public static String toHexCase(byte[] data, boolean isToLowerCase) {
        return toHexWithDigits(data, isToLowerCase ? HEX_DIGITS_LOWER : HEX_DIGITS_UPPER);
    }

    public static String toHexWithDigits(byte[] data, char[] toDigits) {
        return new String(encodeHexDigits(data, toDigits));
    }
}
