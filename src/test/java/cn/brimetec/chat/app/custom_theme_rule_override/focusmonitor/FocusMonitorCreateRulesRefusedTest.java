/*
 * Robolectric tests of refusals on the focused-monitor source-group form, each starting from a
 * restarted server and the demo login. The first opens the 微博 form from the custom group list. It
 * shows that an empty name keeps commit disabled and gives a toast, and that an existing group
 * name is refused by the server while the form stays open. The second deletes a group on the
 * server while its more dialog is still open, so the edit form that follows closes itself and
 * shows the server's message.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.dialog;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.follow;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.more;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.root;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.home.present.FocuseMonitorPresent;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FocusMonitorCreateRulesRefusedTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void anEmptyNameAndATakenNameAreRefused() {
    // Started as ActivityUtils.routeFocusedMonitorCustomListActivity starts it.
    FocusedMonitorCustomRuleList list = Robolectric.buildActivity(FocusedMonitorCustomRuleList.class).setup().get();
    // Opens the dialog that offers the source types.
    list.findViewById(R.id.text_route_custom).performClick();
    tap(dialog(), "微博");
    FocusMonitorCreateRules form = follow(list, FocusMonitorCreateRules.class);
    // A source is picked so that the empty name is the only thing still missing.
    tap(root(form), "+明泰交警");
    assertFalse(form.findViewById(R.id.text_commit).isEnabled());
    // performClick runs the click listener even on a disabled view, so this reaches the form's own
    // check for an empty name.
    form.findViewById(R.id.text_commit).performClick();
    assertEquals("请输入信源组名称!", ShadowToast.getTextOfLatestToast());

    ((EditText) form.findViewById(R.id.edit_rule_name)).setText("交通微博");
    // 交通微博 is a group the demo account already has, so the server refuses this name.
    form.findViewById(R.id.text_commit).performClick();
    waitFor(() -> "分组名称已存在".equals(ShadowToast.getTextOfLatestToast()));
    // After a refusal the form stays open with its input.
    assertFalse(form.isFinishing());
  }

  @Test
  public void editingAGroupDeletedElsewhereIsGivenUp() {
    FocusedMonitorCustomRuleList list = Robolectric.buildActivity(FocusedMonitorCustomRuleList.class).setup().get();
    // The more dialog is opened while the group still exists, so it still offers the edit entry.
    more(root(list), "交通微博");
    // Another device deletes the group (id 8) first, so the form cannot load its sources.
    boolean[] deleted = {false};
    // The presenter deletes the group directly, away from any screen, so the list still shows the
    // group.
    FocuseMonitorPresent.get().deleteMsgGroup(8, new RequestCallback<BaseBean>() {
      @Override
      public void onSuccess(BaseBean bean) {
        deleted[0] = true;
      }

      @Override
      public void onFail(String msg) {
        throw new AssertionError(msg);
      }
    });
    waitFor(() -> deleted[0]);
    dialog().findViewById(R.id.linear_edit_rule).performClick();
    FocusMonitorCreateRules edit = follow(list, FocusMonitorCreateRules.class);
    // The edit form closes itself once loading the deleted group's sources fails.
    waitFor(edit::isFinishing);
    assertEquals("信源分组不存在", ShadowToast.getTextOfLatestToast());
  }
}
