package app.command;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * ESC/POS receipt writer: text in GBK, bold, double size, centred headers and tables laid out in
 * the paper's character columns (32 on 58 mm paper, 48 on 80 mm; a CJK character takes two).
 * reset() restores the printer's default style; toByteArray() hands out the job and starts a new one.
 */
public abstract class CommandWriter {
    protected static final Charset GBK = Charset.forName("GBK");
    protected final ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected final int paperHeight;
    protected final int paperWidth;

    protected CommandWriter(int paperHeight, int paperWidth) {
        this.paperHeight = paperHeight;
        this.paperWidth = paperWidth;
    }

    public int lineChars() {
        return paperWidth == 58 ? 32 : 48;
    }

    public void reset() {
        writeRaw(new byte[]{0x1B, 0x40});
    }

    public void writeRaw(byte[] data) {
        if (data != null) {
            out.write(data, 0, data.length);
        }
    }

    public void feed() {
        writeRaw(new byte[]{0x0A});
    }

    public void lineFeed() {
        writeRaw(new byte[]{0x0A});
    }

    /** Centres the lines that follow. */
    public void beginHeader() {
        writeRaw(new byte[]{0x1B, 0x61, 0x01});
    }

    /** 0 left, 1 centre, 2 right. */
    public void setAlignment(int align) {
        writeRaw(new byte[]{0x1B, 0x61, (byte) align});
    }

    public void beginBold() {
        writeRaw(new byte[]{0x1B, 0x45, 0x01});
    }

    public void endBold() {
        writeRaw(new byte[]{0x1B, 0x45, 0x00});
    }

    /** 0 = normal, 1 = double width and height. */
    public void setTextSize(int size) {
        writeRaw(new byte[]{0x1D, 0x21, (byte) (size == 1 ? 0x11 : 0x00)});
    }

    public void writeText(String text) {
        if (text != null) {
            writeRaw(text.getBytes(GBK));
        }
    }

    /** One row: the line is split into equal columns, each cell cut or padded to its column. */
    public void writeTable(String[] cells) {
        if (cells == null || cells.length == 0) {
            return;
        }
        int column = lineChars() / cells.length;
        StringBuilder row = new StringBuilder();
        for (String cell : cells) {
            int used = 0;
            for (char c : (cell == null ? "" : cell).toCharArray()) {
                int w = width(c);
                if (used + w > column) {
                    break;
                }
                row.append(c);
                used += w;
            }
            for (; used < column; used++) {
                row.append(' ');
            }
        }
        writeText(row.toString());
        lineFeed();
    }

    protected static int width(char c) {
        return c < 0x80 ? 1 : 2;
    }

    /** Ends the job (feed the paper out, cut where the printer has a cutter). */
    public abstract void finish();

    public byte[] toByteArray() {
        byte[] job = out.toByteArray();
        out.reset();
        return job;
    }
}
