/*
 * Drives the change-password screen end to end under Robolectric against a restarted local server.
 * It logs in through AppTestSupport, opens the account-security screen and follows its started
 * intent into ChangePwdActivity. It commits once with a wrong old password and once with the right
 * one, then builds a fresh login screen. The screens share only the stored login state and the
 * server. The order matters because the second commit reuses the new and confirm fields typed
 * before the first.
 */
package cn.brimetec.chat.app.usercenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Account & security -> 修改密码: a wrong old password shows the server's message; the right one
 * changes it, and the next login screen asks for the password (empty) and accepts the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {
  @Test
  public void changePasswordThenLogInWithIt() throws Exception {
    // Restarting before logging in keeps the test from depending on server state that other tests
    // leave behind.
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
    AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
    security.findViewById(R.id.relative_pwd).performClick();
    // Robolectric records startActivity instead of launching anything, so the recorded intent is
    // handed to buildActivity to get the screen with its extras.
    Activity change = Robolectric.buildActivity(ChangePwdActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
    type(change, R.id.edit_old_pwd, "wrong12");
    type(change, R.id.edit_new_pwd, "newpwd1");
    type(change, R.id.edit_confirm_pwd, "newpwd1");
    change.findViewById(R.id.button_commit).performClick();
    // Polls because the server's reply arrives asynchronously; afterwards only the old password is
    // retyped, and the new and confirm fields keep their earlier text.
    AppTestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
    type(change, R.id.edit_old_pwd, "demo123");
    change.findViewById(R.id.button_commit).performClick();
    // The screen finishing is the sign of success, so the toast is read only after it.
    AppTestSupport.waitFor(change::isFinishing);
    assertEquals("修改密码成功！！", ShadowToast.getTextOfLatestToast());

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // Advances the main looper by five seconds so delayed work posted during the login screen's
    // setup has run before its form is inspected.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(login.findViewById(R.id.edt_password).isShown());
    assertEquals("", ((EditText) login.findViewById(R.id.edt_password)).getText().toString());
    type(login, R.id.edt_phone, "demo");
    type(login, R.id.edt_password, "newpwd1");
    login.findViewById(R.id.button_login).performClick();
    // peek leaves the intent queued, so the assertion below can still take it with
    // getNextStartedActivity.
    AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * setText replaces the whole field at once rather than simulating key presses; text watchers on
   * the field still fire.
   */
  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }
}
