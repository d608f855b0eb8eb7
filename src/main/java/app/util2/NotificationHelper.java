/*
 * Builds the notification shown while the app runs in the background, titled with the app's label.
 * On Android O and later, it first registers a channel whose ID is the package name, once per
 * process, tracked through static fields shared by all callers. Older versions build the
 * notification without a channel. Any exception yields a null notification.
 */
package app.util2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

public class NotificationHelper {

    /**
     * Static, so the channel is registered at most once per process, not once per context.
     */
    public static boolean channelCreated;
    public static NotificationManager notificationManager;
    public static final int NOTIFICATION_ID = 2001;
    public static final String CHANNEL_NAME = "AMapBackgroundLocation";

    public static Notification buildNotification(Context context)
    {
        Notification notification = null;
        String channelId;
        Notification.Builder builder;
        Notification.Builder smallIcon;
        try
        {
            // Uses the application context so that the cached NotificationManager holds no
            // activity.
            context = context.getApplicationContext();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (notificationManager == null)
                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                channelId = context.getPackageName();
                if (!channelCreated) {
                    // 3 is the value of NotificationManager.IMPORTANCE_DEFAULT.
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, CHANNEL_NAME, 3);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.BLUE);
                    notificationChannel.setShowBadge(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                    channelCreated = true;
                }
                builder = new Notification.Builder(context, channelId);
            } else {
                builder = new Notification.Builder(context);
            }
            smallIcon = builder.setSmallIcon(AppIconResolver.instance.getLauncherIcon());
            smallIcon.setContentTitle(getAppName(context));
            // The content text is fixed; only the title depends on the app.
            smallIcon.setContentText("正在后台运行");
            smallIcon.setWhen(System.currentTimeMillis());
            notification = smallIcon.build();
        }
        catch (Exception x)
        {
            x.printStackTrace();
            return notification;
        }
        return notification;
    }

    public static String getAppName(Context context)
    {
        String appname = "";
        int labelRes;
        try
        {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            labelRes = packageInfo.applicationInfo.labelRes;
            // If the label is plain text rather than a resource, labelRes is 0, getString throws,
            // and the name falls back to "".
            appname = context.getResources().getString(labelRes);
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            appname = "";
        }
        return appname;
    }

}
