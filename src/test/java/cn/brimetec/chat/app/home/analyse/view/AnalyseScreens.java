/*
 * Helpers for the analysis tests that work through the screens as a user would. They start the
 * main activity, find views by their shown text, climb to the RecyclerView row holding a view,
 * swipe a row open, and build the activity a screen started. call sends requests straight to the
 * test server with the logged-in token, for changes made behind the app's back. find sees only
 * visible views, so callers first wait for the text with waitText.
 */
package cn.brimetec.chat.app.home.analyse.view;

import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helper: reaches the analysis screens the way a user does and finds views by their text. */
final class AnalyseScreens {
  private AnalyseScreens() {
  }

  /** MainActivity's 舆情 page, tap the 分析 tile; returns the started AnalyseActivity. */
  static AnalyseActivity openFromMain() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The 分析 tile may appear only after the page has loaded, so the search is retried until it
    // succeeds.
    waitFor(() -> find(main.getWindow().getDecorView(), "分析") != null);
    rowOf(find(main.getWindow().getDecorView(), "分析")).performClick();
    return next(main, AnalyseActivity.class);
  }

  /** The activity the given one started last, built and shown. */
  static <T extends Activity> T next(Activity from, Class<T> cls) {
    // Robolectric records started intents instead of launching them; this takes the next one and
    // checks its target class, then builds that activity from the same intent and extras.
    Intent intent = shadowOf(from).getNextStartedActivity();
    if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
      throw new AssertionError("expected " + cls.getSimpleName() + ", got " + intent);
    }
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** Waits until the screen shows the text. */
  static void waitText(Activity a, String text) {
    waitFor(() -> visibleTexts(a.getWindow().getDecorView()).contains(text));
  }

  /** The visible TextView showing exactly this text, or null. */
  static TextView find(View root, String text) {
    // A hidden or gone view is skipped with all its children, so a match is always shown on
    // screen.
    if (root.getVisibility() != View.VISIBLE) {
      return null;
    }
    // contentEquals compares with any CharSequence, styled text included, and needs the whole text
    // to match.
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = find(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Drags the topic's row to the left, as a finger does, and returns the row once its menu shows. */
  static View swipeOpen(Activity a, String topic) {
    View row = rowOf(find(a.getWindow().getDecorView(), topic));
    long t = SystemClock.uptimeMillis();
    // Starting 20 px from the right edge and moving 40 px ten times, 16 ms apart, drags 400 px to
    // the left; the up lands at x - 400.
    float x = row.getWidth() - 20;
    float y = row.getHeight() / 2f;
    row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
    }
    row.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - 400, y, 0));
    // Idling 500 ms lets the menu's opening animation settle before the scroll is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    // The row counts as open once it has scrolled by at least the edit button's width.
    if (row.getScrollX() < row.findViewById(R.id.relative_edit).getWidth()) {
      throw new AssertionError("swipe menu did not open");
    }
    return row;
  }

  /** Another client of the same account: a request straight to the stub backend; returns the body. */
  static String call(String method, String pathAndQuery, String form) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL(
        "http://127.0.0.1:" + AppTestSupport.PORT + "/" + pathAndQuery).openConnection();
    c.setRequestMethod(method);
    // The token is taken from the current login, so login must run before call.
    c.setRequestProperty("x-auth-token", AppData.get().getCurrentLoginBean().getData().getToken());
    if (form != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
    }
    // For an error status getInputStream throws IOException, so a refused request fails the
    // calling test.
    try (InputStream in = c.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** The RecyclerView row holding the view. */
  static View rowOf(View view) {
    // Climbs parents until the one whose parent is the RecyclerView; the given view must lie
    // inside a row of one.
    while (!(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    return view;
  }
}
