package com.dorvinix.printerlib;

import printerutil.GlobalState;
import util.Log2;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

import app.printer2.PrinterCommand;

import obvidex.HtmlPrinter;
import obvidex.JsonPrinter;

import protocol.ErrorReporter;

import connection.ReadableTransport;

/**
* printer connection methods<br>
*/
public class UsbPrinter {
    public Context  context;
    public PrinterCommand printer;
    public VAR.PrinterType printerType;
    public static final int CHUNK_SIZE = 512;
    public static final int DEFAULT_OFFSET = 0;

    /**
     * @param usbContext usb context
     */
    public UsbPrinter(Context usbContext) {
        printer = null;
        printerType = VAR.PrinterType.PT_THERMAL;
        opened = false;
        this.context=usbContext;
        // No address is given for the USB transport.
        printer = new PrinterCommand(VAR.TransType.TRANS_USB, null);
        // The transport is configured here but attached to the printer only in connectRemote.
        usbHelper = new ReadableTransport();
        usbHelper.setContext(context);
        usbHelper.setPort(7072);
        usbHelper.setMode(0);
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
     * Encode XML into printer command
     *
     * @param xmlContext XML context
     */
    public static byte[] encodeXml(String xmlContext) throws XmlPullParserException, IOException {
        return HtmlPrinter.getInstance().parseHtml(xmlContext);
    }

    /**
     * verify whether the printer is ready to work
     */
    public boolean isReady() {
       return  printer != null && printer.clearCache();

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
     * Getting type of the printer
     *
     * @return type
     */
    public VAR.PrinterType getPrinterType() {
        return printerType;
    }
    /**
     * Read a set of data from the printer.
     *
     * @return result
     */
    public byte[] readBytes(int size) {
        // Returns null when there is no printer object.
        if (printer!=null)
            return printer.readBlock(size);
        else
            return null;
    }
    public ReadableTransport usbHelper;
    public boolean opened=false;
    /**
     * Judging whether the printer is connected and ready
     */
    public boolean isConnected() {
        // No null guard; the constructor always creates printer.
        return printer.isTransportReady();
    }
    /**
     * Connects to the printer over USB and reads its type.
     *
     * @param timeout transport timeout
     * @return true or false
     */
    public boolean connectRemote(int timeout, boolean noResponse) {
        // The timeout is set before the transport is attached and opened, so openDuplex runs with
        // it.
        usbHelper.setTimeout(timeout);
        printer.setTransport(usbHelper);
        boolean ok=printer.openDuplex(noResponse);
        if (ok) {
            int type = 0;
            if (noResponse)
                type = printer.readResponseByte();
            else
                type = printer.queryStatus();
            // Codes 0 to 2 map to the same VAR.PrinterType ordinal, and code 4 maps to ordinal 3
            // (type-1). Unlike PrinterConnection, code 5 is rejected here. Any other code
            // disconnects and returns false.
            if (type >= 0 && type <= 2 || type == 4) {
                printerType = type==4 ?  VAR.PrinterType.values()[type-1] : VAR.PrinterType.values()[type];
                // Set only on success; a failed connect leaves the global flag as it was.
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
        return printer.readWithRetry(command);
    }
    /**
     * Write a long byte to the printer.
     */
    public int writeBytes(byte[] data) {
        // Returns -1 when there is no printer or no data.
        if (printer != null && data != null) {
            return printer.write(data, CHUNK_SIZE, DEFAULT_OFFSET);
        } else {
            return -1;
        }
    }
    /*
     * Confirm whether the printer driver is ready.
     */
    public boolean isDriverReady() {
        return printer != null && printer.prepareSend();
    }
}
