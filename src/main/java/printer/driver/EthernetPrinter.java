/*
 * Opens a TCP socket to the device's host and port and hands its streams to StreamPrinter.
 */
package printer.driver;

import com.gprinter.bean.PrinterDevices;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Printer port over a TCP socket to the device's host and port. */
public class EthernetPrinter extends StreamPrinter {
    public EthernetPrinter(PrinterDevices device) {
        super(device);
    }

    @Override
    protected void open() throws IOException {
        if (device == null || device.getHost() == null) {
            throw new IOException("no printer address");
        }
        Socket socket = new Socket();
        // Kept before connecting so that a failed or timed-out connect is closed by
        // StreamPrinter's close(). The connect waits at most 5000 ms.
        link = socket;
        socket.connect(new InetSocketAddress(device.getHost(), device.getPort()), 5000);
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }
}
