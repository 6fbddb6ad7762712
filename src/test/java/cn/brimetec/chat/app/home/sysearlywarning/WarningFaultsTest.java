/*
 * Fault paths of the system early-warning screen, with warning rules removed or added on the
 * backend while the screen shows. Each test restarts the stub server, logs in and keeps the token
 * for WarningScreens.backend calls. Those calls change rules before or during the UI steps, and
 * the tests check that the UI shows the server's refusal, an empty list or a halted load-more.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.popup;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.rows;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.tab;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.total;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.event.AppEvent;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarningFaultsTest {
  /**
   * The token is set again in each setUp, because restartServer invalidates the previous login.
   */
  private String token;

  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    token = AppTestSupport.login("demo", "demo123").getData().getToken();
  }

  @Test
  public void levelWithoutRulesAndAStatusForAGoneRule() throws Exception {
    // Rule 1 is removed before the screen opens, so the first total already leaves out its
    // warnings.
    WarningScreens.backend(token, "cautionRule/del?id=1", null);
    SysEarlyWarningActivity screen = WarningScreens.open();
    SysChildListFragment_1 all = tab(screen, 0);
    // This is one fewer than the 9 that WarningFilterTest sees on the same fresh server with all
    // rules present.
    assertEquals("总信息:8条", total(all));

    // The rule behind the first row goes away while the list shows it: the server's refusal shows.
    WarningScreens.backend(token, "cautionRule/del?id=2", null);
    // sys_linear_bottom on a row opens the status dialog for that warning.
    rows(all).getChildAt(0).findViewById(R.id.sys_linear_bottom).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.text_status_2).performClick();
    waitFor(() -> "预警规则不存在".equals(ShadowToast.getTextOfLatestToast()));
    // The dialog closes even though the server refused the status change.
    assertFalse(dialog.isShowing());

    // 红色舆情 has no rules left: the list is asked by level alone and comes back empty.
    View list = all.getView();
    list.findViewById(R.id.relative_1).performClick();
    // clickRow picks the entry in the popup list whose text_content reads 红色舆情.
    WarningScreens.clickRow(popup().getContentView().findViewById(R.id.recycler), R.id.text_content, "红色舆情");
    waitFor(() -> total(all).equals("总信息:0条"));
    assertFalse(popup().isShowing());
    // The header shows the level, the default time 一天内 and 筛选, with no rule label, since no rule
    // of that level remains.
    assertEquals(Arrays.asList("红色舆情", "一天内", "筛选"), visibleTexts(list.findViewById(R.id.linear)));
    assertEquals(Arrays.asList("暂无数据"), visibleTexts(rows(all)));
  }

  @Test
  public void anEmptyNextPageEndsLoadingInTheListAndTheSearch() throws Exception {
    // id=0 asks the backend to create a new rule rather than update one, and it becomes rule 8.
    WarningScreens.backend(token, "cautionRule/save", "id=0&ruleType=1&ruleName=all&ruleWord=%E3%80%82");
    SysEarlyWarningActivity screen = WarningScreens.open();
    screen.findViewById(R.id.image_search).performClick();
    EditText edit = screen.findViewById(R.id.edit_search);
    edit.setText("。");
    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    Dialog dialog = ShadowDialog.getLatestDialog();
    RecyclerView found = dialog.findViewById(R.id.recycler);
    // The search dialog fills its first page of 20 before the rule is removed.
    waitFor(() -> found.getAdapter().getItemCount() == 20);

    // The saved rule (id 8), behind the rows past page 1, goes away: both lists get an empty next page.
    WarningScreens.backend(token, "cautionRule/del?id=8", null);
    // The same load-more is run on the search dialog and on tab 0, and each is awaited until it is
    // idle again.
    for (SmartRefreshLayout refresh : Arrays.<SmartRefreshLayout>asList(dialog.findViewById(R.id.refreshLayout),
        tab(screen, 0).getView().findViewById(R.id.refreshLayout))) {
      refresh.autoLoadMore();
      waitFor(() -> refresh.getState() == RefreshState.None);
    }
    // Tab 0 still holds 20 rows, so the empty next page appended nothing.
    assertEquals(20, rows(tab(screen, 0)).getAdapter().getItemCount());
  }

  @Test
  public void ruleTabOpenedWhileTheRulesReloadListsNoLevels() {
    SysEarlyWarningActivity screen = WarningScreens.open();
    View list = tab(screen, 0).getView();
    list.findViewById(R.id.relative_1).performClick();
    WarningScreens.clickRow(popup().getContentView().findViewById(R.id.recycler), R.id.text_content, "橙色舆情");
    // 橙色舆情 narrows tab 0 to 2 warnings before the reload is triggered.
    waitFor(() -> total(tab(screen, 0)).equals("总信息:2条"));

    // A saved warning rule reloads the popup (back to all levels); the rule tab shows until then.
    EventBus.getDefault().post(new AppEvent.RefreshCustomThemeList());
    list.findViewById(R.id.relative_2).performClick();
    // The rule popup lists nothing at this point, rather than the rules of the 橙色舆情 level chosen
    // before.
    assertEquals(Collections.emptyList(), visibleTexts(popup().getContentView().findViewById(R.id.recycler)));
  }
}
