package app.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.prinenex.erpmobile.app.PrineNexApp;

/** App-wide services reached from screens and the web bridge. */
public class ServiceManager {

    /** Starts the app anew from its launcher activity in a fresh task and ends this process. */
    public static void restartApp() {
        Context context = PrineNexApp.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        Process.killProcess(Process.myPid());
    }

    /** Opens the system page of this app's notification (before API 26: app details) settings. */
    public static void openAppNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static final LocationHelper locationHelper = new LocationHelper();

    public static LocationHelper getLocationHelper() {
        return locationHelper;
    }

    /** Publishes a location answer (null: none could be had) to the screens that watch "locationResult". */
    public static class LocationHelper {
        public void dispatch(org.json.JSONObject result) {
            app.util.StickyLiveDataBus.INSTANCE.<org.json.JSONObject>getStickyLiveData("locationResult").postStickyValue(result);
        }
    }
}
