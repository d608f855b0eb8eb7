/*
 * Runs the print preview against the logged-in test server and a scripted printer thread on the
 * shadowed Bluetooth link. The printer thread reads the app's 13-byte status query, answers it,
 * and then records every later byte. One test compares those bytes with the job that
 * PrintDataBuilder builds from the same bill picture. The other checks that an empty job raises
 * only the failure toast.
 */
package com.prinenex.erpmobile.printe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;

import com.ax.common.binder.StringBinder;
import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;
import java.util.zip.CRC32;

import printer.PrinterPrefs;
import printutil.PrintDataBuilder;

/** The print preview of a bill page on a Dorvinix printer: the stand-in's bill picture goes over the Bluetooth link. */
@RunWith(RobolectricTestRunner.class)
public class DorvinixPrintTest {
    private static final String MAC = "00:11:22:33:44:55";
    @Rule
    public final TestServer.Admin admin = new TestServer.Admin();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PrinterPrefs.saveDeviceAddress(app, MAC);
        PrinterPrefs.saveDeviceName(app, "Dorvinix-T1");
    }

    private BluetoothShowActivity preview(String requestUrl) {
        Bundle extras = new Bundle();
        // Data is a JSON object held as a string inside the ticket array, so its quotes are
        // escaped in the JSON and again in Java; for ord=7 it reads
        // {"RequestUrl":"../sysa/mobilephone/print/bill.asp?ord=7"}.
        extras.putBinder("data", new StringBinder("[{\"DataType\":\"url\",\"Data\":\"{\\\"RequestUrl\\\":\\\"" + requestUrl + "\\\"}\"}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothShowActivity.class).putExtras(extras);
        return Robolectric.buildActivity(BluetoothShowActivity.class, intent).setup().get();
    }

    /** The printer at the other end of the link, answering as answerTypeThenKeep does. */
    private static Thread printer(ByteArrayOutputStream printed) throws Exception {
        // The shadow gives the test's ends of the link: the output sink holds what the app writes,
        // and the input feeder supplies what the app reads.
        ShadowBluetoothSocket link = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        Thread printer = new Thread(() -> answerTypeThenKeep(link, printed));
        printer.setDaemon(true);
        printer.start();
        return printer;
    }

    @Test
    public void billPrintsWholeOnTheLink() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Thread printer = printer(printed);
        BluetoothShowActivity a = preview("../sysa/mobilephone/print/bill.asp?ord=7");
        // Waits until pdfPath is non-empty, at most 15 s, which happens once the preview has the
        // bill's picture.
        TestServer.waitFor(() -> !ReflectionHelpers.<String>getField(a, "pdfPath").isEmpty());
        String picture = ReflectionHelpers.getField(a, "pdfPath");
        assertEquals(admin.server.baseUrl() + "/print/bills/7.jpg", picture);

        a.findViewById(R.id.btnPrint).performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        // The expected job comes from the same PrintDataBuilder calls on the same picture, so the
        // comparison checks that the link carried exactly those parts, whole and in order.
        for (byte[] part : PrintDataBuilder.buildBitmapData(a, PrintDataBuilder.loadBitmap(picture))) {
            job.write(part);
        }
        // More than 10240 bytes means the printer thread, which reads at most 4096 bytes at a
        // time, needs at least three reads.
        assertTrue(job.size() > 10240);
        // Allows up to 5 s for the printer's 2 s quiet window to close, so printed is complete
        // before it is compared.
        printer.join(5000);
        assertArrayEquals(job.toByteArray(), printed.toByteArray());
    }

    @Test
    public void emptyJobIsReportedNotSent() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        printer(printed);
        BluetoothShowActivity a = preview("../sysa/mobilephone/print/bill.asp?ord=404");
        a.findViewById(R.id.btnPrint).performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.send_failed), ShadowToast.getTextOfLatestToast());
        // printed only receives bytes that come after the 13-byte query, so zero means no print
        // data reached the link.
        assertEquals(0, printed.size());
    }

    /** The printer: answers the status query with type 2 (thermal) and the CRC32 echo, then keeps what comes until 2 s pass quietly. */
    private static void answerTypeThenKeep(ShadowBluetoothSocket link, ByteArrayOutputStream printed) {
        try {
            InputStream sink = link.getOutputStreamSink();
            byte[] query = new byte[13];
            for (int n = 0; n < 13; ) {
                // Each read takes at most the bytes still missing, so n stops at exactly 13 and
                // none of the job's bytes land in query; pause adds 0 while the sink is empty.
                n += sink.available() > 0 ? sink.read(query, n, Math.min(13 - n, sink.available())) : pause();
            }
            CRC32 crc = new CRC32();
            // The CRC covers the four query bytes at offsets 6 to 9 and is sent back low byte
            // first: a value of 0xAABBCCDD goes out as DD CC BB AA, after the bytes 2 and 4.
            crc.update(query, 6, 4);
            long c = crc.getValue();
            link.getInputStreamFeeder().write(new byte[]{2, 4, (byte) c, (byte) (c >> 8), (byte) (c >> 16), (byte) (c >> 24)});
            byte[] buf = new byte[4096];
            // The first deadline gives the app 20 s to start sending; each chunk then moves it to
            // 2 s from now, so the loop ends after 2 s without data.
            for (long quiet = System.currentTimeMillis() + 20000; System.currentTimeMillis() < quiet; ) {
                if (sink.available() > 0) {
                    printed.write(buf, 0, sink.read(buf, 0, Math.min(buf.length, sink.available())));
                    synchronized (sink) {
                        sink.notifyAll(); // a writer waiting for room in the pipe goes on at once
                    }
                    quiet = System.currentTimeMillis() + 2000;
                } else {
                    pause();
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static int pause() throws InterruptedException {
        Thread.sleep(10);
        return 0;
    }
}
