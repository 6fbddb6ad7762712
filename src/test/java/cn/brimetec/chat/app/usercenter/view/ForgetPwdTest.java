/*
 * Exercises the forgotten-password flow from a fresh login screen against the restarted local
 * server. The SMS step is tried first with a phone not bound to the account, then with the bound
 * one. The issued code is read back from the server's SMS stub endpoint, so the test never
 * hard-codes it. A code known to differ from it is submitted first to get the server's error, then
 * the real one. The login screen built at the start is then reused to log in with the new
 * password.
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

import com.google.gson.JsonParser;
import com.mingtai.wp.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Login screen -> 忘记密码: only the account's bound phone gets an SMS code; a wrong code shows the
 * server's message, the right one resets the password, and the login screen then logs in with the
 * new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {
  @Test
  public void resetBySmsThenLogInWithNewPassword() throws Exception {
    AppTestSupport.restartServer();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // Lets delayed work from the login screen's setup run, so the forgot-password link can be
    // checked as shown.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(login.findViewById(R.id.text_forgetpwd).isShown());
    login.findViewById(R.id.text_forgetpwd).performClick();
    Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    type(forget, R.id.edit_account, "demo");
    type(forget, R.id.edit_phone, "13900000009");
    forget.findViewById(R.id.button_send).performClick();
    // Each step waits for its own toast text, because getTextOfLatestToast returns only the newest
    // toast and the replies arrive asynchronously.
    AppTestSupport.waitFor(() -> "手机号与账号绑定的手机号不一致！！".equals(ShadowToast.getTextOfLatestToast()));
    type(forget, R.id.edit_phone, "13800000001");
    forget.findViewById(R.id.button_send).performClick();
    AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    String code;
    // The stub answers with JSON whose data field holds the issued code as a string.
    try (InputStream in = new URL("http://127.0.0.1:8089/stub/sms?phone=13800000001").openStream()) {
      code = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data").getAsString();
    }
    // Picks a code sure to be wrong: 654321 if the issued code is 123456, otherwise 123456.
    type(forget, R.id.edit_code, code.equals("123456") ? "654321" : "123456");
    type(forget, R.id.edit_new_pwd, "newpwd1");
    type(forget, R.id.edit_confirm_pwd, "newpwd1");
    forget.findViewById(R.id.button_commit).performClick();
    AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    // Only the code is replaced; the new and confirm passwords keep the text typed above.
    type(forget, R.id.edit_code, code);
    forget.findViewById(R.id.button_commit).performClick();
    AppTestSupport.waitFor(forget::isFinishing);
    assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());

    // The login screen built before the reset is still usable, so its form is filled directly once
    // the reset screen has finished.
    type(login, R.id.edt_phone, "demo");
    type(login, R.id.edt_password, "newpwd1");
    login.findViewById(R.id.button_login).performClick();
    AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }
}
