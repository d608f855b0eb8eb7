package app.command;

import java.nio.charset.Charset;

/**
 * CPCL ticket: the elements are stacked from the top (x/y of each element are offsets to the
 * running line), and build() wraps them in one label "! 0 200 200 height 1 ... FORM PRINT", in GBK.
 * build() starts the next ticket empty.
 */
public class TicketBuilder {
    protected static final Charset GBK = Charset.forName("GBK");
    protected final int paperWidthType;
    protected final StringBuilder body = new StringBuilder();
    protected int y;

    public TicketBuilder(int paperWidthType) {
        this.paperWidthType = paperWidthType;
    }

    /** Printable width in dots at 203 dpi: 384 on 58 mm paper, 576 on 80 mm. */
    public int pageWidth() {
        return paperWidthType == 58 ? 384 : 576;
    }

    /**
     * A picture given as the hex of an ESC/POS raster command (GS v 0 xL xH yL yH, then the dots),
     * as ImageEncoder.encodeBitmapHex makes it; printed with EG.
     */
    public void addImageData(String x, String y, String hexDots, int mode) {
        if (hexDots == null || hexDots.length() < 16) {
            return;
        }
        int widthBytes = Integer.parseInt(hexDots.substring(10, 12) + hexDots.substring(8, 10), 16);
        int height = Integer.parseInt(hexDots.substring(14, 16) + hexDots.substring(12, 14), 16);
        body.append("EG ").append(widthBytes).append(' ').append(height).append(' ').append(x).append(' ')
                .append(this.y + Integer.parseInt(y)).append(' ').append(hexDots.substring(16)).append("\r\n");
        this.y += height;
    }

    public void addSpacing(String dots) {
        y += Integer.parseInt(dots);
    }

    /** size 0 = normal, any other = double width and height. */
    public void addText(int font, int x, int y, String text, int size, boolean bold) {
        int mag = size == 0 ? 1 : 2;
        if (bold) {
            body.append("SETBOLD 1\r\n");
        }
        if (mag > 1) {
            body.append("SETMAG 2 2\r\n");
        }
        for (String line : (text == null ? "" : text).split("\n")) {
            body.append("TEXT ").append(font).append(" 0 ").append(x).append(' ').append(this.y + y).append(' ')
                    .append(line).append("\r\n");
            this.y += font * mag;
        }
        if (mag > 1) {
            body.append("SETMAG 0 0\r\n");
        }
        if (bold) {
            body.append("SETBOLD 0\r\n");
        }
    }

    /** One line, the page split into equal columns, one cell each. */
    public void addTableRow(String[] cells) {
        if (cells == null || cells.length == 0) {
            return;
        }
        int column = pageWidth() / cells.length;
        for (int i = 0; i < cells.length; i++) {
            body.append("TEXT 24 0 ").append(i * column).append(' ').append(y).append(' ')
                    .append(cells[i] == null ? "" : cells[i]).append("\r\n");
        }
        y += 24;
    }

    public void addLineFeed(String dots) {
        y += Integer.parseInt(dots);
    }

    public byte[] build() {
        String job = "! 0 200 200 " + y + " 1\r\nPAGE-WIDTH " + pageWidth() + "\r\n" + body + "FORM\r\nPRINT\r\n";
        body.setLength(0);
        y = 0;
        return job.getBytes(GBK);
    }
}
