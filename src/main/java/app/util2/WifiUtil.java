/*
 * Reads Wi-Fi identifiers: the BSSID of the connected access point and the device's own MAC
 * address. getMacAddress picks the MAC source by API level: WifiInfo, the wlan0 sysfs file, or the
 * NetworkInterface list. The other methods are static and independent of each other.
 */
package app.util2;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.NonNull;
import device.DeviceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;

public class WifiUtil {
    public static String getBssid(Context context) {
        // When DeviceUtil.canReadWifiInfo fails, WifiManager is not queried and the result is an
        // empty string.
        String bssid = DeviceUtil.canReadWifiInfo(context) ? ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getBSSID() : "";
        // Without a Wi-Fi connection the BSSID is null; callers take a String.
        return bssid == null ? "" : bssid;
    }

    // Picks the MAC lookup that works on the running API level
    public static String getMacAddress(@NonNull Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 23 the MAC comes from WifiInfo, on API 23 from the sysfs file, and from API 24
        // on from the interface list.
        return sdkInt < Build.VERSION_CODES.M ? getMacFromWifiInfo(context) : sdkInt >= Build.VERSION_CODES.M && sdkInt < Build.VERSION_CODES.N ? readMacFromFile() : sdkInt >= Build.VERSION_CODES.N ? getMacFromInterface() : "02:00:00:00:00:00";
    }

    public static String readMacFromFile() {
        String mac;
        // try-with-resources closes the reader; only the first line is returned, and an empty file
        // gives null.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            mac = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed read returns the fixed fallback string instead of null.
            mac = "02:00:00:00:00:00";
        }
        return mac;
    }

    public static String getMacFromInterface() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, compared without regard to case, is used; if
                // none matches, the loop ends and null is returned.
                if (!ni.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] hardwareAddress = ni.getHardwareAddress();
                if (hardwareAddress == null) {
                    // A wlan0 with no hardware address returns null at once, and no other
                    // interface is tried.
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                int length = hardwareAddress.length;
                for (int i = 0; i < length; i++) {
                    // Each byte becomes two upper-case hex digits and a colon; %X formats a
                    // negative Byte as unsigned, so 0xAB gives "AB". Bytes 0x1A, 0x2B give
                    // "1A:2B:".
                    builder.append(String.format("%02X:", Byte.valueOf(hardwareAddress[i])));
                }
                if (builder.length() > 0) {
                    // Removes the trailing colon; the guard makes an empty address array give "".
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is printed, and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    public static String getMacFromWifiInfo(@NonNull Context context) {
        return ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
    }
}
