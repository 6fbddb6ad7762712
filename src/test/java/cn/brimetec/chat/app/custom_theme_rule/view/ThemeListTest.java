/*
 * Checks the theme list's paging: a page holds twenty themes, pulling down reloads the first page
 * and pulling up fetches the next one. autoLoadMore returning false is taken as the sign that no
 * load started because nothing more is available.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeListTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void listsThemesWithRulesRefreshesAndPagesByTwenty() {
    CustomThemeRulesActivity screen = ThemeRuleScreens.openFromUserCenter();
    assertEquals(List.of("我的关注", "管理", "文化旅游", "极端天气", "营商环境", "管理", "企业服务"),
        ThemeRuleScreens.texts(screen));
    SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
    // two themes: nothing more to load
    assertFalse(refresh.autoLoadMore());

    // 19 more themes saved elsewhere: pulling down shows the first 20, pulling up the 21st
    for (int i = 1; i <= 19; i++) {
      // The two seed themes plus 19 give 21, so the first page of 20 ends at 主题18 and 主题19 arrives
      // only with page two.
      ThemeRuleScreens.saveElsewhere("主题" + i);
    }
    refresh.autoRefresh();
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).contains("主题18"));
    assertFalse(ThemeRuleScreens.texts(screen).contains("主题19"));
    AppTestSupport.waitFor(() -> refresh.autoLoadMore());
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).contains("主题19"));
    // Waits for the load to settle before checking that nothing more is offered.
    AppTestSupport.waitFor(() -> refresh.getState() == RefreshState.None);
    assertFalse(refresh.autoLoadMore());
  }

  @Test
  public void anEmptyNextPageEndsTheLoad() {
    AppTestSupport.login("demo", "demo123");
    // 18 more themes make exactly one full page: the next page comes back empty
    for (int i = 1; i <= 18; i++) {
      ThemeRuleScreens.saveElsewhere("主题" + i);
    }
    // Opened after the saves, so the first page is already full with 20 themes.
    CustomThemeRulesActivity screen = ThemeRuleScreens.reopen();
    SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
    AppTestSupport.waitFor(() -> refresh.autoLoadMore());
    AppTestSupport.waitFor(() -> refresh.getState() == RefreshState.None);
    // The empty second page adds nothing, so exactly the first 20 themes remain.
    assertEquals(20, ThemeRuleScreens.themes(screen).size());
  }
}
