package app.printer;

import com.gprinter.utils.Command;

import java.io.IOException;
import java.util.Vector;

import t8.a_2;

import printer.driver.b_2;
import printer.driver.c_2;
import printer.driver.d_2;
import printer.driver.e_2;
import printer.driver.g_2;

/**
 * One shared connection is held in a static field, and every method except getInstance is static.
 */
public class PrinterManager {
    public static d_2 printerConnection;
    public static PrinterManager instance;
    public final a_2 config = null;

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
        return printerConnection.u(datas);
    }

    public static boolean writeBytes(byte[] datas) throws IOException {
        if (printerConnection == null) return false;
        return printerConnection.v(datas);
    }

    public static void sendCommand(Command command) {
        // Without a connection the command is dropped with no error.
        if (printerConnection == null) return;
        printerConnection.r(command);
    }

    public static void connect(final a_2 device) {
        // This runs on the serial executor, so printerConnection changes some time after connect
        // returns.
        SerialTaskExecutor.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                // An existing connection gets b(), then a 2000 ms pause before the new one is
                // built. An interrupt only shortens the pause.
                if (printerConnection != null) {
                    printerConnection.b();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                    }
                }
                // A null device, or a type outside these four cases, leaves the previous
                // connection object in the field.
                if (device != null) {
                    switch (device.f()) {
                        case BLUETOOTH:
                            printerConnection = new b_2(device);
                            printerConnection.m();
                            break;
                        case USB:
                            printerConnection = new g_2(device);
                            printerConnection.m();
                            break;
                        case WIFI:
                            printerConnection = new c_2(device);
                            printerConnection.m();
                            break;
                        case SERIALPORT:
                            printerConnection = new e_2(device);
                            printerConnection.m();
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
        return printerConnection.d();
    }

    public static d_2 getConnection() {
        return printerConnection;
    }

    public static int getStatus() throws IOException{
        return printerConnection.h();
    }

    public static Command getCommand() {
        return printerConnection.c();
    }

    public static int executeCommand(Command command, long delayOnReceive) throws IOException{
        return printerConnection.k(command);
    }

    public static void disconnect() {
        if (printerConnection != null) {
            // Clearing the field makes later writes return false until connect runs again.
            printerConnection.b();
            printerConnection = null;
        }
    }
}
