/*
 * Follows a session expiry end to end. A form login connects the IM client and stores a token in
 * the config preferences. A direct HTTP call to the stub's logout ends the session on the server
 * only. The next request, a password change, starts LoginActivity from the application as a new
 * task, shows a toast, drops the IM link and clears the token. A second login from that same
 * intent starts home with NEW_TASK and CLEAR_TASK.
 */
package cn.brimetec.chat.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.usercenter.view.AccountSecurityActivity;
import cn.brimetec.chat.app.usercenter.view.ChangePwdActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;

import com.mingtai.wp.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Logged in from the login screen, the server then ends the session; the next request the user
 * makes gets the 302, and the app returns to the login screen and drops the IM session; logging
 * in again starts home in a cleared task.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {
  @Test
  public void expiredSessionReturnsToLogin() throws Exception {
    AppTestSupport.restartServer();
    Application app = RuntimeEnvironment.getApplication();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    type(login, R.id.edt_phone, "demo");
    type(login, R.id.edt_password, "demo123");
    login.findViewById(R.id.button_login).performClick();
    // The home intent is taken rather than peeked; only the fact that the login finished matters
    // here.
    AppTestSupport.waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
    assertTrue(ChatManagerHolder.gChatManager.isConnected());
    assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).contains("token"));

    // The logout is sent around the app with its current token, so the app still holds a token the
    // server no longer accepts.
    HttpURLConnection end = (HttpURLConnection) new URL("http://127.0.0.1:8089/cms/user/logout.do").openConnection();
    end.setRequestProperty("x-auth-token", AppData.get().getCurrentLoginBean().getData().getToken());
    assertEquals(200, end.getResponseCode());

    AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
    security.findViewById(R.id.relative_pwd).performClick();
    // The click on the security screen only records an intent; the change screen is built from it
    // by hand.
    Activity change = Robolectric.buildActivity(ChangePwdActivity.class, shadowOf(security).getNextStartedActivity()).setup().get();
    type(change, R.id.edit_old_pwd, "demo123");
    type(change, R.id.edit_new_pwd, "newpwd1");
    type(change, R.id.edit_confirm_pwd, "newpwd1");
    change.findViewById(R.id.button_commit).performClick();
    // The login screen is started from the application context, so it is read from the
    // application's shadow, and FLAG_ACTIVITY_NEW_TASK is required when starting from a
    // non-activity context.
    AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    Intent again = shadowOf(app).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
    assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    assertEquals("登录信息已经失效,请重新登录!!", ShadowToast.getTextOfLatestToast());
    assertFalse(ChatManagerHolder.gChatManager.isConnected());
    // A null read shows the token was removed or emptied.
    assertNull(app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", null));

    // Logging in again clears the task, so the screens of the ended session are gone.
    LoginActivity relogin = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    // Only the password is typed; the login still succeeds, so the account field is already filled
    // in.
    type(relogin, R.id.edt_password, "demo123");
    relogin.findViewById(R.id.button_login).performClick();
    AppTestSupport.waitFor(() -> shadowOf(relogin).peekNextStartedActivity() != null);
    int flags = shadowOf(relogin).getNextStartedActivity().getFlags();
    // Masking with both flags checks that both are set, whatever other flags the intent carries.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
        flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }
}
