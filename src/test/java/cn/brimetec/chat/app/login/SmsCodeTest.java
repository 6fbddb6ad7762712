/*
 * Tests the SMS code login form. setUp logs in once through the stub server, marks the last login
 * as passwordless and opens LoginActivity with key_login_verify false, which shows the form with
 * its send button. The stub's /stub/sms endpoint returns what was sent to a phone, and the tests
 * read the six-digit code from it.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest {
  /**
   * Rebuilt in setUp before each test, so no state carries from one test to the next.
   */
  private LoginActivity activity;
  private Button send;

  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    // The code form is shown to a returning user whose last login had no password, when the
    // login screen is opened without verification.
    AppTestSupport.login("demo", "demo123");
    AppData.get().setLastTimeLoginPwdState(false);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("key_login_verify", false);
    activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    // Looked up only after the splash has ended and the form is built.
    send = activity.findViewById(R.id.button_send);
  }

  @Test
  public void sendsTheCodeAndCountsDown() throws Exception {
    assertTrue(send.isShown());
    ((EditText) activity.findViewById(R.id.edt_phone)).setText("13800000001");
    send.performClick();
    // The countdown label is set during the click, before the server answers.
    assertEquals("60s", send.getText().toString());
    assertFalse(send.isEnabled());
    AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    // Reads the stub's record of the SMS over plain HTTP; a run of six digits anywhere in the body
    // passes.
    try (InputStream in = new URL("http://127.0.0.1:8089/stub/sms?phone=13800000001").openStream()) {
      assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).matches("(?s).*\\d{6}.*"));
    }
    // 61 seconds of looper time carry the 60-second countdown past its end.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    assertEquals("重新发送", send.getText().toString());
    assertTrue(send.isEnabled());
  }

  @Test
  public void theSmsCodeLogsInWithoutAPassword() throws Exception {
    ((EditText) activity.findViewById(R.id.edt_phone)).setText("13800000001");
    send.performClick();
    AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    try (InputStream in = new URL("http://127.0.0.1:8089/stub/sms?phone=13800000001").openStream()) {
      // The pattern keeps only six digits between double quotes, so a body holding "123456" gives
      // 123456; with no such digits the body comes back unchanged.
      String code = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?s).*\"(\\d{6})\".*", "$1");
      ((EditText) activity.findViewById(R.id.edt_code)).setText(code);
    }
    activity.findViewById(R.id.button_login).performClick();
    AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertEquals("demo", AppData.get().getCurrentLoginBean().getData().getUser().getUserCode());
  }

  @Test
  public void anAccountThatIsNoMobileNumberGetsNoCode() {
    ((EditText) activity.findViewById(R.id.edt_phone)).setText("demo");
    send.performClick();
    // demo is not a mobile number, so the toast shows during the click and no countdown starts.
    assertEquals("无效的手机号码！！", ShadowToast.getTextOfLatestToast());
    assertTrue(send.isEnabled());
  }
}
