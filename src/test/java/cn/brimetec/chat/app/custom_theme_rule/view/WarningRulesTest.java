/*
 * Robolectric tests of the custom early-warning rule list, each starting from a restarted server
 * and a fresh demo login. The first test reaches the list from the early-warning screen and checks
 * the seeded rules in order and their switches. It then disables one rule and deletes another
 * through the row's more dialog, and finally checks that the warning screen behind reloads its
 * totals. The second test lets a reload fail and checks that the server's message is shown and
 * that the refresh layout goes back to idle.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.home.sysearlywarning.SysEarlyWarningActivity;
import cn.brimetec.chat.app.home.sysearlywarning.WarningScreens;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarningRulesTest {
  @Before
  public void setUp() throws Exception {
    // Restarting before login gives each test the seeded data and a session the server knows.
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
  }

  /** The rule row (name, switch, more) showing name. */
  private static View rule(View list, String name) {
    // find returns the TextView for the name; its parent is the row, so the switch and more button
    // must sit in the same parent as the name.
    return (View) find(list, TextView.class, name).getParent();
  }

  @Test
  public void listDisableAndDeleteRules() {
    SysEarlyWarningActivity screen = WarningScreens.open();
    screen.findViewById(R.id.text_route_custom).performClick();
    CustomSysWarningRulesActivity rules = WarningScreens.next(screen, CustomSysWarningRulesActivity.class);
    View list = rules.findViewById(R.id.recycler);
    // Waits for the last seeded rule so the whole list has loaded before it is compared.
    waitFor(() -> visibleTexts(list).contains("民生关注"));
    // The expected list is every visible text in order, so any extra label on a row would change
    // it.
    assertEquals(Arrays.asList("红色舆情", "重大突发事件", "橙色舆情", "群体性事件", "蓝色舆情", "负面舆情",
        "境外涉明泰报道", "一般舆情", "民生关注"), visibleTexts(list));
    assertTrue(((SwitchCompat) rule(list, "负面舆情").findViewById(R.id.switch_enable)).isChecked());
    assertFalse(((SwitchCompat) rule(list, "境外涉明泰报道").findViewById(R.id.switch_enable)).isChecked());

    rule(list, "负面舆情").findViewById(R.id.frame_more).performClick();
    ((SwitchCompat) ShadowDialog.getLatestDialog().findViewById(R.id.switch_enable)).performClick();
    waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
    // The row's own switch is read again after the toast to show that the list followed the
    // change.
    assertFalse(((SwitchCompat) rule(list, "负面舆情").findViewById(R.id.switch_enable)).isChecked());

    rule(list, "重大突发事件").findViewById(R.id.frame_more).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.linear_delete_rule).performClick();
    // The latest dialog is now the confirmation that opened on top of the more dialog.
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("确定要删除这个规则吗?", ((TextView) confirm.findViewById(R.id.text_content)).getText().toString());
    confirm.findViewById(R.id.text_confirm).performClick();
    // The toast and the row's removal are awaited together, since either can come first.
    waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && !visibleTexts(list).contains("重大突发事件"));
    // With 重大突发事件 gone, 红色舆情 has no rule left, so the empty placeholder moves into index 1 right
    // below it.
    assertEquals("暂无规则，点击“新建规则”添加吧", visibleTexts(list).get(1));
    // The warning list behind reloads without the deleted rule's and the disabled rule's hits.
    waitFor(() -> WarningScreens.total(WarningScreens.tab(screen, 0)).equals("总信息:4条"));
  }

  @Test
  public void aFailedReloadIsToldAndEndsTheRefresh() throws Exception {
    // The list is built on its own, without the warning screen, because only its refresh is
    // tested.
    CustomSysWarningRulesActivity rules = Robolectric.buildActivity(CustomSysWarningRulesActivity.class).setup().get();
    SmartRefreshLayout refresh = rules.findViewById(R.id.refreshLayout);
    // Waiting for state None makes sure the first load has ended before the session is made
    // invalid.
    waitFor(() -> visibleTexts(rules.findViewById(R.id.recycler)).contains("民生关注") && refresh.getState() == RefreshState.None);
    AppTestSupport.restartServer();  // the server no longer knows this session
    // autoRefresh starts the same reload a pull gesture would.
    refresh.autoRefresh();
    // Both must hold: the server's message is shown and the spinner stops even though the load
    // failed.
    waitFor(() -> "无效的登录令牌".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
  }
}
