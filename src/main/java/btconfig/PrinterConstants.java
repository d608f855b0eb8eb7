package btconfig;

import android.content.Context;

import printer.PrinterPrefs;

/**
 * The chosen printer: name and address as saved by the device list (kept current by PrinterPrefs'
 * save methods), and the address of the printer the Bluetooth service is connected to.
 */
public class PrinterConstants {
    public static String btName = "";
    public static String deviceAddress = "";
    public static String connectedAddress = "";

    public static void init(Context context) {
        btName = PrinterPrefs.getDeviceName(context);
        deviceAddress = PrinterPrefs.getDeviceAddress(context);
    }
}
