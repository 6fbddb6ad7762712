/*
 * Covers the 重点监测 search bar on the 自定义监测 tab. An empty keyword is refused with a toast and the
 * search frame stays open. A real keyword opens the result dialog with four rows, and the sort
 * toggle reorders them.
 */
package cn.brimetec.chat.app.home.focusedmonitor;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.dialog;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.find;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.openFocusedMonitor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.swipeTo;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.home.focusedmonitor.view.FocusedMonitorActivity;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FocusedMonitorSearchTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void searchesTheCurrentTabAndTogglesTheOrder() {
    FocusedMonitorActivity activity = openFocusedMonitor();
    // The test swipes to tab 1, so the search runs against the custom tab.
    swipeTo(activity, 1);
    activity.findViewById(R.id.image_search).performClick();
    EditText box = activity.findViewById(R.id.edit_search);
    // Searching with an empty box shows a toast and leaves the search frame open, as the next two
    // assertions check.
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertEquals("请输入内容！！", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.findViewById(R.id.frame_search).isShown());

    box.setText("明泰");
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // The dialog echoes the keyword in text_keyword before its results arrive.
    assertEquals("明泰", text(dialog(), R.id.text_keyword));
    RecyclerView results = dialog().findViewById(R.id.recycler);
    // The stub seed holds four articles that match this keyword.
    waitFor(() -> results.getAdapter().getItemCount() == 4);
    waitFor(() -> find(dialog(), "明泰地铁3号线今日开通试运营 沿线居民出行更便捷") != null);
    // linear_sort flips the order, and the test waits for the other title to appear and then
    // checks that it is now in the top row.
    dialog().findViewById(R.id.linear_sort).performClick();
    waitFor(() -> find(dialog(), "垃圾分类新规实施首月成效显著") != null);
    // getChildAt(0) is the first laid-out child, which is the top row because the list is not
    // scrolled.
    assertEquals("垃圾分类新规实施首月成效显著", text(results.getChildAt(0), R.id.text_title));
  }
}
