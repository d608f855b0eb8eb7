package device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** What the app may read about the device. */
public class DeviceUtil {
    /** The connected Wi-Fi's BSSID is readable only with the fine location permission. */
    public static boolean canReadWifiInfo(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
