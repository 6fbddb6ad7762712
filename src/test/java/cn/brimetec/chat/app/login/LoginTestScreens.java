/*
 * Helpers the login tests share. start builds LoginActivity and idles the main looper past the
 * splash, since the form only shows once the splash ends. submit types the account and password
 * and clicks login, so start must come first.
 */
package cn.brimetec.chat.app.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.brimetec.chat.app.login.view.LoginActivity;

import com.mingtai.wp.R;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Starts the launcher screen past its splash and fills the login form. */
public final class LoginTestScreens {
  private LoginTestScreens() {
  }

  public static LoginActivity start() {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    return activity;
  }

  public static void submit(LoginActivity activity, String account, String password) {
    ((EditText) activity.findViewById(R.id.edt_phone)).setText(account);
    ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
    // The click only starts the login; callers wait for its outcome themselves.
    activity.findViewById(R.id.button_login).performClick();
  }
}
