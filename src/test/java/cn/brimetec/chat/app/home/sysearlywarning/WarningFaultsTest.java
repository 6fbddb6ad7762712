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

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarningFaultsTest {
  private String token;

  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    token = AppTestSupport.login("demo", "demo123").getData().getToken();
  }

  @Test
  public void levelWithoutRulesAndAStatusForAGoneRule() throws Exception {
    WarningScreens.backend(token, "cautionRule/del?id=1", null);
    SysEarlyWarningActivity screen = WarningScreens.open();
    SysChildListFragment_1 all = tab(screen, 0);
    assertEquals("总信息:8条", total(all));

    // The rule behind the first row goes away while the list shows it: the server's refusal shows.
    WarningScreens.backend(token, "cautionRule/del?id=2", null);
    rows(all).getChildAt(0).findViewById(R.id.sys_linear_bottom).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.text_status_2).performClick();
    waitFor(() -> "预警规则不存在".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(dialog.isShowing());

    // 红色舆情 has no rules left: the list is asked by level alone and comes back empty.
    View list = all.getView();
    list.findViewById(R.id.relative_1).performClick();
    WarningScreens.clickRow(popup().getContentView().findViewById(R.id.recycler), R.id.text_content, "红色舆情");
    waitFor(() -> total(all).equals("总信息:0条"));
    assertFalse(popup().isShowing());
    assertEquals(Arrays.asList("红色舆情", "一天内", "筛选"), visibleTexts(list.findViewById(R.id.linear)));
    assertEquals(Arrays.asList("暂无数据"), visibleTexts(rows(all)));
  }
}
