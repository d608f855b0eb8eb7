/*
 * Handles clicks on notifications. For the service action, it turns the clicked entry into JSON
 * and brings the app forward. It then opens BlankActivity with a path built from the entry's list
 * URL. For any other action, it opens MainActivity. bringAppToFront depends on messageJson already
 * being set, because when no task of this app is running it stores that JSON before starting the
 * launch page.
 */
package com.prinenex.erpmobile.components.broadcast;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prinenex.erpmobile.MainActivity;
import com.prinenex.erpmobile.entity.ZBNotification;
import com.prinenex.erpmobile.ui.activity.login.LaunchPageActivity;

import java.util.List;

import web.bridge.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import base.AppContext;

import v4.SpUtils;

public class NotifyClickReceiver extends BroadcastReceiver {
    public static String CLIENT_NOTIFICATION_ACTION = "client_notification";
    public static String SERVICE_NOTIFICATION_ACTION = "service_notification";
    /**
     * Filled from preferences on each service click, falling back to AppConfig.defaultCallBackId
     * when empty.
     */
    public String callBackId;
    /**
     * Five entry fields as a JSON string, written to preferences when the app has no running task.
     */
    public String messageJson;
    public ZBNotification.DatasBean notifyData;
    /**
     * Read from preferences and logged alongside callBackId.
     */
    public String webviewUuid;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SERVICE_NOTIFICATION_ACTION)) {
            Log.d("NotifyClickReceiver", "NotifyClickReceiver---onReceive");
            this.notifyData = (ZBNotification.DatasBean) intent.getSerializableExtra("datasBean");
            // Copies name, typeid, count, listurl and firstmsg into one JSON object. listurl is
            // read back from it below with optString.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("name", this.notifyData.getName());
                jSONObject.put("typeid", this.notifyData.getTypeid());
                jSONObject.put("count", this.notifyData.getCount());
                jSONObject.put("listurl", this.notifyData.getListurl());
                jSONObject.put("firstmsg", this.notifyData.getFirstmsg());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.messageJson = jSONObject.toString();
            String optString = jSONObject.optString("listurl");
            // Must run after messageJson is assigned, since the cold-start branch of
            // bringAppToFront saves that string.
            bringAppToFront(context);
            this.callBackId = SpUtils.getString("callBackID_NoticeEventListener", "");
            this.webviewUuid = SpUtils.getString("webviewUUID_NoticeEventListener", "");
            Log.d("NotifyClickReceiver", "pCallBackID: " + this.callBackId + "   webviewUUID :" + this.webviewUuid);
            if (TextUtils.isEmpty(this.callBackId)) {
                this.callBackId = AppConfig.defaultCallBackId;
            }
            Intent blankIntent = new Intent();
            blankIntent.setFlags(268435456);
            // The target activity is named by package plus a fixed class path rather than by a
            // class reference.
            blankIntent.setComponent(new ComponentName(AppContext.getContext(), AppContext.getContext().getPackageName() + ".ui.activity.BlankActivity"));
            // Every "../" is stripped and "sysa/" is prefixed. For example, "../order/list.html"
            // becomes "sysa/order/list.html", and a missing listurl gives just "sysa/".
            blankIntent.putExtra("url", "sysa/" + optString.replace("../", ""));
            blankIntent.putExtra("isNotify", true);
            AppContext.getContext().startActivity(blankIntent);
            Log.d("NotifyClickReceiver", "NotifyClickReceiver JSUtil.execCallback  has done");
        } else {
            // Any action other than the service one opens MainActivity in a new task.
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(268435456);
            context.startActivity(mainIntent);
        }
    }

    @TargetApi(11)
    public final void bringAppToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
        int size = runningTasks.size();
        int i = 0;
        while (i < size) {
            int next = i + 1;
            String packageName = context.getPackageName();
            if (packageName.equals(runningTasks.get(i).topActivity.getPackageName())) {
                Log.d("NotifyClickReceiver", "\u56de\u9000\u6808\u96c6\u5408\u4e2d\u6709\u6211\u7684\u5e94\u7528\uff1a" + runningTasks.get(i).topActivity.getPackageName());
                activityManager.moveTaskToFront(runningTasks.get(i).id, 1);
                String className = runningTasks.get(i).topActivity.getClassName();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                try {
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
        Log.d("NotifyClickReceiver", "RunningTasks do not have ours app");
        // Stored under "notifyMessageJson" before LaunchPageActivity is started, so the entry's
        // data is saved before the app launches from scratch.
        SpUtils.putString("notifyMessageJson", this.messageJson);
        Log.d("NotifyClickReceiver", "\u5b58\u5165\u4e4b\u524d\u7684toJson = " + this.messageJson);
        Intent launchIntent = new Intent(context, LaunchPageActivity.class);
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.setAction("android.intent.action.MAIN");
        // NEW_TASK | RESET_TASK_IF_NEEDED
        launchIntent.setFlags(270532608);
        context.startActivity(launchIntent);
        Log.d("NotifyClickReceiver", "start  ours app");
    }
}
