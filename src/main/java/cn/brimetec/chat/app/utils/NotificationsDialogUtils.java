/*
 * Wraps an activity and asks NotificationManagerCompat whether this app may post notifications.
 * from() makes a new wrapper on each call, and the wrapper holds no other state.
 */
package cn.brimetec.chat.app.utils;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells a screen whether the app may post notifications (push messages).
 */
public class NotificationsDialogUtils {
    private final Activity mActivity;

    private NotificationsDialogUtils(Activity activity) {
        mActivity = activity;
    }

    public static NotificationsDialogUtils from(Activity activity) {
        return new NotificationsDialogUtils(activity);
    }

    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(mActivity).areNotificationsEnabled();
    }
}
