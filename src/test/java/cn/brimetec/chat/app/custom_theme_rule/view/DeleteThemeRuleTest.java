/*
 * Deletes a rule through its more button and then a whole theme through its manager dialog. Each
 * deletion is confirmed in a dialog, and the dialog text is checked for the rule case.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteThemeRuleTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void deletesARuleAndATheme() {
    CustomThemeRulesActivity screen = ThemeRuleScreens.openFromThematicMonitor();
    ThemeRuleScreens.rule(screen, "我的关注", "文化旅游").findViewById(R.id.frame_more).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_delete_rule);
    assertEquals("确定要删除这个规则吗?",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString());
    ThemeRuleScreens.clickInDialog(R.id.text_confirm);
    // The list changes only after the asynchronous request returns, so it is polled.
    AppTestSupport.waitFor(() -> !ThemeRuleScreens.texts(screen).contains("文化旅游"));

    ThemeRuleScreens.theme(screen, "营商环境").findViewById(R.id.text_theme_manager).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_delete_theme);
    ThemeRuleScreens.clickInDialog(R.id.text_confirm);
    // The texts expected, in layout order, once 营商环境 and its rules are gone.
    List<String> left = List.of("我的关注", "管理", "极端天气");
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).equals(left));
    // both are gone on the server too
    assertEquals(left, ThemeRuleScreens.texts(ThemeRuleScreens.reopen()));
  }
}
