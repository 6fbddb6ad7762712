/*
 * Sets a gesture password through the account-security screens and then logs in with it. Each hop
 * follows the intent started by the previous screen, and open checks that intent's target class.
 * draw turns a list of grid cells into one touch stream on a LockPatternView. The creation
 * screen's tip is checked after two different drawings and the success toast after two matching
 * ones. On the login screen, a wrong gesture must give the red error tip before the right one logs
 * in.
 */
package cn.brimetec.chat.app.usercenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.widget.LockPatternView;

import com.mingtai.wp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Account & security -> 手势密码登录 -> switch on -> draw the gesture twice (two different drawings
 * start over); the next start of the login screen asks for it: a wrong one shows the red tip, the
 * right one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLoginTest {
  @Test
  public void setGestureThenLogInWithIt() throws Exception {
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
    AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
    security.findViewById(R.id.relative_gesture_pwd).performClick();
    // The gesture row leads to the same BiometricSettingActivity class as the fingerprint row,
    // which open asserts.
    Activity setting = open(security, BiometricSettingActivity.class);
    // Turning the switch on here starts CreatGestureActivity, the next intent open checks.
    setting.findViewById(R.id.switch_open).performClick();
    Activity create = open(setting, CreatGestureActivity.class);
    LockPatternView pad = create.findViewById(R.id.lockPatternView);
    draw(pad, 0, 1, 2, 4, 6);
    // Cells 0,3,6,7,8 differ from the first drawing 0,1,2,4,6, so the screen rejects the pair and
    // asks for a new one.
    draw(pad, 0, 3, 6, 7, 8);
    assertEquals("两次绘制不一致，请重新绘制", ((TextView) create.findViewById(R.id.text_gesture_tip)).getText().toString());
    // This drawing starts a fresh pair as its first entry.
    draw(pad, 0, 1, 2, 4, 6);
    // Advances the main looper two seconds so any delayed work the pad posts after an entry has
    // run before the confirming drawing.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    draw(pad, 0, 1, 2, 4, 6);
    assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
    assertTrue(create.isFinishing());
    assertEquals("已启用", ((TextView) security.findViewById(R.id.text_gesture_startuse)).getText().toString());

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(View.VISIBLE, login.findViewById(R.id.linear_gesture).getVisibility());
    LockPatternView loginPad = login.findViewById(R.id.lockPatternView);
    // Cells 0,1,2,5 are four cells and do not match the saved five-cell gesture.
    draw(loginPad, 0, 1, 2, 5);
    TextView tip = login.findViewById(R.id.text_gesture_tip);
    assertEquals(login.getString(R.string.gesture_error), tip.getText().toString());
    // getCurrentTextColor returns a resolved colour int, so the resource colour is resolved the
    // same way for the comparison.
    assertEquals(login.getResources().getColor(R.color.red_f4333c), tip.getCurrentTextColor());
    draw(loginPad, 0, 1, 2, 4, 6);
    AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * Takes the next recorded intent, asserts its target class, then sets up that activity from the
   * intent so its extras reach the new screen.
   */
  private static Activity open(Activity from, Class<? extends Activity> cls) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** Drags a finger over the cells (row * 3 + column) in order. */
  static void draw(LockPatternView pad, int... cells) {
    // Runs pending main-looper work first, so state from an earlier stroke is settled before the
    // new one begins.
    shadowOf(Looper.getMainLooper()).idle();
    // One cell's side over a 3 by 3 grid on the pad's shorter side; a 600 by 900 pad gives
    // 200-pixel cells.
    float size = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
    long t = SystemClock.uptimeMillis();
    // Runs cells.length + 1 steps: step 0 is DOWN on the first cell, the middle steps are MOVEs,
    // and the extra last step is UP on the last cell through the clamped index. For cells 0,1,2,5
    // that is DOWN(0), MOVE(1), MOVE(2), MOVE(5), UP(5).
    for (int i = 0; i <= cells.length; i++) {
      int cell = cells[Math.min(i, cells.length - 1)];
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      // Touches the cell's centre at column cell % 3 and row cell / 3 plus half a cell; with
      // 200-pixel cells, cell 5 gives x 500 and y 300. All events share time t.
      pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, size * (cell % 3 + 0.5f), size * (cell / 3 + 0.5f), 0));
    }
    // Idles afterwards so callbacks posted by the pad have run before the caller asserts on tips
    // or toasts.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
