/*
 * Keeps a running count of the active notifications from one fixed package on the channel
 * AppConfig.NOTIFICATION_CHANNEL_ID, and passes it to BadgeUtils.setBadgeCount along with a
 * notification. A task posted from onCreate recounts the notifications already showing one second
 * later. After that, onNotificationPosted adds one and onNotificationRemoved subtracts one for
 * each matching event. All three paths read and write notificationCount, and the recount first
 * sets it back to zero, replacing whatever the callbacks had counted by then.
 */
package com.prinenex.erpmobile.components.service;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.annotation.RequiresApi;

import web.bridge.AppConfig;

import app.util2.BadgeUtils;

/**
 * 说明：监听通知栏通知，统计应用通知个数
 */
public class MyNotificationListenerService extends NotificationListenerService {
   public String TAG = "MyNotificationListenerService";
   public Context appContext;
   public int notificationCount = 0; // 用于记录通知个数
   @Override
   public void onCreate() {
      super.onCreate();
      appContext = this;
      // Handler() binds to the looper of the thread running onCreate, so the recount runs there
      // after the 1000 ms delay.
      new Handler().postDelayed(new Runnable() {
         @Override
         @RequiresApi(api = Build.VERSION_CODES.O)
         public void run() {
            StatusBarNotification[] notifications = getActiveNotifications();
            int notiCount = notifications.length;
            // With nothing active, the field keeps its value and no badge call is made.
            if (notifications.length > 0) {
               notificationCount = 0;
               for (int i = 0; i < notiCount; i++){
                  StatusBarNotification sbn = notifications[i];
                  // Like the callbacks below, this counts only this package's notifications on the
                  // channel.
                  if ("com.prinenex.erp".equals(sbn.getPackageName())
                        && AppConfig.NOTIFICATION_CHANNEL_ID.equals(sbn.getNotification().getChannelId())) {
                     notificationCount++;
                  }
               }
               // Logs the total across all packages (notiCount), not the filtered count.
               Log.e(TAG, " NotificationListenerService onCreate, notification count ：" + notiCount);
               // notiCount is at least 1 here, so the last element exists, and it is passed
               // whatever package it comes from. Example: with three active notifications of which
               // two match, the badge is set to 2 with element 2's notification.
               BadgeUtils.setBadgeCount(appContext, notificationCount, notifications[notiCount -1].getNotification());
            }
         }
      }, 1000L); // 延时1秒执行
   }

   @Override
   @RequiresApi(api = Build.VERSION_CODES.O)
   public void onNotificationPosted(StatusBarNotification sbn) {
      Log.e(TAG, "Notification posted");
      Log.e(TAG, " NotificationListenerService onCreate, notification count ：" + getActiveNotifications().length);
      String pkg = sbn.getPackageName();
      // Notifications from other packages return here, before the count or the badge is touched.
      if (!pkg.equals("com.prinenex.erp")) {
         return;
      }
      // 增加通知个数
      if (sbn.getNotification().getChannelId().equals(AppConfig.NOTIFICATION_CHANNEL_ID)) {
         notificationCount++;
      }
      // 在这里处理新通知的逻辑
      Log.e(TAG, "示例公司通知栏服务端通知个数 ：" + notificationCount);
      // The badge is sent for every event from the package, even when the channel differs and the
      // count did not change.
      BadgeUtils.setBadgeCount(this, notificationCount, sbn.getNotification());
   }

   @Override
   @RequiresApi(api = Build.VERSION_CODES.O)
   public void onNotificationRemoved(StatusBarNotification sbn) {
      Log.e(TAG, "Notification removed");
      Log.e(TAG, " NotificationListenerService onCreate, notification count ：" + getActiveNotifications().length);
      String pkg = sbn.getPackageName();
      if (!pkg.equals("com.prinenex.erp")) {
         return;
      }
      // 减少通知个数
      if (sbn.getNotification().getChannelId().equals(AppConfig.NOTIFICATION_CHANNEL_ID)) {
         // Example: a count of 3 becomes 2 when one matching notification goes away.
         notificationCount--;
      }
      // 在这里处理通知被移除的逻辑
      Log.e(TAG, "示例公司通知栏服务端通知个数 ：" + notificationCount);
      BadgeUtils.setBadgeCount(this, notificationCount, sbn.getNotification());
   }
}
