/*
 * Long-running service that, on API 26 and up, first puts itself in the foreground with a blank
 * notification on its own channel. On its first start it schedules a repeating TimerTask that
 * broadcasts the current time to a named receiver component. Every start command also binds
 * AssistService. When that bind connects, both services call startForeground with the same id and
 * a fuller notification, the helper then drops its foreground state, and the binding is released.
 * onDestroy cancels the timer and the task and leaves the foreground.
 */
package com.prinenex.erpmobile.components.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.prinenex.erpmobile.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

import app.util.DeviceInfo;

/**
 * 说明：消息保活服务
 */
public class PushMsgService extends Service {
    public static final String TAG = PushMsgService.class.getSimpleName();
    public boolean running = true;
    /**
     * Reused as the notification id for both startForeground calls in AssistConnection; onCreate
     * uses notificationId instead.
     */
    public final int pid = android.os.Process.myPid();
    public final String channelId = "20";
    public final int notificationId = 2;
    public AssistConnection assistConnection;
    public Timer timer = new Timer(); // 定时任务计时器
    public TimerTask timerTask = null; // 任务实例
    /**
     * Lets only the first onStartCommand schedule the timer, since java.util.Timer rejects a
     * TimerTask that was already scheduled. An instance recreated after a sticky restart starts at
     * 0 again.
     */
    public int startCount = 0; // 服务启动次数

    @Override
    public void onCreate() {
        super.onCreate();
        // 8.0以上需要特殊处理，提升应用权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知渠道组
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "App Service", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            Notification notification = builder.build();
            // Comes after createNotificationChannel because, on API 26 and up, a foreground
            // notification must name an existing channel.
            startForeground(notificationId, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        if (timer != null) {
            // Cancelling the Timer drops every scheduled run; the task is also cancelled and its
            // reference cleared.
            timer.cancel();
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startCount += 1;
        if (startCount == 1) {
            startTimer();
        }
        // Runs on every start; a connection object still held from an unfinished bind is reused.
        bindAssistService();
        return Service.START_STICKY; // 系统保活本服务，START_STICKY, Android系统会尝试重新创建service
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void sendTimeBroadcast() {
        long time = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setAction("com.prinenex.erp.TIME_CHANGED_ACTION");
        // The explicit component delivers the broadcast only to that receiver class in that
        // package. The time travels as epoch milliseconds in a string extra.
        intent.setComponent(new ComponentName("com.prinenex.erp", "com.prinenex.erp.components.broadcast.MsgTimeReceiver"));
        intent.putExtra("time", time + "");
        sendBroadcast(intent);
    }

    public final Notification createForegroundNotification() {
        // 指定点击通知后打开的页面
        Intent intent = new Intent(this, MainActivity.class);

        // 通知的提示
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle("服务运行于前台")
                .setContentText("service被设为前台进程")
                .setTicker("service正在后台运行...")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setDefaults(-1)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)); // 指定通知的点击事件
        Notification notification = builder.build();
        // Plain assignment replaces any flags the builder set with FLAG_AUTO_CANCEL alone, so a
        // tap dismisses the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    public final long getTimerInterval() {
        int networkType = DeviceInfo.getNetworkType(this);
        // Network type 1 gives 90 s, type 2 gives 30 s, and any other value gives 60 s.
        return (networkType == 1) ? 90 * 1000L : (networkType == 2) ? 30 * 1000L : 1 * 60 * 1000L;
    }

    public final void startTimer() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    sendTimeBroadcast();
                }
            };
        }
        if (timer != null) {
            // The first broadcast goes out at once (delay 0). The period is read once here and is
            // not updated if the network later changes.
            timer.schedule(timerTask, 0, this.getTimerInterval());
        }
    }

    public final void bindAssistService() {
        if (assistConnection == null) {
            assistConnection = new AssistConnection();
        }
        // BIND_AUTO_CREATE starts AssistService if needed, and its binder then reaches
        // AssistConnection.onServiceConnected.
        bindService(new Intent(this, AssistService.class), assistConnection, BIND_AUTO_CREATE);
    }

    public class AssistConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 两个服务显示同样的通知栏，利用ID相同覆盖前台服务的通知
            Service myService = ((AssistService.AssistBinder) service).getService();
            // The cast above needs AssistService's binder to be an AssistBinder.
            startForeground(pid, createForegroundNotification());
            // 绑定成功，提升级别
            myService.startForeground(pid, createForegroundNotification());

            // 取消辅助服务的前台
            myService.stopForeground(true);
            // Unbinding and nulling the field lets the next onStartCommand create a fresh
            // connection and repeat the hand-off.
            unbindService(assistConnection);
            assistConnection = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
