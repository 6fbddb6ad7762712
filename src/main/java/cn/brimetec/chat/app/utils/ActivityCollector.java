/*
 * Keeps a static list of activities: addActivity and removeActivity maintain it, and finishAll
 * finishes every entry not already finishing, then empties the list.
 */
package cn.brimetec.chat.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * All live activities, so a logout can close them at once.
 */
public class ActivityCollector {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static void finishAll() {
        // The loop runs over a copy, because finishing may call removeActivity and change the list
        // while it is being walked.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
