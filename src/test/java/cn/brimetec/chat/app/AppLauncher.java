/*
 * Runs the app inside a JUnit test under Robolectric. The stub backend is restarted first so the
 * screen's requests reach it, then LoginActivity is created, started and resumed through setup().
 */
package cn.brimetec.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.brimetec.chat.app.login.view.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: Robolectric plays the Android host. Starts the stub backend on
 * loopback, launches the launcher activity, lets the splash run and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
  @Test
  public void start() throws Exception {
    AppTestSupport.restartServer();
    ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
    // Advances the main looper by five seconds of simulated time, so delayed splash work runs
    // before the screen is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    System.out.println("== " + controller.get().getClass().getSimpleName());
    for (String text : AppTestSupport.visibleTexts(controller.get().getWindow().getDecorView())) {
      System.out.println(text);
    }
  }
}
