/*
 * Moves a theme up on the theme sort screen, opened from the popup's second entry, and a rule down
 * on the rule sort screen, then checks both orders on the main list. The theme order is checked
 * after the confirm button. The rule order is checked after leaving through the back image, and
 * the test waits for the main list to show it.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SortThemesRulesTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void movesAThemeUpAndARuleDown() {
    CustomThemeRulesActivity screen = ThemeRuleScreens.open();
    screen.findViewById(R.id.text_custom_theme).performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.linear_2).performClick();
    SortThemeActivity themes = ThemeRuleScreens.next(screen, SortThemeActivity.class);
    AppTestSupport.waitFor(() -> ThemeRuleScreens.sortNames(themes).equals(List.of("我的关注", "营商环境")));
    // Moving row 1 up swaps the two themes.
    ThemeRuleScreens.row(themes.findViewById(R.id.recycler), 1).findViewById(R.id.text_up_move).performClick();
    AppTestSupport.waitFor(() -> ThemeRuleScreens.sortNames(themes).equals(List.of("营商环境", "我的关注")));
    themes.findViewById(R.id.text_sort_theme_rule_confirm).performClick();
    // Only the first text is checked here, which is the first theme's name.
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).get(0).equals("营商环境"));

    ThemeRuleScreens.theme(screen, "我的关注").findViewById(R.id.text_theme_manager).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_manager_rule);
    SortThemeRuleActivity rules = ThemeRuleScreens.next(screen, SortThemeRuleActivity.class);
    assertEquals(List.of("文化旅游", "极端天气"), ThemeRuleScreens.sortNames(rules));
    RecyclerView list = rules.findViewById(R.id.recycler);
    ThemeRuleScreens.row(list, 0).findViewById(R.id.text_down_move).performClick();
    AppTestSupport.waitFor(() -> ThemeRuleScreens.sortNames(rules).equals(List.of("极端天气", "文化旅游")));
    rules.findViewById(R.id.image_back).performClick();
    // The full expected list: each theme's name and the text after it, followed by its rules. 营商环境
    // comes first and the swapped rules come last.
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen)
        .equals(List.of("营商环境", "管理", "企业服务", "我的关注", "管理", "极端天气", "文化旅游")));
  }
}
