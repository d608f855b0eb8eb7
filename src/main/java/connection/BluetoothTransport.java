/*
 * Opens an RFCOMM socket to the printer at the stored MAC address and hands the socket's streams
 * to the base class, whose write and read then use them. close shuts those streams first, then the
 * socket.
 */
package connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/** Bluetooth serial-port-profile (RFCOMM) link to the printer with the given MAC address. */
@SuppressLint("MissingPermission")
public class BluetoothTransport extends Transport {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final String mac;
    private BluetoothSocket socket;

    public BluetoothTransport(String mac) {
        this.mac = mac;
    }

    @Override
    public synchronized boolean open() {
        // Dropping any earlier socket first lets open be called again to reconnect.
        close();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A malformed address is turned away here, since getRemoteDevice would throw on it.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return false;
        }
        try {
            // A running device discovery slows a connection down, so it is stopped before
            // connecting.
            adapter.cancelDiscovery();
            socket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks until the link is up or fails; a failure lands in the catch, which releases
            // the half-made socket.
            socket.connect();
            input = socket.getInputStream();
            output = socket.getOutputStream();
            return true;
        } catch (IOException | RuntimeException e) {
            close();
            return false;
        }
    }

    @Override
    public synchronized boolean close() {
        // The result tells whether the streams were open.
        boolean wasOpen = super.close();
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        return wasOpen;
    }
}
