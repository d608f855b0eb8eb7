/*
 * Tracks open activities by window name and acts on them: it finishes one or all of them, brings a
 * task to the front or sends it back, and answers window-info queries by delegating to the
 * WindowManager2 singleton. Callers register each activity with putActivity under the name used
 * elsewhere as its window key. Every name-based call reads that one LinkedHashMap, so a name that
 * was never put, or was already finished, makes those calls return -1 or false, or do nothing.
 */
package app.jsbridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import base.AppContext;

public class ActivityStackManager {

    public static ActivityStackManager instance;
    /**
     * Ordered by insertion; re-putting an existing name replaces the activity but keeps its
     * original position.
     */
    public LinkedHashMap<String,Activity> activities;
    public Context context;
    public ActivityStackManager() {
        context = AppContext.getContext();
        activities = new LinkedHashMap<>();
    }
    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
    }

    /**
     * 关闭窗口
     * @param windowName 窗口名称
     * @return 1 : 找到指定窗口并且关闭 -1：没有找到指定窗口
     */
    public int finishActivity(String windowName) {
        Activity activity = activities.get(windowName);
        if (activity != null) {
            activity.finish();
            // Dropping the entry keeps hasActivity and later lookups from returning an activity
            // that is already finishing.
            activities.remove(windowName);
            return 1;
        }
        return -1;
    }

    /**
     * 关闭所有Activity
     */
    public void finishAll() {
        for (Map.Entry<String, Activity> entry : activities.entrySet()) {
            Activity activity = entry.getValue();
            activity.finish();
        }
        // Cleared once after the loop, because removing entries from the map while iterating its
        // entry set would throw ConcurrentModificationException.
        activities.clear();
    }
    public String getDefaultWindowInfo() {
        WindowManager2 windowManager2 = WindowManager2.getInstance();
        String info = windowManager2.findWindowInfo(WindowManager2.defaultId);
        // findWindowInfo turns a missing or empty entry into the text "null", so this branch
        // builds a placeholder window for WindowManager2.defaultId instead.
        if ("".equals(info) || "null".equals(info)) {
            JSONObject windowInfo = new JSONObject();
            JSONObject extras = new JSONObject();
            try {

                extras.put("lmsrlTop", "");
                // In org.json, putting null removes the key, so the placeholder's extras carry no
                // lMenuData entry at all.
                extras.put("lMenuData", null);
                extras.put("zsml", new JSONObject());
                extras.put("querystring", "");
                extras.put("url", "");
                extras.put("zsmodel", "");
                extras.put("isback", 0);
                extras.put("zsaction", "");

                windowInfo.put("extras", extras);
                windowInfo.put("id", WindowManager2.defaultId);
                windowInfo.put("uuid", WindowManager2.defaultId);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            info = windowInfo.toString();
        }
        return info;
    }

    /**
     * 获取指定Activity窗口信息
     * @param windowName 窗口名称
     * @return 窗口信息
     */
    public String getWindowInfo(String windowName) {
        return WindowManager2.getInstance().getWindowInfo(windowName);
    }
    public String getWindowInfoOf(String windowName) { return WindowManager2.getInstance().findWindowInfo(windowName); }
    public void putActivity(String windowName, Activity activity) {
        activities.put(windowName, activity);
    }
    /**
     * 切换到指定窗口
     * @param windowName 窗口名称
     */
    public void bringToFront(String windowName) {
        bringToFront(activities.get(windowName));
    }

    /**
     * 切换到指定窗口
     * @param activity activity
     */
    public void bringToFront(Activity activity) {
        if (activity != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Moves the activity's whole task forward; MOVE_TASK_WITH_HOME also places the home
            // screen directly behind that task.
            activityManager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }
    /* 将指定的activity后置
     */
    public void moveToBack(String windowName) {
        Activity activity = activities.get(windowName);
        if (activity != null) {
            // Passing true moves the task back even when this activity is not the task's root.
            activity.moveTaskToBack(true);
        }
    }
    /* 将指定的activity后置
     */
    public void moveToBack(Activity activity) {
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }

    public boolean hasActivity(String windowName) {
        return activities.get(windowName) != null;
    }

    /**
     * Returns the live map, so a caller's changes to it affect this manager directly.
     */
    public LinkedHashMap<String, Activity> getActivities() {
        return activities;
    }
}
