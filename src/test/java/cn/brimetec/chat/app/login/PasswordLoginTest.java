/*
 * Logs in with a password for an account that has a single institution: no sheet is shown,
 * MainActivity starts at once, and the user, the last parent code and the IM user id are stored.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void oneInstitutionLogsInAtOnceAndOpensTheHome() {
    LoginActivity activity = LoginTestScreens.start();
    LoginTestScreens.submit(activity, "demo", "demo123");
    // Peeking leaves the intent in place, so getNextStartedActivity can still take it after the
    // wait.
    AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("demo", AppData.get().getCurrentLoginBean().getData().getUser().getUserCode());
    // With one institution, the stored parent code equals the typed account.
    assertEquals("demo", AppData.get().getLastTimeLoginParentCode());
    // the IM app server answered too: its user id is kept for the IM kit
    assertNotNull(activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("id", null));
  }
}
