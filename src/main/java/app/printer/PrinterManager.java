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

/**
 * One shared connection is held in a static field, and every method except getInstance is static.
 */
public class PrinterManager {
    public static PrinterBase printerConnection;
    public static PrinterManager instance;
    public final PrinterDevices config = null;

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
        // Writes return false when no connection exists.
        if (printerConnection == null) return false;
        return printerConnection.sendByteList(datas);
    }

    public static boolean writeBytes(byte[] datas) throws IOException {
        if (printerConnection == null) return false;
        return printerConnection.sendBytes(datas);
    }

    public static void sendCommand(Command command) {
        // Without a connection the command is dropped with no error.
        if (printerConnection == null) return;
        printerConnection.setCommand(command);
    }

    public static void connect(final PrinterDevices device) {
        // This runs on the serial executor, so printerConnection changes some time after connect
        // returns.
        SerialTaskExecutor.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                // An existing connection gets b(), then a 2000 ms pause before the new one is
                // built. An interrupt only shortens the pause.
                if (printerConnection != null) {
                    printerConnection.close();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                    }
                }
                // A null device, or a type outside these four cases, leaves the previous
                // connection object in the field.
                if (device != null) {
                    switch (device.getConnMethod()) {
                        case BLUETOOTH:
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
     * Unlike the write methods, the next four methods assume a connection exists and do no null
     * check.
     */
    public static boolean isConnected() {
        return printerConnection.isConnected();
    }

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
        if (printerConnection != null) {
            // Clearing the field makes later writes return false until connect runs again.
            printerConnection.close();
            printerConnection = null;
        }
    }
}
