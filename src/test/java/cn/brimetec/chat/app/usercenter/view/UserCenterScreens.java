/*
 * Helpers the user-center tests share to drive screens under Robolectric. openMe builds
 * MainActivity and switches to the 我的 tab; page and tapRow reach that tab's fragment and its menu
 * list; next turns the intent an activity last started into a built activity; find and tap locate
 * visible text. Most helpers call relayout, which requests layout and advances the main looper by
 * 100 ms, so layout and posted work run before views are read or clicked. smsCode reads the stub
 * server over local HTTP.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.home.bean.HomeItem;
import cn.brimetec.chat.app.home.view.UserCenterFragment;
import cn.brimetec.chat.app.main.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mingtai.wp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.Robolectric;

/** Test helper: MainActivity's 我的 page, its menu rows, and the screens they start. */
public final class UserCenterScreens {
  private UserCenterScreens() {
  }

  /** Starts MainActivity and taps the 我的 item; returns the activity. */
  public static MainActivity openMe() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
    // relayout follows the click so the tab's fragment and its views exist before page() is
    // called.
    nav.findViewById(R.id.me).performClick();
    relayout(main);
    return main;
  }

  /** The 我的 page's root view. */
  public static View page(MainActivity main) {
    // The fragment tag is "page_" followed by the item id; findFragmentByTag gives null when no
    // fragment has that tag, and getView() then throws NullPointerException.
    return main.getSupportFragmentManager().findFragmentByTag("page_" + R.id.me).getView();
  }

  /** Taps the menu row named name on the 我的 page. */
  public static void tapRow(MainActivity main, String name) {
    RecyclerView recycler = page(main).findViewById(R.id.recycler);
    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      // Every item is cast to HomeItem and its name compared exactly; the first matching row wins.
      if (name.equals(((HomeItem) adapter.getItem(i)).getName())) {
        // RecyclerView only has view holders for rows laid out on screen, so the row is scrolled
        // to and laid out first; otherwise findViewHolderForAdapterPosition gives null for a row
        // further down.
        recycler.scrollToPosition(i);
        relayout(main);
        recycler.findViewHolderForAdapterPosition(i).itemView.performClick();
        return;
      }
    }
    // No row had that name, so the test fails here rather than with a later null.
    throw new AssertionError("no row " + name);
  }

  /** Lays the screen out and runs what is due on the main looper. */
  public static void relayout(Activity activity) {
    relayout(activity.getWindow().getDecorView());
  }

  /** Lays root's window out and runs what is due on the main looper. */
  public static void relayout(View root) {
    root.requestLayout();
    // idleFor moves the looper clock forward by 100 ms and runs every task due by then, including
    // ones posted with delays of up to 100 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /** Taps the text under root (its list row when it sits in a list), once laid out. */
  public static void tap(View root, String text) {
    relayout(root);
    View view = find(root, text);
    if (view == null) {
      throw new AssertionError("no " + text + " in " + AppTestSupport.visibleTexts(root));
    }
    // Climbs from the matched text to the ancestor whose parent is a RecyclerView, which is the
    // list row. Example: a TextView inside a row LinearLayout inside a RecyclerView climbs once
    // and clicks the LinearLayout. With no RecyclerView above, the climb stops at the window root,
    // whose parent is not a View, and the TextView itself is clicked.
    while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
      view = (View) view.getParent();
    }
    (view.getParent() instanceof RecyclerView ? view : find(root, text)).performClick();
  }

  /** The activity that from started last, built and shown. */
  public static <T extends Activity> T next(Activity from, Class<T> cls) {
    // getNextStartedActivity removes the intent it returns, so each started activity can be taken
    // by next only once.
    Intent intent = shadowOf(from).getNextStartedActivity();
    // A null intent fails with "got null"; a different activity fails with the intent it did
    // start.
    if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
      throw new AssertionError("expected " + cls.getSimpleName() + ", got " + intent);
    }
    // The built activity gets the same intent, so its extras reach it, and setup runs create,
    // start, resume and makes it visible.
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** The SMS code the stub server last sent to phone. */
  public static String smsCode(String phone) throws IOException {
    try (InputStream in = new URL("http://127.0.0.1:8089/stub/sms?phone=" + phone).openStream()) {
      // The regex keeps the digits of the "data" string field. If the body has no such field,
      // nothing matches and the whole body is returned; since . does not match line breaks, a body
      // spread over several lines is not reduced either.
      return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
    }
  }

  /** The text of the TextView with this id. */
  public static String text(Activity activity, int id) {
    // The view must be a TextView, else ClassCastException.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** The visible TextView under root showing exactly text, or null. */
  public static TextView find(View root, String text) {
    // A hidden or gone view is skipped with its whole subtree, so text under a hidden parent is
    // never found.
    if (root.getVisibility() != View.VISIBLE) {
      return null;
    }
    // contentEquals needs the exact characters, so partial or padded text does not match; the
    // search is depth-first in child order and the first match is returned.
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
}
