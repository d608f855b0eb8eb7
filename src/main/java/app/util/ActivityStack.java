package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's open activities, in the order they were created. */
public class ActivityStack {
    /** Copy-on-write: callers finish or recreate activities while they walk the list. */
    public static final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Activities whose local class name (without the package) is localClassName. */
    public static List<Activity> getActivitiesByName(String localClassName) {
        List<Activity> list = new ArrayList<>();
        for (Activity a : activities) {
            if (a.getLocalClassName().equals(localClassName)) list.add(a);
        }
        return list;
    }

    /** Every activity except those whose local class name is localClassName. */
    public static List<Activity> getActivitiesExcept(String localClassName) {
        List<Activity> list = new ArrayList<>(activities);
        list.removeAll(getActivitiesByName(localClassName));
        return list;
    }
}
