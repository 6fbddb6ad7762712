/*
 * Logs in through the real login form, so that both the stored session and the IM connection
 * exist, then logs off from the account-security screen. The test checks everything logoff has to
 * undo. That is the login intent with its exit flag, the finishing security screen, the cleared
 * stored phone, the disconnected IM client and the server no longer accepting the old token.
 * Finally, a login screen built from that intent is expected to show its form with the account
 * prefilled.
 */
package cn.brimetec.chat.app.usercenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;

import com.mingtai.wp.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account & security -> 注销 -> confirm: the server ends the token, the screens close, the stored
 * session and the IM session are dropped, and the login screen comes back with its form.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
  @Test
  public void logoutEndsSessionAndReturnsToLogin() throws Exception {
    AppTestSupport.restartServer();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    ((EditText) login.findViewById(R.id.edt_phone)).setText("demo");
    ((EditText) login.findViewById(R.id.edt_password)).setText("demo123");
    login.findViewById(R.id.button_login).performClick();
    // getNextStartedActivity inside the poll removes the intent from the queue; only its
    // appearance matters here.
    AppTestSupport.waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
    // The connected IM client is the baseline that the disconnect check after logoff is measured
    // against.
    assertTrue(ChatManagerHolder.gChatManager.isConnected());
    // The token is captured before logoff so the server can be asked about it afterwards.
    String token = AppData.get().getCurrentLoginBean().getData().getToken();

    AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
    security.findViewById(R.id.text_logoff).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
    AppTestSupport.waitFor(() -> shadowOf(security).peekNextStartedActivity() != null);
    Intent again = shadowOf(security).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
    // The default of false means a missing extra fails the assertion as well.
    assertTrue(again.getBooleanExtra("key_is_exit_login", false));
    assertTrue(security.isFinishing());
    assertTrue(TextUtils.isEmpty(AppData.get().getCurrentPhone()));
    assertFalse(ChatManagerHolder.gChatManager.isConnected());
    HttpURLConnection check = (HttpURLConnection) new URL("http://127.0.0.1:8089/cms/user/check/token.do").openConnection();
    // Redirects are not followed, so the raw status is seen: a 302 is how the server turns the
    // ended token away.
    check.setInstanceFollowRedirects(false);
    check.setRequestProperty("x-auth-token", token);
    assertEquals(302, check.getResponseCode());

    // Built from the intent logoff started, so the login screen receives the exit flag.
    LoginActivity back = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(back.findViewById(R.id.edt_password).isShown());
    // The account field is still filled even though the stored phone was cleared above.
    assertEquals("demo", ((EditText) back.findViewById(R.id.edt_phone)).getText().toString());
  }
}
