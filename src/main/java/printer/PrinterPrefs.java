/*
 * Stores the chosen printer's address and name in default preferences and mirrors each saved value
 * into PrinterConstants' static fields. checkSavedDevice clears both once the printer is no longer
 * bonded.
 */
package printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import app.session.PrefsHelper;
import btconfig.PrinterConstants;

/** The chosen Bluetooth printer (name and MAC address) in the app's default preferences. */
public class PrinterPrefs {
    private static final String ADDRESS_KEY = "printer_device_address";
    private static final String NAME_KEY = "printer_device_name";

    public static String getDeviceAddress(Context context) {
        return PrefsHelper.getDefaultPrefs(context).getString(ADDRESS_KEY, "");
    }

    public static String getDeviceName(Context context) {
        return PrefsHelper.getDefaultPrefs(context).getString(NAME_KEY, "");
    }

    /**
     * Same as getDeviceAddress: it returns the saved address whether or not a connection exists.
     */
    public static String getConnectedDeviceAddress(Context context) {
        return getDeviceAddress(context);
    }

    public static void saveDeviceAddress(Context context, String address) {
        // null is stored as an empty string, which the getters also return when nothing was saved.
        PrinterConstants.deviceAddress = address == null ? "" : address;
        PrefsHelper.getDefaultPrefs(context).edit().putString(ADDRESS_KEY, PrinterConstants.deviceAddress).apply();
    }

    public static void saveDeviceName(Context context, String name) {
        PrinterConstants.btName = name == null ? "" : name;
        PrefsHelper.getDefaultPrefs(context).edit().putString(NAME_KEY, PrinterConstants.btName).apply();
    }

    /** Forgets the saved printer when it is no longer among the adapter's bonded devices. */
    @SuppressLint("MissingPermission")
    public static void checkSavedDevice(Context context, BluetoothAdapter adapter) {
        String address = getDeviceAddress(context);
        // Nothing to check without an adapter or a saved address, so the saved values stay.
        if (adapter == null || TextUtils.isEmpty(address)) {
            return;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (address.equals(device.getAddress())) {
                return;
            }
        }
        // Reached only when no bonded device has the saved address, e.g. after unpairing the
        // printer. Both address and name are cleared.
        saveDeviceAddress(context, "");
        saveDeviceName(context, "");
    }
}
