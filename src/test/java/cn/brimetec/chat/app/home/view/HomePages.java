/*
 * Helpers that put MainActivity on a chosen bottom tab with a fresh backend and a logged-in user,
 * then follow the activities it starts. follow pairs a click with the Intent it queued, checks the
 * target class and builds that activity. find walks the shown view tree depth first; tapRow,
 * webView and the test classes build on it to locate lists, web views and refresh layouts. Each
 * step idles the main looper so that posted UI work is done before the caller looks at the views.
 */
package cn.brimetec.chat.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.main.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mingtai.wp.R;

import org.robolectric.Robolectric;

/** Reaching the home pages as a logged-in demo user, and following what they start. */
public final class HomePages {
  private HomePages() {
  }

  /** A fresh backend, demo logged in, MainActivity on the given bottom tab. */
  public static MainActivity main(int tabId) throws Exception {
    // Restarting the backend before login gives each test the same server data and a session the
    // server knows.
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(tabId);
    // Selecting the tab posts the fragment switch, so idling is needed before the tab's views can
    // be found.
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  /** Starts the activity that from just asked for, checking its class. */
  public static <T extends Activity> T follow(Activity from, Class<T> cls) {
    // Takes the Intent queued by the caller's last click; if nothing was started it is null and
    // the next line throws.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    T activity = Robolectric.buildActivity(cls, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** Taps the row of a shown list whose text includes label, scrolling the list to it. */
  public static void tapRow(View root, String label) {
    // Uses the first shown RecyclerView under root, so a screen with several lists is searched in
    // its first one only.
    RecyclerView list = find(root, RecyclerView.class, null);
    for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
      // Each position is scrolled to and laid out before the check, since only attached children
      // can be read; the first matching child is clicked.
      list.scrollToPosition(position);
      shadowOf(Looper.getMainLooper()).idle();
      for (int i = 0; i < list.getChildCount(); i++) {
        if (AppTestSupport.visibleTexts(list.getChildAt(i)).contains(label)) {
          list.getChildAt(i).performClick();
          shadowOf(Looper.getMainLooper()).idle();
          return;
        }
      }
    }
    throw new AssertionError("no row " + label);
  }

  public static WebView webView(Activity activity) {
    // Searches from the decor view, so a WebView anywhere in the window is found, as long as it is
    // shown.
    return find(activity.getWindow().getDecorView(), WebView.class, null);
  }

  public static String title(Activity activity) {
    View bar = activity.findViewById(R.id.layout_toolbar);
    // Gives null when the toolbar is hidden, so a test can tell a missing bar from an empty title.
    return bar.isShown() ? ((TextView) bar.findViewById(R.id.text_title)).getText().toString() : null;
  }

  /** The first shown view of the class (holding the label's text, when given). */
  public static <T extends View> T find(View view, Class<T> cls, String label) {
    // isShown is false when the view or any ancestor is hidden, so the whole hidden subtree is
    // skipped.
    if (!view.isShown()) {
      return null;
    }
    // The search is pre-order: a matching parent is returned before any of its children, and a
    // null label matches any view of the class.
    if (cls.isInstance(view) && (label == null || AppTestSupport.visibleTexts(view).contains(label))) {
      return cls.cast(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), cls, label);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
