/*
 * Holds the single shared printer connection in a static field and routes data and commands to it.
 * connect and disconnect do not act at once: they queue work on SerialTaskExecutor and return
 * before that work runs. connect closes any current connection, waits two seconds, then creates
 * and connects a Bluetooth, USB, Wi-Fi or serial driver according to the device's connection
 * method. The write methods and sendCommand read the field once, and return false or do nothing
 * while no connection exists.
 */
package app.printer;

import com.gprinter.utils.Command;

import java.io.IOException;
import java.util.Vector;

import com.gprinter.bean.PrinterDevices;

import printer.driver.BluetoothPrinter;
import printer.driver.EthernetPrinter;
import printer.driver.PrinterBase;
import printer.driver.SerialPrinter;
import printer.driver.UsbPrinter;

public class PrinterManager {
    /**
     * Volatile because the executor thread replaces it while callers on other threads read it.
     */
    public static volatile PrinterBase printerConnection;
    public static PrinterManager instance;
    public final PrinterDevices config = null;

    /**
     * Lazily creates one instance on the first call. Every other member is static, so this
     * instance holds no connection state.
     */
    public static PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    /**
     * 发送命令给打印机
     */
    public static boolean writeVector(Vector<Byte> datas) throws IOException {
        // Copied to a local so that a disconnect clearing the field between the null check and the
        // send cannot cause a NullPointerException.
        PrinterBase connection = printerConnection;
        if (connection == null) return false;
        return connection.sendByteList(datas);
    }

    public static boolean writeBytes(byte[] datas) throws IOException {
        PrinterBase connection = printerConnection;
        if (connection == null) return false;
        return connection.sendBytes(datas);
    }

    public static void sendCommand(Command command) {
        PrinterBase connection = printerConnection;
        if (connection == null) return;
        connection.setCommand(command);
    }

    public static void connect(final PrinterDevices device) {
        SerialTaskExecutor.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                // The old connection is closed and given 2000 ms before a new one opens. An
                // interrupt only cuts the wait short.
                if (printerConnection != null) {
                    printerConnection.close();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                    }
                }
                if (device != null) {
                    switch (device.getConnMethod()) {
                        case BLUETOOTH:
                            // The field is set before connect() runs, so other threads may see the
                            // new driver while it is still connecting; isConnected then reports
                            // the driver's own state.
                            printerConnection = new BluetoothPrinter(device);
                            printerConnection.connect();
                            break;
                        case USB:
                            printerConnection = new UsbPrinter(device);
                            printerConnection.connect();
                            break;
                        case WIFI:
                            printerConnection = new EthernetPrinter(device);
                            printerConnection.connect();
                            break;
                        case SERIALPORT:
                            printerConnection = new SerialPrinter(device);
                            printerConnection.connect();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Unlike the write methods, the four methods after isConnected assume a connection exists and
     * do no null check.
     */
    public static boolean isConnected() {
        PrinterBase connection = printerConnection;
        return connection != null && connection.isConnected();
    }

    /**
     * May return null before the first connect task has run, or after disconnect.
     */
    public static PrinterBase getConnection() {
        return printerConnection;
    }

    public static int getStatus() throws IOException{
        return printerConnection.readStatus();
    }

    public static Command getCommand() {
        return printerConnection.getCommand();
    }

    public static int executeCommand(Command command, long delayOnReceive) throws IOException{
        return printerConnection.queryStatus(command);
    }

    public static void disconnect() {
        // Goes through the same queue as connect, so it is dispatched after any connect submitted
        // earlier.
        SerialTaskExecutor.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                if (printerConnection != null) {
                    // Clearing the field, once this task runs, makes later writes return false
                    // until connect runs again.
                    printerConnection.close();
                    printerConnection = null;
                }
            }
        });
    }
}
