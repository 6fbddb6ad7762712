/*
 * Checks that the 自定义监测 tab of a user whose department has no source group shows 暂无数据. It then
 * checks that changing the time range and running a search still work without ever producing a
 * total.
 */
package cn.brimetec.chat.app.home.focusedmonitor;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.dialog;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.find;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.openFocusedMonitor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.page;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.popup;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.swipeTo;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.tap;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.brimetec.chat.app.home.focusedmonitor.view.FocusedMonitorActivity;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusedMonitorNoGroupTest {
  @Before
  public void setUp() throws Exception {
    // The server is restarted for a fresh state before the login that every test depends on.
    restartServer();
    // wangfang's department has no source group of its own.
    login("wangfang", "wf123456");
  }

  @Test
  public void aTabWithoutGroupsShowsEmptyAndSurvivesSearchAndTime() {
    FocusedMonitorActivity activity = openFocusedMonitor();
    // The tab is swiped to directly, because a tapped tab does not switch under Robolectric.
    swipeTo(activity, 1);
    View custom = page(activity, 1);
    waitFor(() -> find(custom, "暂无数据") != null);

    // relative_3 opens the time popup, and the chosen label then shows in text_3.
    custom.findViewById(R.id.relative_3).performClick();
    tap(popup().getContentView(), "两天内");
    waitFor(() -> text(custom, R.id.text_3).equals("两天内"));
    activity.findViewById(R.id.image_search).performClick();
    EditText box = activity.findViewById(R.id.edit_search);
    box.setText("明泰");
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // The search dialog also ends on 暂无数据, since the tab has no group to search in.
    waitFor(() -> find(dialog(), "暂无数据") != null);
    // text_total is still the empty string, so neither the time change nor the search writes a
    // count on a tab without groups.
    assertEquals("", text(custom, R.id.text_total));
  }
}
