/*
 * Builds one CPCL job with PrintDataBuilder and sends it through PrinterManager to two targets: a
 * Wi-Fi printer played by a loopback ServerSocket, and a serial printer played by a temp file. The
 * bytes received must match the job. The print helper connects, polls until the connection has an
 * output stream, writes and then disconnects, so the write never comes before the connection. A
 * last case reopens a UdpDevice after closing it.
 */
package app.printer;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.prinenex.erpmobile.bluetoothprinter.PrinterDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;

import common.ZipUtils;
import printer.driver.UdpDevice;
import printutil.PrintDataBuilder;

/** A CPCL ticket through the gprinter port manager to a Wi-Fi printer (a loopback socket) and a serial one (a device file). */
@RunWith(RobolectricTestRunner.class)
public class PrinterPortsTest {
    /**
     * Built once for the class; being a Vector<Byte>, it is turned into a byte array with
     * ZipUtils.toByteArray for the comparisons.
     */
    private static final Vector<Byte> JOB = PrintDataBuilder.buildSingleData(new Gson().fromJson(
            "[{\"DataType\":\"string\",\"Data\":\"Bill 7\",\"FontBlod\":true,\"FontSize\":\"31\"}]",
            new TypeToken<ArrayList<PrinterDataBean>>() { }.getType()), 58);

    private static void print(PrinterDevices.Build device) throws Exception {
        PrinterManager.connect(device.setContext(RuntimeEnvironment.getApplication()).setCommand(Command.CPCL).build());
        // Connecting is asynchronous, so this waits up to 10 seconds for both the connection and
        // its output. writeVector must then return true.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (PrinterManager.getConnection() == null || PrinterManager.getConnection().getOutput() == null); ) {
            Thread.sleep(10);
        }
        assertTrue(PrinterManager.writeVector(JOB));
        PrinterManager.disconnect();
    }

    @Test
    public void wifiAndSerialPortsPrint() throws Exception {
        byte[] job = ZipUtils.toByteArray(JOB);
        // Backlog of 1 on the loopback address; the 10-second accept timeout stops the test from
        // hanging if no connection arrives.
        try (ServerSocket wifiPrinter = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            wifiPrinter.setSoTimeout(10000);
            print(new PrinterDevices.Build().setConnMethod(ConnMethod.WIFI).setHost("127.0.0.1").setPort(wifiPrinter.getLocalPort()));
            // readAllBytes reads to the end of the stream, so this passes only once the whole job
            // is written and the printer side has closed the connection.
            try (Socket s = wifiPrinter.accept(); InputStream in = s.getInputStream()) {
                assertArrayEquals(job, in.readAllBytes());
            }
        }
        // A temp file serves as the serial device path; after printing, its whole contents must
        // equal the job.
        File serialPrinter = File.createTempFile("ttyS", null);
        print(new PrinterDevices.Build().setConnMethod(ConnMethod.SERIALPORT).setPath(serialPrinter.getPath()).setBaudRate(9600));
        assertArrayEquals(job, Files.readAllBytes(serialPrinter.toPath()));
        serialPrinter.delete();
    }

    @Test
    public void udpDeviceOpensAgainAfterItIsClosed() {
        UdpDevice udp = new UdpDevice(RuntimeEnvironment.getApplication(), null);
        assertTrue(udp.open());
        assertTrue(udp.close());
        assertTrue("a closed device must still see the network", udp.open());
        udp.close();
    }
}
