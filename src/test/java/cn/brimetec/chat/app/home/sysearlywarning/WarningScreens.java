/*
 * Drives the warning screens through Robolectric the way a user would, and prepares server state
 * for the tests that use them. open() builds MainActivity and taps the tile through clickRow(). It
 * then turns the started intent into the next activity with next() and waits until tab 0 has
 * loaded; tab(), rows() and total() read from that screen's child fragments. The view lookups only
 * see attached children, so callers idle the main looper or wait before searching. Every helper
 * except find() fails with an AssertionError instead of returning null.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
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

import cn.brimetec.chat.app.home.view.YQFragment;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the 系统预警 tests: reaching the warning screen the way a user does (MainActivity's
 * 舆情 page, tile 系统预警), tapping rows and filter options, and setting up backend state.
 */
public final class WarningScreens {
  private WarningScreens() {
  }

  /**
   * Test setup straight on the stub backend, as the given session: POST with a form body when
   * form is not null, else GET. Fails unless the backend answers success.
   */
  public static void backend(String token, String pathAndQuery, String form) throws IOException {
    // The token goes in the x-auth-token header so the request acts as that logged-in session.
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/" + pathAndQuery).openConnection();
    c.setRequestProperty("x-auth-token", token);
    if (form != null) {
      // Turning output on makes HttpURLConnection send a POST; with form null the request stays a
      // GET.
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
    }
    // A non-2xx answer makes getInputStream throw IOException, so only a 2xx body reaches the
    // check, and success is a plain substring match on the JSON text.
    String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (!reply.contains("\"success\":true")) {
      throw new AssertionError(reply);
    }
  }

  /** Clicks the row of recycler whose view shows text; fails when none does. */
  public static void clickRow(RecyclerView recycler, int textId, String text) {
    // Idling first lets queued adapter updates lay out rows. Only attached children are searched,
    // so a row outside the laid-out range is never found.
    shadowOf(Looper.getMainLooper()).idle();
    for (int i = 0; i < recycler.getChildCount(); i++) {
      View row = recycler.getChildAt(i);
      TextView label = row.findViewById(textId);
      // contentEquals compares against any CharSequence, so styled label text still matches the
      // plain string.
      if (label != null && text.contentEquals(label.getText())) {
        row.performClick();
        return;
      }
    }
    throw new AssertionError("no row " + text);
  }

  /** Clicks the visible checkbox or radio button of option in the filter panel's row titled row. */
  public static void option(RecyclerView panel, String row, String option) {
    for (int i = 0; i < panel.getChildCount(); i++) {
      View group = panel.getChildAt(i);
      // Only the group whose title equals row is searched for the option.
      if (!row.contentEquals(((TextView) group.findViewById(R.id.text_title)).getText())) {
        continue;
      }
      ViewGroup flow = group.findViewById(R.id.flowlayout);
      for (int j = 0; j < flow.getChildCount(); j++) {
        View item = flow.getChildAt(j);
        if (option.contentEquals(((TextView) item.findViewById(R.id.text_content)).getText())) {
          // When the checkbox is hidden the option is clicked through its radio button, so both
          // kinds of option row work.
          View box = item.findViewById(R.id.checkbox);
          (box.getVisibility() == View.VISIBLE ? box : item.findViewById(R.id.radiobutton)).performClick();
          return;
        }
      }
    }
    throw new AssertionError("no option " + row + "/" + option);
  }

  /** The popup window shown last (the list's filter drop-down). */
  public static PopupWindow popup() {
    // Idling lets the click that opens the popup finish before the latest window is read.
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
  }

  /** The first view under root of class cls showing text (any text when text is null). */
  public static <T extends View> T find(View root, Class<T> cls, String text) {
    // A non-null text needs cls to be a TextView type, since root is cast to TextView for the
    // comparison. The walk is depth-first and pre-order, so an outer match wins over a nested one.
    if (cls.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
      return cls.cast(root);
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        T found = find(((ViewGroup) root).getChildAt(i), cls, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Builds the activity the given one started last. */
  public static <T extends Activity> T next(Activity from, Class<T> cls) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    // Compares the component class name, so starting another activity, or none, fails with the
    // intent in the message.
    if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
      throw new AssertionError("expected " + cls.getSimpleName() + ", got " + intent);
    }
    // setup() runs create, start and resume with the captured intent, so the extras the app set
    // reach the new activity.
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  /** MainActivity -> 舆情 page -> 系统预警: the warning screen with its first tab's rows loaded. */
  public static SysEarlyWarningActivity open() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Fragment yq = null;
    // When there is more than one YQFragment, the last one in the manager's list is kept.
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f instanceof YQFragment) {
        yq = f;
      }
    }
    clickRow(yq.getView().findViewById(R.id.recycler), R.id.text_title, "系统预警");
    SysEarlyWarningActivity screen = next(main, SysEarlyWarningActivity.class);
    // The tab's view is checked before its adapter because it may not exist yet. More than one
    // item counts as the first load being done.
    waitFor(() -> tab(screen, 0).getView() != null && rows(tab(screen, 0)).getAdapter().getItemCount() > 1);
    return screen;
  }

  /**
   * Looks in the SysEarlyWarningFragment held by framelayout for the child whose intent_key_id
   * argument equals index; with no such tab, get() throws NoSuchElementException.
   */
  public static SysChildListFragment_1 tab(SysEarlyWarningActivity screen, int index) {
    SysEarlyWarningFragment parent = (SysEarlyWarningFragment) screen.getSupportFragmentManager()
        .findFragmentById(R.id.framelayout);
    return (SysChildListFragment_1) parent.getChildFragmentManager().getFragments().stream()
        .filter(f -> f.getArguments().getInt("intent_key_id") == index).findFirst().get();
  }

  public static RecyclerView rows(Fragment tab) {
    return tab.getView().findViewById(R.id.recycler);
  }

  /**
   * The label as shown, e.g. 总信息:6条, which tests compare as a whole string.
   */
  public static String total(Fragment tab) {
    return ((TextView) tab.getView().findViewById(R.id.text_total)).getText().toString();
  }
}
