/*
 * Keeps one RFCOMM link to the saved printer and writes print jobs over it. printBytes checks the
 * jobs and the saved address. It then reuses the open socket when it is connected to that same
 * address, and otherwise resets and opens a new one. open, reset and the writes share socket,
 * output and state under the instance lock. PrinterConstants.connectedAddress records which
 * printer the link belongs to. Every outcome is posted on EventBus as a PrintCommand code rather
 * than returned.
 */
package btprinter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import app.printer.protocol.PrintCommand;
import app.printer.protocol.PrinterStatusCodes;
import btconfig.PrinterConstants;
import de.greenrobot.event.EventBus;
import printer.PrinterPrefs;
import state.PrintState;

/**
 * The Bluetooth printer link: an RFCOMM (serial port profile) socket to the chosen printer, over
 * which print jobs are written. Progress goes out on EventBus as PrintCommand codes.
 */
@SuppressLint("MissingPermission")
public class BluetoothPrinterService {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * The standard Serial Port Profile service UUID, which serial Bluetooth printers accept for
     * RFCOMM.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static BluetoothPrinterService instance;

    private final Context context;
    private BluetoothSocket socket;
    private OutputStream output;
    private int state = STATE_NONE;

    private BluetoothPrinterService(Context context) {
        // The singleton keeps the application context instead of the caller's. It falls back to
        // the given context only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized BluetoothPrinterService getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothPrinterService(context);
        }
        return instance;
    }

    public synchronized int getState() {
        return state;
    }

    /** Connects on a worker thread; the outcome arrives as 290 (connecting), then 292 on failure. */
    public void connect(final BluetoothDevice device) {
        // open runs off the calling thread because BluetoothSocket.connect blocks until the link
        // is up or fails.
        new Thread(() -> open(device)).start();
    }

    /** Closes the link to the printer. */
    public synchronized void reset() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        output = null;
        state = STATE_NONE;
        // Clearing the address means the next printBytes sees no match and reconnects.
        PrinterConstants.connectedAddress = "";
    }

    public void disconnect() {
        reset();
    }

    /** Writes each job in order to the chosen printer, connecting first when needed. Blocks. */
    public void printBytes(List<byte[]> jobs) {
        try {
            // An empty or null job list posts CODE_324 and nothing is opened.
            if (jobs == null || jobs.isEmpty()) {
                post(PrinterStatusCodes.CODE_324);
                return;
            }
            String address = PrinterPrefs.getDeviceAddress(context);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // checkBluetoothAddress guards getRemoteDevice below, which throws on a malformed
            // address.
            if (TextUtils.isEmpty(address) || adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
                post(PrinterStatusCodes.CODE_294);
                return;
            }
            // Example: connected to printer A, then the user saves printer B; the addresses
            // differ, so the link to A is reset and B is opened.
            if (getState() != STATE_CONNECTED || !address.equals(PrinterConstants.connectedAddress)) {
                reset();
                // open has already posted 292 on failure, so this only returns.
                if (!open(adapter.getRemoteDevice(address))) {
                    return;
                }
            }
            post(PrinterStatusCodes.CODE_325);
            try {
                // All jobs are written and flushed under the lock, so reset cannot close the
                // socket partway through a job list.
                synchronized (this) {
                    for (byte[] job : jobs) {
                        output.write(job);
                    }
                    output.flush();
                }
                post(PrinterStatusCodes.CODE_295);
            } catch (IOException | NullPointerException e) {
                // After a failed write the link is dropped, so the next print starts with a fresh
                // connection.
                reset();
                post(PrinterStatusCodes.CODE_296);
            }
        } finally {
            // Runs on every exit, including the early returns, so PrintState.isTransferring never
            // stays set.
            PrintState.isTransferring = false;
        }
    }

    private boolean open(BluetoothDevice device) {
        post(PrinterStatusCodes.CODE_290);
        synchronized (this) {
            state = STATE_CONNECTING;
        }
        BluetoothSocket s = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                // Discovery is cancelled first because a running scan slows down or disturbs an
                // RFCOMM connect.
                adapter.cancelDiscovery();
            }
            s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            synchronized (this) {
                socket = s;
                output = s.getOutputStream();
                state = STATE_CONNECTED;
                PrinterConstants.connectedAddress = device.getAddress();
            }
            return true;
        } catch (IOException | RuntimeException e) {
            // A socket that failed to connect is closed here because it was never stored in the
            // socket field, so reset would not reach it.
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            reset();
            post(PrinterStatusCodes.CODE_292);
            return false;
        }
    }

    private static void post(int code) {
        EventBus.getDefault().post(new PrintCommand(code));
    }
}
