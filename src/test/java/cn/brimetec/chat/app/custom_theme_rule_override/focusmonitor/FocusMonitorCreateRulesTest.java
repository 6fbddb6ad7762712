/*
 * End-to-end test that creates and then edits a 论坛 source group, starting from the focused-monitor
 * screen, and then picks the group on that screen's custom tab. It goes through tab 1 of
 * FocusedMonitorActivity, the custom-rule list, the type dialog and the create form. On the form
 * it searches the sources, saves, reopens the saved group for editing and saves it under a new
 * name. pick and save hold the steps that repeat: choosing a category and a group from the tab's
 * popup, and naming a form and committing it until it closes.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.dialog;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.find;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.follow;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.more;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.openFocusedMonitor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.page;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.popup;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.root;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.swipeTo;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.tap;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.brimetec.chat.app.home.focusedmonitor.view.FocusedMonitorActivity;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FocusMonitorCreateRulesTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void createsAndEditsAForumGroupThatTheTabThenShows() {
    FocusedMonitorActivity activity = openFocusedMonitor();
    swipeTo(activity, 1);
    View custom = page(activity, 1);
    // A 微博 group is chosen before any change, so the tab already has a selection when its groups
    // are reloaded.
    pick(custom, "微博", "交通微博");
    activity.findViewById(R.id.text_route_custom).performClick();
    FocusedMonitorCustomRuleList list = follow(activity, FocusedMonitorCustomRuleList.class);
    list.findViewById(R.id.text_route_custom).performClick();
    tap(dialog(), "论坛");
    FocusMonitorCreateRules create = follow(list, FocusMonitorCreateRules.class);
    View form = root(create);
    // The form reports four 论坛 sources before any search.
    waitFor(() -> text(form, R.id.text_num_msg).equals("共4条"));
    create.findViewById(R.id.linear_search).performClick();
    EditText search = create.findViewById(R.id.edit_search);
    search.setText("明泰");
    // onEditorAction with IME_ACTION_SEARCH runs the search the way the keyboard's search key
    // would.
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // The search for 明泰 narrows the four sources to two.
    waitFor(() -> text(form, R.id.text_num_msg).equals("共2条"));
    tap(form, "+明泰论坛");
    tap(form, "+明泰吧");
    save(create, "我的论坛");

    // The list activity stays alive behind the form, and after the save it shows the new group.
    more(root(list), "我的论坛");
    dialog().findViewById(R.id.linear_edit_rule).performClick();
    FocusMonitorCreateRules edit = follow(list, FocusMonitorCreateRules.class);
    // The edit form is told apart from the create form by its 编辑规则 title.
    assertNotNull(find(root(edit), "编辑规则"));
    // 明泰吧 is tapped without the + prefix and 天涯社区 with it, so the group's sources differ from what
    // was first saved.
    tap(root(edit), "明泰吧");
    tap(root(edit), "+天涯社区");
    save(edit, "我的论坛2");
    waitFor(() -> find(root(list), "我的论坛2") != null);

    // Back on the tab: its groups were reloaded, and any category can be picked again.
    pick(custom, "微博", "交通微博");
    // The tab now offers the renamed group under 论坛, so it can be picked after the edit.
    pick(custom, "论坛", "我的论坛2");
    waitFor(() -> text(custom, R.id.text_total).equals("总信息:3条"));
  }

  private static void pick(View page, String category, String group) {
    // relative_1 opens the category popup that tap then reads through popup().
    page.findViewById(R.id.relative_1).performClick();
    tap(popup().getContentView(), category);
    // The tab's second field shows the group it selected once the category's groups have loaded.
    waitFor(() -> text(page, R.id.text_2).equals(group));
  }

  private static void save(FocusMonitorCreateRules form, String name) {
    ((EditText) form.findViewById(R.id.edit_rule_name)).setText(name);
    form.findViewById(R.id.text_commit).performClick();
    // Waiting for the form to close comes before reading the toast, so the toast is the one from
    // this save.
    waitFor(form::isFinishing);
    assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
  }
}
