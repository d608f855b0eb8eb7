package printutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prinenex.erpmobile.bluetoothprinter.PrinterDataBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.image.ImageEncoder;
import app.image.PrintMarkers;
import app.printer.NestedPrintDataMaker;
import app.printer.SinglePrintDataMaker;
import app.session.PrefsHelper;
import btconfig.PrinterConstants;

/** Print jobs of the preview screen: a downloaded page picture, a TSPL label of a picture, CPCL tickets. */
public class PrintDataBuilder {

    /** The picture at the URL, or null when it can't be fetched or read. */
    public static Bitmap loadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** ESC/POS job of the picture scaled to the paper set in the print settings: start, raster image, end. */
    public static List<byte[]> buildBitmapData(Context context, Bitmap bitmap) {
        List<byte[]> jobs = new ArrayList<>();
        if (bitmap == null) {
            return jobs;
        }
        String paper = PrefsHelper.getDefaultPrefs(context).getString(PrefsHelper.pageTypeKey, "58mm");
        ImageEncoder encoder = ImageEncoder.create();
        encoder.setBitmap(toWidth(bitmap, "58mm".equals(paper) ? 384 : 576));
        jobs.add(PrintMarkers.START);
        jobs.add(encoder.toBytes());
        jobs.add(PrintMarkers.END);
        return jobs;
    }

    /** TSPL label of the picture, as wide as the paper (8 dots a mm): SIZE, GAP, CLS, BITMAP, PRINT. */
    public static Vector<Byte> buildBitmapCommands(Bitmap bitmap, int widthMm) {
        Bitmap scaled = toWidth(bitmap, widthMm * 8);
        int widthBytes = (scaled.getWidth() + 7) / 8;
        Vector<Byte> job = new Vector<>();
        add(job, "SIZE " + widthMm + " mm," + (scaled.getHeight() + 7) / 8 + " mm\r\nGAP 2 mm,0 mm\r\nCLS\r\n"
                + "BITMAP 0,0," + widthBytes + "," + scaled.getHeight() + ",0,");
        for (byte b : BitmapUtils.binarizeToBytes(scaled, false, false)) {
            job.add(b);
        }
        add(job, "\r\nPRINT 1,1\r\n");
        return job;
    }

    /** CPCL ticket of all the groups, one copy. */
    public static Vector<Byte> buildNestedData(ArrayList<ArrayList<PrinterDataBean>> groups, int widthMm) {
        return firstJob(new NestedPrintDataMaker(groups).buildCommandData(widthMm, 1, PrinterConstants.btName));
    }

    /** CPCL ticket of the list, one copy. */
    public static Vector<Byte> buildSingleData(ArrayList<PrinterDataBean> list, int widthMm) {
        return firstJob(new SinglePrintDataMaker(list).buildCommandData(widthMm, 1, PrinterConstants.btName));
    }

    private static Vector<Byte> firstJob(List<byte[]> jobs) {
        Vector<Byte> job = new Vector<>();
        if (!jobs.isEmpty()) {
            for (byte b : jobs.get(0)) {
                job.add(b);
            }
        }
        return job;
    }

    private static void add(Vector<Byte> job, String text) {
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            job.add(b);
        }
    }

    private static Bitmap toWidth(Bitmap bitmap, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
    }
}
