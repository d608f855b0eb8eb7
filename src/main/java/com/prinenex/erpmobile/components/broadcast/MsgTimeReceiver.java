/*
 * Handles three broadcasts for push notifications. A time-changed broadcast posts one built-in
 * sample entry. Posting each entry raises a shared badge count, and each notification gets click
 * and delete PendingIntents that point back at this same receiver. When the receiver gets a click
 * or clear broadcast, it lowers the badge count. A click that carries an entry with a URL also
 * brings the app forward and sends the URL through RequestNavigator. All helpers read the context
 * field, so they rely on onReceive having set it first.
 */
package com.prinenex.erpmobile.components.broadcast;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.app.PrineNexApp;
import com.prinenex.erpmobile.entity.MsgPushBean;

import app.api.RequestNavigator;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

import app.util2.AppIconResolver;
import app.util2.BadgeUtils;

public class MsgTimeReceiver extends BroadcastReceiver {
    /**
     * Shared by every receiver instance in the process. It rises by one for each posted
     * notification and falls by one for each click or clear, never below zero.
     */
    public static int pushMsgCount;
    public static final String ACTION_TIME_CHANGED = "com.prinenex.erp.TIME_CHANGED_ACTION";
    public static final String ACTION_CLICK_SERVICE_NOTIFICATION = "com.prinenex.erp.CLICK_SERVICE_NOTIFICATION";
    public static final String ACTION_CLEAR_SERVICE_NOTIFICATION = "com.prinenex.erp.CLEAR_SERVICE_NOTIFICATION";
    /**
     * Set on every onReceive and read by the helpers below, so they are only usable after a
     * broadcast has arrived.
     */
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        Logger.info("UITimeReceiverTAG", action);
        if (ACTION_TIME_CHANGED.equals(action)) {
            sendTimeChangedNotification();
        } else if (ACTION_CLICK_SERVICE_NOTIFICATION.equals(action)) {
            // The badge is lowered before the extra is read, so a click with no entry still counts
            // as handled.
            updatePushBadge();
            MsgPushBean datasBean = (MsgPushBean) intent.getSerializableExtra("datasBean");
            if (datasBean != null) {
                Logger.debug("1123456", "\u8fd4\u56deapp\u8fd0\u884c\u72b6\u6001  ==  " + PrineNexApp.getInstance().appState);
                // An entry with an empty URL, such as the built-in sample, only brings the app
                // forward. With a URL, the request is sent directly when appState is 1. Otherwise
                // the app is brought forward first.
                if (TextUtils.isEmpty(datasBean.getUrl())) {
                    bringAppToFront(context);
                } else if (PrineNexApp.getInstance().appState == 1) {
                    RequestNavigator.Companion.getInstance().sendRequest(PrineNexApp.getInstance(), true, datasBean.getUrl(), datasBean.getFlag(), null);
                } else {
                    bringAppToFront(context);
                    // Blocks the receiving thread for 500 ms, giving the app's task time to come
                    // forward before the request is sent.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    RequestNavigator.Companion.getInstance().sendRequest(PrineNexApp.getInstance(), true, datasBean.getUrl(), datasBean.getFlag(), null);
                }
            }
        } else if (ACTION_CLEAR_SERVICE_NOTIFICATION.equals(action)) {
            updatePushBadge();
        }
    }

    /**
     * Decrements without going negative, for example 3 becomes 2 and 0 stays 0. It then hands
     * BadgeUtils a bare notification built from a fresh builder.
     */
    public final void updatePushBadge() {
        int i = 0;
        if (pushMsgCount != 0) {
            i = pushMsgCount - 1;
        }
        pushMsgCount = i;
        BadgeUtils.setBadgeCount(this.context, pushMsgCount, createBuilder(this.context).build());
    }

    /**
     * An explicit intent aimed at this receiver class, so clicks and dismissals come back here
     * with the given action.
     */
    public final Intent createBroadcastIntent(String str) {
        Intent intent = new Intent();
        intent.setClass(this.context, MsgTimeReceiver.class);
        intent.setAction(str);
        return intent;
    }

    /**
     * Builds a one-entry list with count 1 and an empty URL, so clicking it takes the
     * bring-to-front-only branch in onReceive.
     */
    public final void sendTimeChangedNotification() {
        ArrayList<MsgPushBean> arrayList = new ArrayList<>();
        MsgPushBean datasBean = new MsgPushBean();
        datasBean.setCount(1);
        datasBean.setFlag("\u63a8\u9001\u6807\u9898");
        datasBean.setTitle("\u63a8\u9001\u5185\u5bb9\uff1a\u4eca\u5929\u662f\u661f\u671f\u51e0\uff0c\u662f\u4e0d\u662f\u8be5\u653e\u5047\u4e86~");
        datasBean.setUrl("");
        arrayList.add(datasBean);
        showPushNotifications(arrayList);
    }

    /**
     * Looks through at most 20 running tasks for the first one whose top activity belongs to this
     * package. It moves that task to front and relaunches its top activity class. If no task
     * matches, it starts the package's launch intent instead.
     */
    public final void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
        int size = runningTasks.size();
        int i = 0;
        while (i < size) {
            int next = i + 1;
            String packageName = context.getPackageName();
            if (packageName.equals(runningTasks.get(i).topActivity.getPackageName())) {
                Log.d("tag123456", "\u56de\u9000\u6808\u96c6\u5408\u4e2d\u6709\u6211\u7684\u5e94\u7528\uff1a" + runningTasks.get(i).topActivity.getPackageName());
                activityManager.moveTaskToFront(runningTasks.get(i).id, 1);
                String className = runningTasks.get(i).topActivity.getClassName();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                try {
                    // If the class cannot be loaded, the intent keeps only its action, category
                    // and flags.
                    intent.setComponent(new ComponentName(context, Class.forName(className)));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // NEW_TASK | RESET_TASK_IF_NEEDED | REORDER_TO_FRONT
                intent.addFlags(270663680);
                context.startActivity(intent);
                return;
            }
            i = next;
        }
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntentForPackage.addFlags(268435456);
        context.startActivity(launchIntentForPackage);
    }

    /**
     * Posts one notification per entry, and each entry shows the whole list's size as its number.
     * Each notification gets its own id, click intent and delete intent, built from the same
     * clock-based value.
     */
    public final void showPushNotifications(List<MsgPushBean> list) {
        Resources resources = this.context.getResources();
        int position = 0;
        for (MsgPushBean datasBean : list) {
            NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
            Notification.Builder createBuilder = createBuilder(this.context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Created on every pass with id "21", the same id createBuilder uses. The
                // description is taken from the current entry's title.
                NotificationChannel notificationChannel = new NotificationChannel("21", this.context.getResources().getString(R.string.app_name) + "\u901a\u77e5", 4);
                notificationChannel.setDescription(datasBean.getTitle());
                notificationChannel.canBypassDnd();
                notificationChannel.setLockscreenVisibility(-1);
                notificationChannel.canShowBadge();
                notificationChannel.enableVibration(true);
                notificationChannel.setBypassDnd(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The entry's flag becomes the title and its title becomes the body text and ticker.
            createBuilder.setAutoCancel(true).setWhen(System.currentTimeMillis()).setContentTitle(datasBean.getFlag()).setContentText(datasBean.getTitle()).setTicker(datasBean.getTitle()).setSmallIcon(AppIconResolver.instance.getLauncherIcon()).setNumber(list.size()).setPriority(1).setDefaults(-1).setLargeIcon(BitmapFactory.decodeResource(resources, AppIconResolver.instance.getLauncherIcon()));
            Notification build = createBuilder.build();
            // Replaces the whole flags field of the built notification with this one value.
            build.flags = 16;
            // Added once per entry, so a list of 3 raises the count by 3.
            pushMsgCount += 1;
            Logger.debug("UITimeReceiverTAG", "pushMsgCount == " + pushMsgCount);
            BadgeUtils.setBadgeCount(this.context, pushMsgCount, build);
            Intent createBroadcastIntent = createBroadcastIntent(ACTION_CLICK_SERVICE_NOTIFICATION);
            createBroadcastIntent.putExtra("datasBean", datasBean);
            // The truncated clock value plus the entry's position in the list serves as both
            // notification id and request code, so entries of one list get distinct ids.
            int currentTimeMillis = (int) System.currentTimeMillis() + position++;
            Logger.verbose("UITimeReceiverTAG", "uniqueIdentification:" + currentTimeMillis);
            // FLAG_MUTABLE on Android 12+, FLAG_UPDATE_CURRENT below
            int i = 134217728;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                i = 33554432;
            }
            // Both PendingIntents share one request code but carry different actions, so Android
            // keeps them as two distinct intents.
            PendingIntent broadcast = PendingIntent.getBroadcast(this.context, currentTimeMillis, createBroadcastIntent, i);
            PendingIntent broadcast2 = PendingIntent.getBroadcast(this.context, currentTimeMillis, createBroadcastIntent(ACTION_CLEAR_SERVICE_NOTIFICATION), i);
            createBuilder.setContentIntent(broadcast);
            // build() already ran, so the intents are written straight into the built
            // Notification; the builder calls alone would not reach it.
            build.contentIntent = broadcast;
            createBuilder.setDeleteIntent(broadcast2);
            build.deleteIntent = broadcast2;
            // Both branches post the same way. Lists longer than five also pause 500 ms after each
            // post, so a list of 6 blocks for about 3 seconds.
            if (list.size() > 5) {
                notificationManager.notify(currentTimeMillis, build);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                notificationManager.notify(currentTimeMillis, build);
            }
        }
    }

    /**
     * On Android 8 and later the builder is tied to channel "21", which showPushNotifications
     * creates. Older versions use the channel-less constructor.
     */
    public static Notification.Builder createBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context, "21");
        }
        return new Notification.Builder(context);
    }
}
