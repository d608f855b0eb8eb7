package app.util2;

import android.app.Notification;
import android.content.Context;

/** The unread count on the app icon: carried by the notification that is shown. */
public class BadgeUtils {
    public static int badgeCount;

    public static void setBadgeCount(Context context, int count, Notification notification) {
        badgeCount = Math.max(count, 0);
        notification.number = badgeCount;
        try {
            // MIUI launchers read the count from the notification's extraNotification
            Object extra = notification.getClass().getDeclaredField("extraNotification").get(notification);
            extra.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extra, badgeCount);
        } catch (Exception ignored) {
            // not MIUI: the launcher takes Notification.number
        }
    }
}
