package com.dorvinix.printerlib;

import printerutil.CallbackRegistry;
import printerutil.GlobalState;
import util.Log2;

import android.graphics.Bitmap;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

import app.printer2.BitmapPrintDataA;
import app.printer2.BitmapPrintDataB;
import app.printer2.BitmapPrintDataC;
import app.printer2.PrinterCommand;

import obvidex.HtmlPrinter;
import obvidex.JsonPrinter;

import protocol.ErrorReporter;
import protocol.PackageCodec;
import protocol.PrinterStatus;

/**
 * printer connection methods
 */
public class PrinterConnection {
    /**
     * @param transType transport
     * @param address   printer address
     */
    public PrinterConnection(VAR.TransType transType, String address) {
        this.transType = transType;
        this.address = address;
        // printerType already holds PT_THERMAL from its initializer, so this creates a
        // BitmapPrintDataA. It must follow the two assignments above because the printer is built
        // from transType and address.
        setPrinterType(printerType);
    }

    /**
     * Encode text into printer command
     *
     * @param type printer type
     * @param text content text
     */
    public static byte[] encodeText(VAR.PrinterType type, String text) {
        byte[] data = null;
        PrinterCommand printer = createDefaultPrinter(type);
        if (printer != null) {
            data = printer.encodeText(text);
        }
        return data;
    }
    /* Encode bitmap into printer command
     *
     * @param type printer type
     * @param bmp bitmap to print
     */
    public static byte[] encodeBitmap(VAR.PrinterType type, Bitmap bmp) {
        byte[] data = null;
        PrinterCommand printer = createDefaultPrinter(type);
        if (printer != null) {
            data = printer.encodeBitmap(bmp);
        }
        return data;
    }

    /**
     * Encode XML into printer command
     *
     * @param xmlContext XML content
     */
    public static byte[] encodeXml(String xmlContext) throws XmlPullParserException, IOException {
        return HtmlPrinter.getInstance().parseHtml(xmlContext);
    }

    /**
     * Encode JSON into printer command
     *
     * @param jsonContext JSON context
     */
    public static byte[] encodeJson(String jsonContext) throws JSONException, IOException {
        return JsonPrinter.getInstance().buildPrintJob(jsonContext);
    }

    /**
     * Clears all registered callbacks
     */
    public static void release() {
        CallbackRegistry.getInstance().clear();
    }

    /**
     * register a callback
     *
     * @param id       identifier
     * @param listener callback
     */
    public static void registerCallback(int id, CallbackRegistry.CallbackListener listener) {
        CallbackRegistry.getInstance().register(id, listener);
    }

    public static final int CHUNK_SIZE = 512;
    public static final int DEFAULT_OFFSET = 0;
    public PrinterCommand printer = null;
    public String address;
    public VAR.PrinterType printerType = VAR.PrinterType.PT_THERMAL;
    public VAR.TransType transType = VAR.TransType.TRANS_WIFI;

    /**
     * Builds a new command object on each call, always over WiFi to a fixed address rather than
     * this connection's. It returns null for a type without a case, which the static encode
     * methods pass on as a null result.
     */
    public static PrinterCommand createDefaultPrinter(VAR.PrinterType type) {
        switch (type) {
            case PT_DOT24:
                return new BitmapPrintDataB(VAR.TransType.TRANS_WIFI,
                        "192.168.43.250:9100");
            case PT_DOT9:
                return new BitmapPrintDataC(VAR.TransType.TRANS_WIFI,
                        "192.168.43.250:9100");
            case PT_THERMAL:
                return new BitmapPrintDataA(VAR.TransType.TRANS_WIFI,
                        "192.168.43.250:9100");
        }
        return null;
    }

    /**
     * Same type mapping as createDefaultPrinter but bound to this connection; the result is not
     * stored in printer.
     */
    public final PrinterCommand createPrinter(VAR.PrinterType type) {
        switch (type) {
            case PT_DOT24:
                return new BitmapPrintDataB(transType, address);
            case PT_DOT9:
                return new BitmapPrintDataC(transType, address);
            case PT_THERMAL:
                return new BitmapPrintDataA(transType, address);
        }
        return null;
    }

    public final void clearPrinter() {
        // Closes the transport of the current printer, then drops the reference.
        if (printer != null) {
            printer.disconnect();
        }
        printer = null;
    }

    /**
     * release the object
     */
    @Override
    public void finalize() throws Throwable {
        clearPrinter();
        super.finalize();
    }

    /**
     * verify whether the printer is ready to work
     */
    public boolean isReady() {
        return printer != null && printer.clearCache();

    }

    /**
     * verify whether the printer is connected or not
     */
    public boolean isOnline() {
        return printer != null && printer.isTransportReady();
    }

    public boolean isPaused() {
        return printer != null && printer.resumePrint();
    }

    public final boolean setPrinterType(VAR.PrinterType type) {
        // The type is stored before the switch, so it changes even when false is returned. A
        // printer object of the matching class is kept; otherwise a new one is built from the
        // current transType and address.
        printerType = type;
        switch (type) {
            case PT_DOT24:
                if (printer instanceof BitmapPrintDataB) {
                    return true;
                }
                clearPrinter();
                printer = new BitmapPrintDataB(transType, address);
                break;
            case PT_DOT9:
                if (printer instanceof BitmapPrintDataC) {
                    return true;
                }
                clearPrinter();
                printer = new BitmapPrintDataC(transType, address);
                break;
            case PT_THERMAL:
                if (printer instanceof BitmapPrintDataA) {
                    return true;
                }
                clearPrinter();
                printer = new BitmapPrintDataA(transType, address);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Judging whether the printer is hanging now
     */
    public boolean isBusy() {
        return printer != null && printer.waitPrintFinish();
    }

    /**
     * Getting printer errors
     *
     * @return errorCodes
     */
    public int getStatus() {
        return ErrorReporter.getLastError();
    }
    /**
     * Getting printer model,
     *
     * @return model
     */
    public String getModel() {
        return printer.getResponseText();
    }

    /**
     * Getting more detailed status information,
     *
     * @return PrinterStatus
     */
    public PrinterStatus getStatusInfo() {
        PrinterStatus info = null;
        if (printer != null) {
            byte[] data = printer.readPacketContent();
            // Only the first byte is decoded, so a non-null response must hold at least one byte.
            if (data != null)
                info = PackageCodec.parseStatus(data[0]);
        }
        return info;
    }

    /**
     * Getting type of the printer
     *
     * @return type
     */
    public VAR.PrinterType getPrinterType() {
        return printerType;
    }
    /**
     * Judging whether the printer is connected and ready
     */
    public boolean isConnected() {
        return printer != null && printer.isTransportReady();
    }
    /**
     * Opens the connection and reads the printer type.
     *
     * @param noResponse selects how the printer type is read
     */
    public boolean openRemote(boolean noResponse) {
        // Expects printer to be set. The constructor always creates one, but clearPrinter can
        // remove it.
        boolean ok = printer.openDuplex(noResponse);
        if (ok) {
            int type = 0;
            // With noResponse a single response byte is read as the type code; otherwise the code
            // comes from a status query.
            if (noResponse)
                type = printer.readResponseByte();
            else
                type = printer.queryStatus();
            // Accepted type codes index VAR.PrinterType by declaration order. Codes 0 to 2 map to
            // the same ordinal, and both 4 and 5 map to ordinal 3: code 1 gives values()[1] and
            // code 5 gives values()[3]. Any other code, negatives included, disconnects and
            // returns false.
            if (type >= 0 && type <= 2 || type == 4 || type == 5) {
                printerType = type==4 || type == 5 ? VAR.PrinterType.values()[3] : VAR.PrinterType.values()[type];
                // Set only on success; a failed open leaves the global flag as it was.
                GlobalState.ready = true;
                Log2.debug("-----Remote--open", "获取类型成功");
            } else {
                ok = false;
                printer.disconnect();
                Log2.debug("----Remote--open", "获取类型失败");
                ErrorReporter.report("获取打印机类型失败");
            }
        }
        return ok;
    }
    /**
     * Sending a print request to the printer and receiving feedback.
     */
    public int write(byte[] command) {
        // No null guard here, unlike writeBytes.
        return printer.readWithRetry(command);
    }
    /**
     * Writes a long block of data to the printer.
     */
    public int writeBytes(byte[] data) {
        // Returns -1 when there is no printer or no data.
        if (printer != null && data != null) {
            return printer.write(data, CHUNK_SIZE, DEFAULT_OFFSET);
        } else {
            return -1;
        }
    }
    /**
     * Confirm whether the printer driver is ready.
     */
    public boolean isDriverReady() {
        return printer != null && printer.prepareSend();
    }
}
