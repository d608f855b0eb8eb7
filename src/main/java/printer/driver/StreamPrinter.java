/*
 * Holds the shared logic of stream printer ports. connect() calls the subclass's open(), which
 * sets link, input and output; sendBytes then writes through output until close() releases link
 * and clears all three. Connection events go to the device's listener, posted to the main thread.
 * connect, close and sendBytes are synchronized on the port, so a write never runs during a close.
 */
package printer.driver;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;

import java.io.Closeable;
import java.io.IOException;
import java.util.Vector;

import common.MainThread;
import common.ZipUtils;

/**
 * A printer port over a byte stream (Bluetooth socket, TCP socket, USB endpoint): opens it, writes
 * jobs in packets, closes it, and tells the device's listener on the main thread.
 */
public abstract class StreamPrinter extends PrinterBase {
    protected final PrinterDevices device;
    protected Command command;
    /**
     * What close() closes. null means no open link, and it decides whether close() reports
     * onDisconnect.
     */
    protected Closeable link;
    /**
     * Packet size passed to ZipUtils.split in sendBytes; 1024 until setPackSize changes it.
     */
    protected int packSize = 1024;

    protected StreamPrinter(PrinterDevices device) {
        this.device = device;
        this.command = device == null ? null : device.getCommand();
    }

    /** Opens the link and sets input/output (and link); throws when the printer can't be reached. */
    protected abstract void open() throws IOException;

    @Override
    public synchronized boolean connect() {
        tell(l -> l.onConnecting());
        try {
            open();
            tell(l -> l.onSuccess(device));
            return true;
        } catch (IOException | RuntimeException e) {
            // Releases whatever open() had set before failing. Since subclasses set link before
            // connecting, listeners may get onDisconnect before onFailure.
            close();
            tell(l -> l.onFailure());
            return false;
        }
    }

    @Override
    public synchronized boolean close() {
        // Returns whether a link was open, so repeated close() calls send onDisconnect once.
        boolean wasOpen = link != null;
        try {
            if (link != null) {
                link.close();
            }
        } catch (IOException ignored) {
        }
        link = null;
        input = null;
        output = null;
        if (wasOpen) {
            tell(l -> l.onDisconnect());
        }
        return wasOpen;
    }

    @Override
    public boolean isConnected() {
        // Connected means output is set; each open() sets it last, after the link is up.
        return output != null;
    }

    @Override
    public Command getCommand() {
        return command;
    }

    @Override
    public void setCommand(Command command) {
        this.command = command;
        if (device != null) {
            device.setCommand(command);
        }
    }

    @Override
    public PrinterDevices getDevice() {
        return device;
    }

    @Override
    public void setPackSize(int size) {
        packSize = size;
    }

    @Override
    public boolean sendByteList(Vector<Byte> bytes) throws IOException {
        return sendBytes(ZipUtils.toByteArray(bytes));
    }

    @Override
    public synchronized boolean sendBytes(byte[] data) throws IOException {
        // When not connected or with nothing to send, it returns false without throwing. A failing
        // write still throws IOException.
        if (output == null || data == null) {
            return false;
        }
        for (byte[] packet : ZipUtils.split(data, packSize)) {
            output.write(packet);
        }
        output.flush();
        return true;
    }

    @Override
    public int read(byte[] data) throws IOException {
        if (input == null) {
            throw new IOException("not connected");
        }
        return input.read(data);
    }

    private void tell(Event event) {
        final CallbackListener listener = device == null ? null : device.getListener();
        if (listener != null) {
            MainThread.post(() -> event.send(listener));
        }
    }

    private interface Event {
        void send(CallbackListener listener);
    }
}
