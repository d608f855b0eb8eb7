/*
 * Wraps a Context to post notifications on one fixed channel. The constructor registers the
 * channel at once, and buildNotification returns a builder bound to that channel for the caller to
 * finish and post. The NotificationManager is fetched lazily and cached in a field.
 */
package app.util2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class ErpNotifier extends ContextWrapper {

    @RequiresApi(api = Build.VERSION_CODES.O)
    public ErpNotifier(Context base) {
        super(base);
        // Must run before any notification built here is posted, since those notifications target
        // CHANNEL_ID.
        createChannel();
    }

    public static final String CHANNEL_ID = "com.prinenex.erp";
    public static final String CHANNEL_NAME = "ANDROID CHANNEL";
    public NotificationManager notificationManager;


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        //设备创建通知渠道
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        //开启指示灯
        channel.enableLights(true);
        //开启震动
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        //显示在锁屏页面上
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // Repeating this for an ID that already exists does not add a second channel.
        getNotificationManager().createNotificationChannel(channel);
    }

    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    // 构建通知内容
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildNotification(String title, String content) {
        // Returns the builder rather than a Notification, so callers can add fields before
        // building. Auto-cancel removes the notification when it is tapped.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(AppIconResolver.instance.getLauncherIcon())
                .setAutoCancel(true);
    }
}
