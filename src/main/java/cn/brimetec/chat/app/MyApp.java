/*
 * Publishes itself as a static singleton in onCreate so other code can reach a Context, loads the
 * stored font scale, and installs a lifecycle callback that counts started activities. When the
 * count rises from 0 to 1, AppData's background flag is cleared; when it falls to 0, the flag is
 * set and the time recorded. The static getters return null until onCreate has run.
 */
package cn.brimetec.chat.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.utils.Loger;

/**
 * The Application: keeps the static app handle, the app-wide font scale and the push-dialog flag,
 * and tracks when the app goes to the background so that LoginActivity can decide
 * on an automatic re-login (AppData.setInBackgroundTime).
 */
public class MyApp extends Application {

    /**
     * Null until onCreate runs.
     */
    private static MyApp sInstance;

    /**
     * Set by a logout so that the "more security settings" prompt is not shown again.
     */
    public static boolean checkPushDialog = false;

    /**
     * Current font scale, loaded from AppData at start and changed by setAppFontSize.
     */
    public static float fontScale = 1.0f;

    /**
     * Number of activities started but not yet stopped; only ForegroundTracker changes it, from
     * the main-thread lifecycle callbacks.
     */
    private int mStartedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Loaded before any activity is created, so even the first screen sees the stored scale.
        fontScale = AppData.get().getFontSize();
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public static float getFontScale() {
        return fontScale;
    }

    /**
     * Stores the new scale; screens created afterwards pick it up in BaseActivity.
     */
    public static void setAppFontSize(float size) {
        fontScale = size;
        AppData.get().saveFontSize(size);
    }

    /**
     * Counts started activities: when the count drops to 0 the app has gone to the background,
     * and the time is stored for the auto-login decision of LoginActivity.
     */
    private class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivities++;
            // Only the step from 0 to 1 while the flag is set counts as a return to the
            // foreground.
            if (mStartedActivities == 1 && AppData.get().isBackground) {
                AppData.get().isBackground = false;
                Loger.e("123", "app back in foreground");
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // When the app moves between its own activities, the next one starts before the
            // previous one stops, so the count stays above 0.
            mStartedActivities--;
            if (mStartedActivities <= 0) {
                // Clamped so that an unmatched stop cannot push the count below 0.
                mStartedActivities = 0;
                AppData.get().isBackground = true;
                AppData.get().setInBackgroundTime();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
