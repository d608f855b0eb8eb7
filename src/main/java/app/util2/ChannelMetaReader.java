/*
 * Reads the ERP_CHANNEL meta-data entry from this app's own manifest and returns it as text, or an
 * empty string when the entry is absent, empty, or the package lookup fails.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelMetaReader {
    public static String getErpChannel(Context context) {
        String channel = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Meta-data values need not be strings, so toString turns an Integer 12, for example,
            // into "12".
            Object value = applicationInfo.metaData != null ? applicationInfo.metaData.get("ERP_CHANNEL") : null;
            channel = value != null ? value.toString() : "";

            if(channel != null && !channel.isEmpty()) {
                return channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
