/*
 * Covers two rows of the 我的 page. Under 全局消息设置 the like switch starts on; clicking it off must
 * reach the server, checked by logging in again until the returned otherConfig holds "like":false,
 * and a newly opened settings screen must show it off. Under 推送教程 a system notification settings
 * activity is registered with Robolectric's package manager, and the course screen's button must
 * start an intent that names this app's package.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.Switch;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushSettingTest {
  @Test
  public void switchIsSavedAndCourseOpensNotificationSettings() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    tapRow(main, "全局消息设置");
    PushMessageSettingActivity settings = next(main, PushMessageSettingActivity.class);
    Switch like = settings.findViewById(R.id.switch_like);
    assertTrue(like.isChecked());
    like.performClick();
    // login is called on every poll, so the config checked is what the server now returns;
    // otherConfig is compared as text, so the match depends on the exact substring "like":false
    // with no spaces.
    waitFor(() -> login("demo", "demo123").getData().getUser_expand().getOtherConfig().contains("\"like\":false"));
    tapRow(main, "全局消息设置");
    // Tapping the row again starts a fresh settings activity, so the switch state comes from the
    // saved setting rather than the clicked view.
    assertFalse(((Switch) next(main, PushMessageSettingActivity.class).findViewById(R.id.switch_like)).isChecked());

    // the phone's notification settings page
    ComponentName system = new ComponentName("com.android.settings", "com.android.settings.NotificationSettings");
    IntentFilter filter = new IntentFilter(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    // Registering this activity with a filter for ACTION_APP_NOTIFICATION_SETTINGS in the default
    // category lets that intent resolve on Robolectric's package manager.
    shadowOf(main.getPackageManager()).addActivityIfNotPresent(system);
    shadowOf(main.getPackageManager()).addIntentFilterForActivity(system, filter);
    tapRow(main, "推送教程");
    PhonePushSettingCourse course = next(main, PhonePushSettingCourse.class);
    course.findViewById(R.id.button_open_setting).performClick();
    // The intent the course started must carry this app's package name in EXTRA_APP_PACKAGE.
    assertEquals(main.getPackageName(), shadowOf(course).getNextStartedActivity().getStringExtra(Settings.EXTRA_APP_PACKAGE));
  }
}
