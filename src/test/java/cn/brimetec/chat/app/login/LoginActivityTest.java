/*
 * Checks LoginActivity on its own, with no stub server: once the splash has run, its cover view is
 * gone and the account, password and login controls show. The back key shows a toast on the first
 * press and finishes the activity on the second.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.brimetec.chat.app.login.view.LoginActivity;

import com.mingtai.wp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  @Test
  public void splashEndsOnTheLoginForm() {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // idleFor moves the paused main looper's clock ahead and runs the splash's delayed steps
    // without real waiting; five seconds is enough for them to end.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(View.GONE, activity.findViewById(R.id.relative).getVisibility());
    assertTrue(activity.findViewById(R.id.edt_phone).isShown());
    assertTrue(activity.findViewById(R.id.edt_password).isShown());
    assertTrue(activity.findViewById(R.id.button_login).isShown());
    // LoginTestScreens casts this view to EditText, so its type is pinned here.
    assertTrue(activity.findViewById(R.id.edt_password) instanceof EditText);
  }

  @Test
  public void backTwiceWithinTwoSecondsExits() {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    // No looper time passes between the presses, so the second one falls inside the exit window.
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(activity.isFinishing());
  }
}
