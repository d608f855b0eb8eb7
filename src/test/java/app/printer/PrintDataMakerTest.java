/*
 * Builds a three-item ticket from JSON with Gson and checks both outputs of SinglePrintDataMaker:
 * ESC/POS byte jobs, one per copy, and a single CPCL label. Both are decoded as GBK text for the
 * checks.
 */
package app.printer;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinenex.erpmobile.bluetoothprinter.PrinterDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A web page's ticket (title, table row, line) as ESC/POS copies and as a CPCL label. */
@RunWith(RobolectricTestRunner.class)
public class PrintDataMakerTest {
    /**
     * The array item's Data is itself a JSON string of cells, so its quotes are escaped twice.
     */
    private static final String TICKET = "[{\"DataType\":\"string\",\"Data\":\"销售单\",\"FontBlod\":true,\"FontSize\":\"31\"},"
            + "{\"DataType\":\"array\",\"Data\":\"[{\\\"Cell\\\":\\\"A\\\"},{\\\"Cell\\\":\\\"B\\\"}]\",\"FontBlod\":false},"
            + "{\"DataType\":\"string\",\"Data\":\"合计 10\",\"FontBlod\":false,\"FontSize\":\"16\"}]";

    private static ArrayList<PrinterDataBean> ticket() {
        return new Gson().fromJson(TICKET, new TypeToken<ArrayList<PrinterDataBean>>() { }.getType());
    }

    private static String gbk(byte[] b) {
        return new String(b, Charset.forName("GBK"));
    }

    @Test
    public void escCopiesAreWholeTicketsEach() {
        // Width 58 and 2 copies; the two jobs must be byte-for-byte identical, each one a whole
        // ticket.
        List<byte[]> jobs = new SinglePrintDataMaker(58, 255, ticket()).getPrintData(58, 2);
        assertEquals(2, jobs.size());
        assertArrayEquals("a copy must not repeat the copies before it", jobs.get(0), jobs.get(1));
        byte[] job = jobs.get(0);
        // Each job must start with ESC @ (0x1B 0x40), the ESC/POS initialise command.
        assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOf(job, 2));
        String text = gbk(job);
        assertTrue(text.contains("销售单"));
        // At width 58 the row is 32 columns, split evenly between the two cells: each cell is one
        // letter followed by 15 spaces.
        assertTrue("two cells over 32 columns", text.contains("A" + " ".repeat(15) + "B" + " ".repeat(15) + "\n"));
        assertTrue(text.contains("合计 10\n"));
    }

    @Test
    public void cpclTicketIsOneLabel() {
        // The label must open with the ! header, print the title at SETMAG 2 2 in font 24, place
        // the second cell at x 288, and end with FORM and PRINT.
        List<byte[]> jobs = new SinglePrintDataMaker(ticket()).buildCommandData(80, 1, "P");
        String label = gbk(jobs.get(0));
        assertTrue(label.startsWith("! 0 200 200 "));
        assertTrue(label.contains("SETMAG 2 2\r\nTEXT 24 0 0 0 销售单\r\n"));
        assertTrue(label.contains("TEXT 24 0 288 "));
        assertTrue(label.endsWith("FORM\r\nPRINT\r\n"));
    }
}
