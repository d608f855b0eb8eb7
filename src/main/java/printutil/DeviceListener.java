/*
 * Callback contract for a printer connection: open, send raw bytes, flush, apply device settings,
 * close and reset.
 */
package printutil;

import com.gprinter.bean.PrinterDevices;

public interface DeviceListener {
    void onOpen();

    void sendBytes(byte[] data);

    void flush();

    void applySettings(PrinterDevices device);

    void onClose();

    void reset();
}
