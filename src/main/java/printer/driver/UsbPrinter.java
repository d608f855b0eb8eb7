/*
 * Searches the attached USB devices for a printer-class interface the app has permission for and
 * opens the first bulk-out endpoint on it. Writes to that endpoint are wrapped in an OutputStream
 * for StreamPrinter.
 */
package printer.driver;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.gprinter.bean.PrinterDevices;

import java.io.IOException;
import java.io.OutputStream;

/** Printer port over the bulk-out endpoint of the first attached USB printer-class device the app may use. */
public class UsbPrinter extends StreamPrinter {
    public UsbPrinter(PrinterDevices device) {
        super(device);
    }

    @Override
    protected void open() throws IOException {
        // The context comes from the device; without one the USB service can't be reached and
        // open() fails.
        Context context = device == null ? null : device.getContext();
        UsbManager manager = context == null ? null : (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            throw new IOException("no USB");
        }
        for (UsbDevice usb : manager.getDeviceList().values()) {
            for (int i = 0; i < usb.getInterfaceCount(); i++) {
                UsbInterface intf = usb.getInterface(i);
                // Devices without permission are skipped rather than asked for, so permission must
                // be granted beforehand.
                if (intf.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER || !manager.hasPermission(usb)) {
                    continue;
                }
                for (int e = 0; e < intf.getEndpointCount(); e++) {
                    UsbEndpoint ep = intf.getEndpoint(e);
                    if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                        UsbDeviceConnection connection = manager.openDevice(usb);
                        // claimInterface with force true detaches any kernel driver bound to the
                        // interface. If opening or claiming fails, the connection is closed and no
                        // other device is tried.
                        if (connection == null || !connection.claimInterface(intf, true)) {
                            if (connection != null) {
                                connection.close();
                            }
                            throw new IOException("USB printer busy");
                        }
                        // The Closeable is the connection itself, so StreamPrinter's close() ends
                        // the USB session.
                        link = connection::close;
                        output = new OutputStream() {
                            @Override
                            public void write(int b) throws IOException {
                                write(new byte[]{(byte) b}, 0, 1);
                            }

                            @Override
                            public void write(byte[] b, int off, int len) throws IOException {
                                // bulkTransfer here sends from index 0, so the slice is copied out
                                // first; e.g. off 10 and len 4 send bytes 10 to 13.
                                byte[] part = new byte[len];
                                System.arraycopy(b, off, part, 0, len);
                                // Each write waits at most 5000 ms. A negative result, which
                                // bulkTransfer returns on failure or timeout, becomes IOException.
                                if (connection.bulkTransfer(ep, part, len, 5000) < 0) {
                                    throw new IOException("USB write failed");
                                }
                            }
                        };
                        return;
                    }
                }
            }
        }
        // Reached when no permitted printer interface has a bulk-out endpoint.
        throw new IOException("no USB printer");
    }
}
