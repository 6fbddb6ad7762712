/*
 * Checks that failed logins keep the user on LoginActivity: a wrong password shows the stub
 * server's own message as a toast, and a blank account is refused on the spot.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.login.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void wrongPasswordShowsTheServersMessage() {
    LoginActivity activity = LoginTestScreens.start();
    LoginTestScreens.submit(activity, "demo", "nope123");
    // The reply comes back off the main thread, so the test polls until any toast appears before
    // reading it.
    AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).peekNextStartedActivity());
  }

  @Test
  public void blankAccountIsRefusedBeforeAnyRequest() {
    LoginActivity activity = LoginTestScreens.start();
    LoginTestScreens.submit(activity, " ", "demo123");
    // No wait is needed: the toast is shown during the click itself, and a single space counts as
    // blank.
    assertEquals("请输入手机号码！！", ShadowToast.getTextOfLatestToast());
  }
}
