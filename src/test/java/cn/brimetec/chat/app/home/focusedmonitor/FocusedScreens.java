/*
 * Static helpers that find and tap views by their visible text, as a user would. They walk the
 * view tree depth-first and read Robolectric shadows for the latest dialog, popup and started
 * activity. openFocusedMonitor builds MainActivity, taps the 重点监测 entry, builds the started
 * FocusedMonitorActivity and waits for the first tab's total. page and swipeTo reach each tab.
 */
package cn.brimetec.chat.app.home.focusedmonitor;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.app.home.focusedmonitor.view.FocusedMonitorActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.mingtai.wp.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Finds and taps views as a user sees them on the 重点监测 screens (tests only). */
public final class FocusedScreens {
  private FocusedScreens() {
  }

  /** The first shown TextView under root whose text is exactly text, or null. */
  public static View find(View root, String text) {
    // contentEquals compares against any CharSequence, including styled text. isShown also
    // requires every ancestor to be visible, so hidden copies of the same text are skipped.
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
      return root;
    }
    if (root instanceof ViewGroup) {
      // The walk is pre-order in child order, so the first match in layout order wins.
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = find(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Waits for text to show under root, then taps its list row or flow-layout tag. */
  public static void tap(View root, String text) {
    waitFor(() -> find(root, text) != null);
    View row = find(root, text);
    // The loop climbs to the row or tag whose parent is the list or flow layout, so the click
    // reaches the view that carries the item listener. If no such ancestor exists, the cast of the
    // window's non-View parent fails.
    while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof TagFlowLayout)) {
      row = (View) row.getParent();
    }
    row.performClick();
  }

  /** The first view of class cls under root, or null. */
  public static <T extends View> T viewOf(View root, Class<T> cls) {
    if (cls.isInstance(root)) {
      return cls.cast(root);
    }
    // The instanceof test is part of the loop condition, so a plain View ends the loop without
    // being cast.
    for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
      T found = viewOf(((ViewGroup) root).getChildAt(i), cls);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Taps the more button (frame_more) of the source-group row named group. */
  public static void more(View root, String group) {
    waitFor(() -> find(root, group) != null);
    View row = find(root, group);
    // The loop climbs to the nearest ancestor whose subtree contains frame_more, which is the row
    // that owns the button.
    while (row.findViewById(R.id.frame_more) == null) {
      row = (View) row.getParent();
    }
    row.findViewById(R.id.frame_more).performClick();
  }

  /** Waits for option to show in the popup, then checks its radio button. */
  public static void check(String option) {
    // The radio button is found under the parent of the option's text, so the option text and its
    // button must share that parent.
    waitFor(() -> find(popup().getContentView(), option) != null);
    ((View) find(popup().getContentView(), option).getParent()).findViewById(R.id.radiobutton).performClick();
  }

  public static String text(View root, int id) {
    // This fails if id is missing under root or is not a TextView.
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  public static View root(Activity activity) {
    return activity.getWindow().getDecorView();
  }

  public static View dialog() {
    // This is the latest dialog Robolectric recorded, whether or not it is still showing.
    return ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }

  public static PopupWindow popup() {
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  /** Builds the activity that from started last, checking its class. */
  public static <T extends Activity> T follow(Activity from, Class<T> cls) {
    // getNextStartedActivity consumes the intent, so a second call sees the next activity started,
    // not this one.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(cls.getName(), intent.getComponent().getClassName());
    // setup runs the activity through create, start and resume with the captured intent.
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** Opens 重点监测 from the 舆情 page of MainActivity and waits for the first tab's count. */
  public static FocusedMonitorActivity openFocusedMonitor() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    tap(root(main), "重点监测");
    FocusedMonitorActivity activity = follow(main, FocusedMonitorActivity.class);
    // Waiting for the 总信息 prefix ensures the first tab has loaded its count before any test reads
    // it.
    waitFor(() -> text(page(activity, 0), R.id.text_total).startsWith("总信息"));
    return activity;
  }

  /**
   * Swipes the tabs to index (0 系统监测, 1 自定义监测). A tapped tab scrolls smoothly, and the tab
   * layout takes the new tab only from scroll steps that are drawn, which Robolectric does not draw.
   */
  public static void swipeTo(FocusedMonitorActivity activity, int index) {
    ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
  }

  /** The view of tab index (0 系统监测, 1 自定义监测). */
  public static View page(FragmentActivity activity, int index) {
    // The tab fragments are children of the fragment hosted in framelayout, and index assumes
    // their list is in tab order.
    Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    return host.getChildFragmentManager().getFragments().get(index).getView();
  }
}
