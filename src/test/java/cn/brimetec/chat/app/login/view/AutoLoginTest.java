/*
 * Logs in through the stub server, puts the home screen into the background, then opens a fresh
 * login screen and expects it to start MainActivity without any typing.
 */
package cn.brimetec.chat.app.login.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app goes to the background from the home screen; started again within the background-online
 * time, the login screen logs in by itself with the stored account and goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
  @Test
  public void shortTimeAwayLogsInSilently() throws Exception {
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
    // Pause and stop stand for the app leaving the foreground; no looper time passes before the
    // login screen opens.
    Robolectric.buildActivity(MainActivity.class).setup().pause().stop();

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // Nothing is typed, so the started intent alone shows the login ran by itself.
    AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
  }
}
