/*
 * Keeps a static stack of activities in the order onCreate adds them; onDestory removes them.
 * Lookups compare by class name or by exact class.
 */
package cn.brimetec.chat.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity stack in start order, to ask whether a screen is open and close it by class.
 */
public class ActivityStashManager {
    private static final List<Activity> sStack = new ArrayList<>();

    public static void onCreate(Activity activity) {
        sStack.add(activity);
    }

    public static void onDestory(Activity activity) {
        sStack.remove(activity);
    }

    public static boolean hasActivityInStack(String className) {
        for (Activity activity : sStack) {
            // Matches the fully qualified name, so callers must pass getName() of the class, not
            // its simple name.
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(sStack)) {
            // Uses exact class equality, so subclasses of cls stay open.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
