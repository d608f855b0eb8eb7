package com.dorvinix.printerlib;

import android.content.Context;

import java.util.List;

import app.printer.protocol.PrintCommand;
import app.printer.protocol.PrinterStatusCodes;
import de.greenrobot.event.EventBus;
import util.ArrayUtils;

/**
 * The app's one Dorvinix printer: a PrinterConnection to the chosen address, opened on demand;
 * the result of a print goes out on EventBus like the other printer paths (295 sent, 296 failed or nothing to send).
 * The link is raw, whose writes the library takes up to 10240 bytes at a time: larger jobs go in pieces of that size.
 */
public class DorvinixPrinter {
    private static final int RAW_WRITE_MAX = 10240;
    private PrinterConnection connection;

    public synchronized void initConnect(VAR.TransType transType, String address) {
        disconnectPrinter();
        connection = new PrinterConnection(transType, address);
    }

    public synchronized boolean connectPrinterDevice() {
        return connection != null && (connection.isConnected() || connection.openRemote(false));
    }

    public synchronized void printData(List<byte[]> data, Context context) {
        boolean ok = data != null && !data.isEmpty() && connectPrinterDevice();
        for (int i = 0; ok && i < data.size(); i++) {
            for (byte[] piece : ArrayUtils.split(data.get(i), RAW_WRITE_MAX)) {
                ok = ok && connection.writeBytes(piece) >= 0;
            }
        }
        EventBus.getDefault().post(new PrintCommand(ok ? PrinterStatusCodes.CODE_295 : PrinterStatusCodes.CODE_296));
    }

    public synchronized void disconnectPrinter() {
        if (connection != null && connection.printer != null) {
            connection.printer.disconnect();
        }
    }
}
