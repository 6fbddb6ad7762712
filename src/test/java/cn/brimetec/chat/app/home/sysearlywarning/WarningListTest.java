/*
 * Runs the 系统预警 status tabs with enough warnings to page. First a catch-all rule is saved through
 * the backend, then the screen opens. The test checks each tab's total, loads a second page, uses
 * back-to-top, refreshes back to one page and opens a warning in NewsDetailsActivity.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.rows;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.tab;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.total;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.home.sysearlywarning.adapter.SysEarlyWarningArticleAdapter;
import cn.brimetec.chat.app.home.view.NewsDetailsActivity;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarningListTest {
  private String token;

  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    token = AppTestSupport.login("demo", "demo123").getData().getToken();
  }

  @Test
  public void statusTabsPageRefreshAndOpenAWarning() throws Exception {
    // A rule hitting every article with a full stop, so today's warnings run past one page.
    WarningScreens.backend(token, "cautionRule/save", "id=0&ruleType=1&ruleName=all&ruleWord=%E3%80%82");
    SysEarlyWarningActivity screen = WarningScreens.open();
    // Tab 0 shows 41, the sum of the other three tabs (38 + 2 + 1).
    assertEquals("总信息:41条", total(tab(screen, 0)));
    assertEquals("总信息:38条", total(tab(screen, 1)));
    assertEquals("总信息:2条", total(tab(screen, 2)));
    assertEquals("总信息:1条", total(tab(screen, 3)));
    assertEquals("外卖餐饮后厨卫生问题被曝光", ((TextView) rows(tab(screen, 3)).getChildAt(0)
        .findViewById(R.id.text_title)).getText().toString());

    View list = tab(screen, 0).getView();
    RecyclerView rows = rows(tab(screen, 0));
    // Only the first page of 20 is loaded at first.
    assertEquals(20, rows.getAdapter().getItemCount());
    String summary = ((TextView) rows.getChildAt(0).findViewById(R.id.text_content)).getText().toString();
    // The summary must start with the expected text and contain no '<', so markup from the source
    // is not shown raw.
    assertTrue(summary, summary.startsWith("受强降雨影响") && !summary.contains("<"));

    SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
    refresh.autoLoadMore();
    // One load-more brings the list to 40 of the 41.
    waitFor(() -> rows.getAdapter().getItemCount() == 40);
    rows.scrollToPosition(30);
    // Idling the main looper runs the scroll and layout, so the back-to-top button can react to
    // position 30.
    shadowOf(Looper.getMainLooper()).idle();
    View backToTop = list.findViewById(R.id.imagbutton_retruntop);
    assertTrue(backToTop.isShown());
    backToTop.performClick();
    // The looper is idled again so the jump to the top is applied before visibility is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(backToTop.isShown());
    // The list must be idle again before autoRefresh, which starts only from an idle layout.
    waitFor(() -> refresh.getState() == RefreshState.None);
    refresh.autoRefresh();
    // A refresh reloads only the first page, so the count drops from 40 to 20.
    waitFor(() -> rows.getAdapter().getItemCount() == 20);

    // The id is read from the adapter's data for row 0, so the URL check does not depend on a
    // fixed value.
    int id = ((SysEarlyWarningArticleAdapter) rows.getAdapter()).getData().get(0).getId();
    rows.getChildAt(0).findViewById(R.id.sys_linear_top).performClick();
    Intent detail = shadowOf(screen).getNextStartedActivity();
    assertEquals(NewsDetailsActivity.class.getName(), detail.getComponent().getClassName());
    // type=3 marks a warning article in the detail URL, while the 重点监测 list uses type=2.
    assertTrue(detail.getStringExtra("intent_key_url").contains("detail.html?id=" + id + "&type=3"));
  }
}
