/*
 * Exercises the account security screen against the local stub server. It binds a phone with the
 * real SMS code, picks a 15-minute background online time and changes the font size through a
 * rating bar. It also keeps the stored online time when the save fails, and records the device on
 * a form login and saves its new name. Settings the app sends are read back by logging in again
 * and searching the returned otherConfig text.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.stopServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.relayout;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.smsCode;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.login.LoginTestScreens;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
  @Test
  public void bindPhoneOnlineTimeDevicesAndFontSize() throws Exception {
    restartServer();
    login("wangfang_qx", "wf123456");
    MainActivity main = openMe();
    tapRow(main, "账号与安全");
    AccountSecurityActivity sec = next(main, AccountSecurityActivity.class);
    // Before binding, the row shows the unbound tip.
    assertEquals("绑定手机号", text(sec, R.id.text_phone_tip));

    sec.findViewById(R.id.relative_bind_phone).performClick();
    Dialog bind = ShadowDialog.getLatestDialog();
    ((EditText) bind.findViewById(R.id.edt_phone)).setText("13900000009");
    bind.findViewById(R.id.button_send).performClick();
    waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    ((EditText) bind.findViewById(R.id.edt_code)).setText(smsCode("13900000009"));
    // Confirm is enabled once both phone and code are filled in.
    assertTrue(bind.findViewById(R.id.button_confirm).isEnabled());
    bind.findViewById(R.id.button_confirm).performClick();
    waitFor(() -> "绑定成功！！".equals(ShadowToast.getTextOfLatestToast()));
    // After binding, the tip changes and the bound number is shown.
    assertEquals("手机号", text(sec, R.id.text_phone_tip));
    assertEquals("13900000009", text(sec, R.id.text_phone));

    sec.findViewById(R.id.relative_backlinetime).performClick();
    BackLineTimeActivity online = next(sec, BackLineTimeActivity.class);
    online.findViewById(R.id.frame_singlecheck_15).performClick();
    // Leaving through image_back sends the choice; the security screen shows the new value only
    // after the online screen finishes.
    online.findViewById(R.id.image_back).performClick();
    waitFor(online::isFinishing);
    assertEquals("15分钟", text(sec, R.id.text_time));

    sec.findViewById(R.id.relative_font_size).performClick();
    View bar = ShadowDialog.getLatestDialog().findViewById(R.id.ratingbar);
    // The dialog's views are laid out by hand so the rating bar has a real width to touch.
    relayout(bar.getRootView());
    long now = SystemClock.uptimeMillis();
    // A tap one pixel inside the right edge picks the top rating; the test expects this to give
    // font scale 1.4.
    bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 10, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, 10, 0));
    // Applying the font size restarts the security screen: the old one finishes and a new one is
    // started.
    assertTrue(sec.isFinishing());
    AccountSecurityActivity restarted = next(sec, AccountSecurityActivity.class);
    // The 0.01 tolerance absorbs float rounding in fontScale.
    assertEquals(1.4f, restarted.getResources().getConfiguration().fontScale, 0.01f);

    // login returns the server's login answer; logging in again reads back what the app saved
    // there, and the config text doubles as the failure message.
    String config = login("wangfang_qx", "wf123456").getData().getUser_expand().getOtherConfig();
    assertTrue(config, config.contains("\"time\":15"));
  }

  @Test
  public void aFailedOnlineTimeSaveKeepsTheStoredTime() throws Exception {
    restartServer();
    login("demo", "demo123");
    // Read before the change, to compare with after the failed save.
    int stored = AppData.get().getBackLineTimeIntSetting();
    BackLineTimeActivity online = Robolectric.buildActivity(BackLineTimeActivity.class).setup().get();
    online.findViewById(R.id.frame_singlecheck_15).performClick();
    // Stopping the server after the pick but before leaving makes the save request fail.
    stopServer();
    online.findViewById(R.id.image_back).performClick();
    waitFor(() -> "提交设置失败，请关闭页面重试！！".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(stored, AppData.get().getBackLineTimeIntSetting());
  }

  @Test
  public void loginRecordsThisDeviceAndARenameIsSaved() throws Exception {
    restartServer();
    LoginActivity screen = LoginTestScreens.start();
    LoginTestScreens.submit(screen, "demo", "demo123");
    // This test logs in through the form, which it expects to record the device.
    waitFor(() -> shadowOf(screen).getNextStartedActivity() != null);
    MainActivity main = openMe();
    tapRow(main, "账号与安全");
    AccountSecurityActivity sec = next(main, AccountSecurityActivity.class);
    sec.findViewById(R.id.relative_commonequipment).performClick();
    CommonEquipmentActivity device = next(sec, CommonEquipmentActivity.class);
    // The recorded name must match the running device's Build.MODEL.
    assertEquals(Build.MODEL, text(device, R.id.text_device_name));

    ((EditText) device.findViewById(R.id.edit_device_name)).setText("办公手机");
    device.findViewById(R.id.button_commit).performClick();
    waitFor(() -> "提交设置成功！！".equals(ShadowToast.getTextOfLatestToast()));
    // A fresh login reads back the saved config, which must now hold the new device name.
    String config = login("demo", "demo123").getData().getUser_expand().getOtherConfig();
    assertTrue(config, config.contains("办公手机"));
  }
}
