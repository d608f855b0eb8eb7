/*
 * Connects to the device's MAC address over an RFCOMM socket using the serial port profile UUID.
 * It hands the socket's streams to StreamPrinter.
 */
package printer.driver;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.gprinter.bean.PrinterDevices;

import java.io.IOException;
import java.util.UUID;

/** Printer port over a Bluetooth serial-port-profile (RFCOMM) socket to the device's MAC address. */
@SuppressLint("MissingPermission")
public class BluetoothPrinter extends StreamPrinter {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public BluetoothPrinter(PrinterDevices device) {
        super(device);
    }

    @Override
    protected void open() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter, device or valid address fails with IOException, which connect() turns
        // into onFailure.
        if (adapter == null || device == null || !BluetoothAdapter.checkBluetoothAddress(device.getMacAddress())) {
            throw new IOException("no Bluetooth printer");
        }
        // A discovery still running slows down a Bluetooth connection, so it is stopped first.
        adapter.cancelDiscovery();
        BluetoothSocket socket = adapter.getRemoteDevice(device.getMacAddress()).createRfcommSocketToServiceRecord(SPP_UUID);
        // Stored before connect(), so that when connecting throws, StreamPrinter's close() still
        // closes this socket.
        link = socket;
        socket.connect();
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }
}
