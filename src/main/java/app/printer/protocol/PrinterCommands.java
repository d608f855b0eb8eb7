/*
 * Fixed byte sequences for a receipt printer, kept as static arrays to send unchanged; most styles
 * come as on/off pairs whose arrays differ only in their last byte.
 */
package app.printer.protocol;

/**
 * POS小票打印机指令集
 *
 */
public class PrinterCommands {

    public static final byte[] lineFeed = new byte[]{0x0D, 0x0A};

    public static final byte[] chineseModeOn = new byte[]{0x1C, 0x26};
    public static final byte[] chineseModeOff = new byte[]{0x1C, 0x2E};

    //初始化打印
    public static final byte[] initialize = new byte[]{0x1b, '@'};

    //打印斜体
    public static final byte[] italicOn = new byte[]{0x1b, 0x34};
    public static final byte[] italicOff = new byte[]{0x1b, 0x35};

    //打印加粗
    public static final byte[] boldOn = new byte[]{0x1b, 0x45};
    public static final byte[] boldOff = new byte[]{0x1b, 0x46};

    //重叠加粗
    public static final byte[] doubleStrikeOn = new byte[]{0x1b, 0x47};

    //取消重叠加粗
    public static final byte[] doubleStrikeOff = new byte[]{0x1b, 0x48};

    //字体模式，72拉丁 24汉字
    public static final byte[] fontModeA = new byte[]{0x1B, 0x28, 0x2D, 0x03, 0x00, 0x01, 0x01, 0x01};
    //72拉丁 72汉字
    public static final byte[] fontModeB = new byte[]{0x1B, 0x28, 0x2D, 0x03, 0x00, 0x01, 0x01, 0x05};
    //32拉丁 24汉字
    public static final byte[] fontModeC = new byte[]{0x1B, 0x28, 0x2D, 0x03, 0x00, 0x01, 0x01, 0x00};

    //文字反白
    public static final byte[] invertOn = new byte[]{0x1b, 0x57, 0x01};
    public static final byte[] invertOff = new byte[]{0x1b, 0x57, 0x00};

    //汉字反白
    public static final byte[] chineseInvertOn = new byte[]{0x1c, 0x57, 0x01};
    /**
     * Uses the same last-byte switch as invertOn and invertOff, but with a different leading byte.
     */
    public static final byte[] chineseInvertOff = new byte[]{0x1c, 0x57, 0x00};

    //文字倍高倍宽
    public static final byte[] sizeDoubleOn = new byte[]{0x1C, 0x21, 0x08};
    public static final byte[] sizeDoubleOff = new byte[]{0x1C, 0x21, 0x00};

    /**
     * A single byte with no paired off sequence, unlike most entries here.
     */
    public static final byte[] formFeed = new byte[]{0x0C};

    public static final byte[] rotateOn = new byte[]{0x1c, 'v', 0x01};
    public static final byte[] rotateOff = new byte[]{0x1c, 'v', 0x00};

    //字体大小
    public final static byte[] fontSizeSmall = {0x1C, 0x21, 4};
    /**
     * fontSizeMedium holds the same three bytes as sizeDoubleOn, and fontSizeNormal the same bytes
     * as sizeDoubleOff, so either name writes identical output.
     */
    public final static byte[] fontSizeMedium = {0x1C, 0x21, 8};
    public final static byte[] fontSizeLarge = {0x1C, 0x21, 12};
    public final static byte[] fontSizeNormal = {0x1C, 0x21, 0};

    //排版
    public static final byte[] alignRightMode = {0x1B, 0x21, 0x20};
    /**
     * The alignment arrays share the first two bytes of alignDefault and differ only in the third
     * byte, where alignDefault sends zero.
     */
    public static final byte[] alignCenterMode = {0x1B, 0x21, 0x10};
    public static final byte[] alignLeftMode = {0x1B, 0x21, 0x30};
    public static final byte[] alignDefault = {0x1B, 0x21, 0x00};
}
