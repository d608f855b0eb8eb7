/*
 * Lazily creates one shared wrapper around the BluetoothPrinterService instance and forwards
 * connect, disconnect and print calls to it.
 */
package printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.List;

import btprinter.BluetoothPrinterService;

/** The device list's and the web page's way to the Bluetooth printer service. */
public class PrinterManager {
    private static PrinterManager instance;
    private final BluetoothPrinterService service;

    private PrinterManager(Context context) {
        service = BluetoothPrinterService.getInstance(context);
    }

    /**
     * Synchronized so concurrent first calls build one instance. Only the first caller's context
     * reaches the service; later contexts are ignored.
     */
    public static synchronized PrinterManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrinterManager(context);
        }
        return instance;
    }

    public BluetoothPrinterService getService() {
        return service;
    }

    public void connect(BluetoothDevice device) {
        service.connect(device);
    }

    public void disconnect() {
        service.disconnect();
    }

    public void printBytes(List<byte[]> jobs) {
        service.printBytes(jobs);
    }
}
