/*
 * Test helpers that reach the theme screens through their real UI under Robolectric. Each helper
 * logs in, builds MainActivity, taps a tile, takes the Intent that the tap started and starts its
 * activity by reflection. subscribeAll chains these steps: tapThemeTile, start, then a tap on the
 * next button of the recommend screen, then ThematicMonitorActivity. page, loaded, pop and
 * tapOption then work on that activity's tab fragments and pop-ups. Clicks post their work to the
 * main looper, so most steps call idle() before they read the views the click produced.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reaching the theme screens the way a user does: 舆情 page, 主题监测 tile, and their lists. */
final class ThemeScreens {
  private ThemeScreens() {
  }

  /** Logs in as demo, opens MainActivity's 舆情 page and taps its 主题监测 tile. */
  static Intent tapThemeTile() {
    // Delegates with the default test account, so tests that don't care about the user share one
    // login.
    return tapThemeTile("demo", "demo123");
  }

  static Intent tapThemeTile(String account, String password) {
    login(account, password);
    // setup() runs the activity through create, start and resume, so its 舆情 page and tile list
    // exist before the tap.
    return tapThemeTile(Robolectric.buildActivity(MainActivity.class).setup().get());
  }

  /** Taps the 主题监测 tile of MainActivity's 舆情 page; gives the screen it starts. */
  static Intent tapThemeTile(MainActivity main) {
    RecyclerView tiles = main.findViewById(R.id.recycler);
    // The tile row may not be there when the activity first resumes, so the tap waits until child
    // finds it; tapping at once would call performClick on null.
    waitFor(() -> child(tiles, "主题监测") != null);
    child(tiles, "主题监测").performClick();
    // getNextStartedActivity takes the Intent off the shadow's queue, so a second call returns
    // null unless another start happened.
    return shadowOf(main).getNextStartedActivity();
  }

  /** Starts the activity an intent names, as the app would. */
  @SuppressWarnings("unchecked")
  static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
    // The class comes from the Intent's component name, and the cast is unchecked: if the caller's
    // T doesn't match, the error shows up as a ClassCastException where the result is assigned.
    Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** First visit: subscribes to every recommended subject, and opens the theme list it leads to. */
  static ThematicMonitorActivity subscribeAll() throws ClassNotFoundException {
    return subscribeAll("demo", "demo123");
  }

  static ThematicMonitorActivity subscribeAll(String account, String password) throws ClassNotFoundException {
    ThematicMonitorSysRecommendSubActivity sub = start(tapThemeTile(account, password));
    RecyclerView left = sub.findViewById(R.id.recycler_left);
    // Waits for at least one subject in the left list, so the next tap acts on loaded subjects
    // rather than an empty screen.
    waitFor(() -> left.getAdapter().getItemCount() > 0);
    sub.findViewById(R.id.sub_go_next_page).performClick();
    Intent next = shadowOf(sub).getNextStartedActivity();
    // Fails with both class names when the next button leads anywhere else, instead of starting
    // the wrong activity.
    assertEquals(ThematicMonitorActivity.class.getName(), next.getComponent().getClassName());
    return start(next);
  }

  /** The list page of tab i. */
  static ThematicMonitorListFragment_1 page(ThematicMonitorActivity activity, int i) {
    Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    // The tab pages are children of the fragment in framelayout, not of the activity. i indexes
    // the child manager's fragment list, and an index past its end throws
    // IndexOutOfBoundsException.
    return (ThematicMonitorListFragment_1) host.getChildFragmentManager().getFragments().get(i);
  }

  /** Waits until tab i has shown its first result; gives the page's view. */
  static View loaded(ThematicMonitorActivity activity, int i) {
    View root = page(activity, i).getView();
    TextView total = root.findViewById(R.id.text_total);
    // A non-empty total text is the sign that the first result of that tab arrived.
    waitFor(() -> total.length() > 0);
    return root;
  }

  /** Taps header tab n (1 subject, 2 rule, 3 time, 4 panel) of a list page; gives the open pop-up's list. */
  static RecyclerView pop(View page, int n) {
    // n is 1-based, so n=1 clicks relative_1 and n=4 clicks relative_4; 0 or 5 throws
    // ArrayIndexOutOfBoundsException.
    int[] headers = {R.id.relative_1, R.id.relative_2, R.id.relative_3, R.id.relative_4};
    page.findViewById(headers[n - 1]).performClick();
    // Runs the click's posted work, so the pop-up is open before the latest pop-up window is read.
    idle();
    PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    return pop.getContentView().findViewById(R.id.recycler);
  }

  /** Taps an option (its check box or radio button) in a group of the filter panel. */
  static void tapOption(RecyclerView panel, String group, String option) {
    for (int i = 0; i < panel.getAdapter().getItemCount(); i++) {
      // Scrolls to each adapter position and idles so that row is laid out, because child only
      // searches attached children and would miss a group that is off screen.
      panel.scrollToPosition(i);
      idle();
      View row = child(panel, group);
      if (row != null) {
        View item = child((ViewGroup) row.findViewById(R.id.flowlayout), option);
        // An option shows either a check box or a radio button: the visible check box gets the
        // click, and otherwise the radio button does. A missing option leaves item null and fails
        // here.
        View box = item.findViewById(R.id.checkbox);
        (box.getVisibility() == View.VISIBLE ? box : item.findViewById(R.id.radiobutton)).performClick();
        idle();
        return;
      }
    }
    // Reached only when no position showed a row holding the group's text.
    throw new AssertionError("no group " + group);
  }

  /** Lets a refresh layout finish its animations, so it takes a new pull. */
  static SmartRefreshLayout settle(SmartRefreshLayout refresh) {
    // idleFor moves the looper clock one second ahead, so delayed animation steps run too; idle()
    // alone only runs tasks that are due now.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return refresh;
  }

  static void idle() {
    // Runs every main-looper task due now without moving the clock.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Article titles shown in a list. */
  static List<String> titles(RecyclerView list) {
    List<String> out = new ArrayList<>();
    // Only attached children are read, so titles of rows scrolled out of view are absent; rows
    // without a text_title view are skipped.
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView title = list.getChildAt(i).findViewById(R.id.text_title);
      if (title != null) {
        out.add(title.getText().toString());
      }
    }
    return out;
  }

  /** The child of a list whose texts include text, or null. */
  static View child(ViewGroup list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      // Children are scanned in layout order and the first whose visible texts contain text wins.
      if (visibleTexts(list.getChildAt(i)).contains(text)) {
        return list.getChildAt(i);
      }
    }
    return null;
  }
}
