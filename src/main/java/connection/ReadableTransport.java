/*
 * Finds an attached USB printer-class interface the app has permission for, claims it and keeps
 * its bulk endpoints. Bytes then move through bulkTransfer rather than the base class's streams.
 * The setters must run before open: without a context open fails, the port picks among several
 * printers, and the timeout bounds each write. isConnected, write and read all depend on the
 * device connection, so close marks the link down by clearing it together with the endpoints.
 */
package connection;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.Arrays;

/**
 * USB link to an attached printer-class device the app may use (the one whose vendor id is the
 * port, if attached): bulk transfers out and in, each within the timeout.
 */
public class ReadableTransport extends Transport {
    private Context context;
    private int port;
    private int mode;
    /**
     * Milliseconds allowed for each write transfer.
     */
    private int timeout = 3000;
    private UsbDeviceConnection connection;
    private UsbEndpoint in;
    private UsbEndpoint out;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public synchronized boolean open() {
        // Clearing first means endpoints from a device chosen earlier never carry over.
        close();
        UsbManager manager = context == null ? null : (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            return false;
        }
        UsbDevice chosen = null;
        UsbInterface chosenIntf = null;
        // The first permitted printer interface is kept unless a later one belongs to a device
        // whose vendor id equals the port. For example, devices with vendor ids 10 and 20 and port
        // 20 give the second device, while port 30 keeps the first.
        for (UsbDevice device : manager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface intf = device.getInterface(i);
                if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER && manager.hasPermission(device)
                        && (chosen == null || device.getVendorId() == port)) {
                    chosen = device;
                    chosenIntf = intf;
                }
            }
        }
        if (chosen == null) {
            return false;
        }
        // If the interface has more than one bulk endpoint in a direction, the last of each is
        // kept.
        for (int e = 0; e < chosenIntf.getEndpointCount(); e++) {
            UsbEndpoint ep = chosenIntf.getEndpoint(e);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    out = ep;
                } else {
                    in = ep;
                }
            }
        }
        connection = manager.openDevice(chosen);
        // Without an out endpoint nothing can be written, so open fails. The in endpoint may be
        // missing, and then read returns -1.
        if (out == null || connection == null || !connection.claimInterface(chosenIntf, true)) {
            close();
            return false;
        }
        return true;
    }

    @Override
    public synchronized boolean close() {
        boolean wasOpen = connection != null;
        if (connection != null) {
            connection.close();
        }
        connection = null;
        in = null;
        out = null;
        return wasOpen;
    }

    @Override
    public boolean isConnected() {
        return connection != null;
    }

    @Override
    public int write(byte[] data) {
        UsbDeviceConnection c = connection;
        if (c == null) {
            return -1;
        }
        // A negative count from bulkTransfer means the transfer failed or timed out, and is
        // reported as -2 like a broken stream.
        int n = c.bulkTransfer(out, data, data.length, timeout);
        return n < 0 ? -2 : n;
    }

    @Override
    public int read(byte[] buffer, boolean wait) {
        UsbDeviceConnection c = connection;
        if (c == null || in == null) {
            return -1;
        }
        // A waiting read allows 100 ms for data, otherwise 1 ms. A failed or empty transfer reads
        // as 0, so this read never returns -2.
        int n = c.bulkTransfer(in, buffer, buffer.length, wait ? 100 : 1);
        return Math.max(n, 0);
    }

    /** Up to size bytes from the printer, or null when nothing came. */
    public byte[] readBlock(int size) {
        byte[] buffer = new byte[size];
        int n = read(buffer, true);
        // The copy is trimmed to the bytes received: asking for 64 and receiving 12 gives a
        // 12-byte array.
        return n > 0 ? Arrays.copyOf(buffer, n) : null;
    }
}
