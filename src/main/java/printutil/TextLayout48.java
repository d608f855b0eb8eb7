package printutil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class TextLayout48 {
    public static String pading = "";
    /**
     * Slot widths add up to LINE_WIDTH: 30 + 8 + 10 for three columns and 24 + 8 + 7 + 9 for four.
     */
    public static final int LINE_WIDTH = 48;
    public static final int COLUMN1_WIDTH_E = 30;
    public static final int COLUMN2_WIDTH = 8;
    public static final int COLUMN3_WIDTH_E = 10;
    public static final int COLUMN1_WIDTH_D = 24;
    public static final int COLUMN4_WIDTH = 8;
    public static final int COLUMN3_WIDTH_D = 7;
    public static final int COLUMN4_WIDTH_D = 9;

    /**
     * Returns ceil(length / lineLenth) chunks, e.g. 17 chars at 15 give chunks of 15 and 2. Empty
     * input gives an empty list, and lineLenth 0 throws ArithmeticException.
     */
    public static List<String> splitIntoLines(String s, int lineLenth) {
        int n = s.length() / lineLenth;
        if (s.length() % lineLenth != 0) {
            n++;
        }
        return chunkString(s, lineLenth, n);
    }

    /**
     * The last slice may be shorter than lineLenth. A slice starting past the end comes back null,
     * which the count from splitIntoLines never reaches.
     */
    public static List<String> chunkString(String s, int lineLenth, int bufLen) {
        List<String> buf = new ArrayList<>();
        for (int i = 0; i < bufLen; i++) {
            buf.add(substringSafe(s, lineLenth * i, lineLenth * (i + 1)));
        }
        return buf;
    }

    public static String formatThreeColumns(String col1, String col2, String col3) {
        StringBuilder buf = new StringBuilder();
        String paddedCol1 = "";
        String paddedCol2 = "";
        String paddedCol3 = "";

        String newDigValue = col1;
        String newFirstColumn = "";

        // Cuts the first column every 15 chars, half its 30-wide slot. An empty col1 stays
        // unchanged.
        List<String> newFirstColumnCharList = splitIntoLines(col1, COLUMN1_WIDTH_E / 2);
        for (int i = 0; i < newFirstColumnCharList.size(); i++) {
            switch (i) {

                case 0:
                    newDigValue = newFirstColumnCharList.get(i);

                    break;
                default:
                    newFirstColumn += newFirstColumnCharList.get(i) + "\n";
                    break;
            }
        }

        col1 = newDigValue;
        paddedCol1 = col1;
        paddedCol2 = col2;
        paddedCol3 = col3;

        int col1Length = byteLength(col1);
        int col2Length = byteLength(col2);
        int col3Length = byteLength(col3);

        buf.append(paddedCol1);
        // Column 1 gets spaces after it, columns 2 and 3 get spaces before; a negative gap adds
        // none, so overlong text widens the line. E.g. a 17-char col1, "2" and "9.50" at one byte
        // per char give 15 chars + 15 spaces, 7 spaces + "2", 6 spaces + "9.50" = 48, then the
        // last 2 chars on their own line.
        int columnGap = COLUMN1_WIDTH_E - col1Length;
        for (int i = 0; i < columnGap; i++) {
            buf.append(" ");
        }


        // column 2
        columnGap = COLUMN2_WIDTH - col2Length;
        for (int i = 0; i < columnGap; i++) {
            buf.append(" ");
        }
        buf.append(paddedCol2);


        // column 3
        columnGap = COLUMN3_WIDTH_E - col3Length;
        for (int i = 0; i < columnGap; i++) {
            buf.append(" ");
        }
        buf.append(paddedCol3);

        String result = buf.toString();


        // Each overflow chunk ends in a line break, so the result always ends with one.
        result = result + "\n" + newFirstColumn;
        return result;


    }

    public static String formatFourColumns(String col2_1, String col2_2, String col2_3, String col2_4) {
        StringBuilder buf = new StringBuilder();
        String paddedCol1 = "";
        String paddedCol2 = "";
        String paddedCol3 = "";
        String paddedCol4 = "";


        String newDigValue = col2_1; // copy 1st value

        String newFirstColumn = "";

        // Cuts the first column every 12 chars, half its 24-wide slot.
        List<String> newFirstColumnCharList = splitIntoLines(col2_1, COLUMN1_WIDTH_D / 2);
        for (int i = 0; i < newFirstColumnCharList.size(); i++) {
            switch (i) {
                case 0:
                    newDigValue = newFirstColumnCharList.get(i);
                    break;
                default:
                    newFirstColumn = newFirstColumn + newFirstColumnCharList.get(i) + "\n";
                    break;
            }
        }

        col2_1 = newDigValue;

        paddedCol1 = col2_1;
        paddedCol2 = col2_2;
        paddedCol3 = col2_3;
        paddedCol4 = col2_4;


        int col1Length = byteLength(col2_1);
        int col2Length = byteLength(col2_2);
        int col3Length = byteLength(col2_3);
        int col4Length = byteLength(col2_4);

        buf.append(paddedCol1);
        int columnGap = COLUMN1_WIDTH_D - col1Length;
        for (int i = 0; i < columnGap; i++) {
            buf.append(" ");
        }

        // column 2
        columnGap = COLUMN4_WIDTH - col2Length;
        for (int i = 0; i < columnGap; i++) {
            buf.append(" ");
        }
        buf.append(paddedCol2);

        // column 3
        columnGap = COLUMN3_WIDTH_D - col3Length;
        for (int i = 0; i < columnGap; i++) {
            buf.append(" ");
        }
        buf.append(paddedCol3);

        // column 4
        columnGap = COLUMN4_WIDTH_D - col4Length;
        for (int i = 0; i < columnGap; i++) {
            buf.append(" ");
        }
        buf.append(paddedCol4);

        String result = buf.toString();

        // The row's line break comes before the overflow chunks, each of which ends in its own
        // break.
        result = result + "\n" + newFirstColumn;
        return result;
    }

    public static String formatTwoColumns(String leftCol, String middleCol) {
        StringBuilder buf = new StringBuilder();
        int left = byteLength(leftCol);
        int right = byteLength(middleCol);

        buf.append(leftCol);

        // E.g. "Total" and "12.00" at 5 bytes each get 38 spaces. If the texts exceed 48, no
        // spaces are added.
        int columnGap = LINE_WIDTH - left - right;
        for (int i = 0; i < columnGap; i++) {
            buf.append(" ");
        }
        buf.append(middleCol);

        String result = buf.toString();
        return result + "\n";
    }

    /**
     * A start equal to the length yields "", a start beyond it yields null, and an end past the
     * length is clamped.
     */
    public static String substringSafe(String s, int beginIndex, int endIndex) {
        if (beginIndex > s.length()) {
            return null;
        } else if (endIndex > s.length()) {
            return s.substring(beginIndex, s.length());
        } else {
            return s.substring(beginIndex, endIndex);
        }
    }

    /**
     * All widths and gaps here use this byte count, so a multi-byte char takes several columns.
     */
    public static int byteLength(String s) {
        return s.getBytes(Charset.forName("")).length;
    }
}
