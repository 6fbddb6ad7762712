/*
 * Tests of the focused-monitor custom group list. The first shows that the custom-rule action
 * appears only on tab 1 of FocusedMonitorActivity and that the list shows the demo groups. It then
 * deletes 交通微博 through the more and confirm dialogs and checks that the tab's category popup no
 * longer offers 微博. The second restarts the server so a refresh fails, and checks that the error
 * toast shows and the refresh layout goes back to idle.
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
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import cn.brimetec.chat.app.home.focusedmonitor.view.FocusedMonitorActivity;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FocusedMonitorCustomRuleListTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void listsTheOwnGroupsByTypeAndDeletesOne() {
    FocusedMonitorActivity activity = openFocusedMonitor();
    View route = activity.findViewById(R.id.text_route_custom);
    // On the first tab the custom-rule action is hidden.
    assertFalse(route.isShown());
    swipeTo(activity, 1);
    assertEquals("自定义规则", text(root(activity), R.id.text_route_custom));
    // The view found before the swipe is the same toolbar view, now showing 自定义规则.
    route.performClick();
    FocusedMonitorCustomRuleList list = follow(activity, FocusedMonitorCustomRuleList.class);
    View rows = root(list);
    waitFor(() -> find(rows, "交通微博") != null);
    assertNotNull(find(rows, "我关注的网站"));
    // Groups of other types appear in the same list.
    assertNotNull(find(rows, "微信"));

    more(rows, "交通微博");
    // dialog() returns the latest dialog: first the more dialog, then the confirmation that the
    // delete opens.
    dialog().findViewById(R.id.linear_delete_rule).performClick();
    assertEquals("确定要删除这个规则吗?", text(dialog(), R.id.text_content));
    dialog().findViewById(R.id.text_confirm).performClick();
    // The row's removal is awaited before the toast is read, so the toast comes from this delete.
    waitFor(() -> find(rows, "交通微博") == null);
    assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());

    View custom = page(activity, 1);
    // relative_1 opens the tab's category popup.
    custom.findViewById(R.id.relative_1).performClick();
    // The 重点监测 tab has reloaded its groups: 微博 has none left.
    waitFor(() -> find(popup().getContentView(), "网站") != null && find(popup().getContentView(), "微博") == null);
  }

  @Test
  public void aFailedRefreshEndsTheSpinner() throws Exception {
    FocusedMonitorCustomRuleList list = Robolectric.buildActivity(FocusedMonitorCustomRuleList.class).setup().get();
    SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
    // Waiting for state None makes sure the first load has ended before the session is made
    // invalid.
    waitFor(() -> find(root(list), "交通微博") != null && refresh.getState() == RefreshState.None);
    restartServer();  // the server no longer knows this session
    // autoRefresh starts the same reload a pull gesture would.
    refresh.autoRefresh();
    // The spinner must stop even though the reload failed.
    waitFor(() -> "无效的登录令牌".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
  }
}
