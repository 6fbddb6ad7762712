/*
 * Taps a topic row with a down and an up touch, then checks the started activity is the web page
 * viewer. Its URL extra must be the base URL followed by the topic page path and the topic's id.
 */
package cn.brimetec.chat.app.home.analyse.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.brimetec.chat.app.home.view.WebActivity;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyseOpenTopicTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void tappingATopicOpensItsPageOnTheServer() {
    AnalyseActivity activity = AnalyseScreens.openFromMain();
    AnalyseScreens.waitText(activity, "食品安全专项");
    // A finger's tap on the row.
    View row = AnalyseScreens.rowOf(AnalyseScreens.find(activity.getWindow().getDecorView(), "食品安全专项"));
    long t = SystemClock.uptimeMillis();
    // The up follows 80 ms after the down at the same point, so the touch is a tap with no move
    // between.
    row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
    row.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 50, 20, 0));
    // A view posts its click on the up touch, so the main looper must run before the started
    // intent is read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
    // The expected id is 2, the id of 食品安全专项 on the server.
    assertEquals(activity.getString(R.string.base_url) + "mobile-h5/modules/analyze/topic-mobile.html?id=2",
        intent.getStringExtra("intent_key_url"));
  }
}
