/*
 * Checks how the rule form refuses bad input. A blank name or blank keywords are caught in the app
 * with a toast, while unbalanced brackets reach the server and come back as its error toast. On
 * every refusal the form must stay open, and the same form instance must save once the input is
 * valid.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.thememonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.custom_theme_rule.view.CustomThemeRulesActivity;
import cn.brimetec.chat.app.custom_theme_rule.view.ThemeRuleScreens;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RuleFormRulesTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  /** Fills the form, commits and returns the toast it gives. */
  private static String commit(ThemeMonitorCreateRule form, String name, String words) {
    // Resetting first makes the wait below see only this commit's toast; otherwise the previous
    // toast would end the wait at once and be returned instead.
    ShadowToast.reset();
    ((EditText) form.findViewById(R.id.edit_rule_name)).setText(name);
    ((EditText) form.findViewById(R.id.edit_subject_key)).setText(words);
    form.findViewById(R.id.button_commit).performClick();
    AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void blankFieldsAndBadKeywordsAreRefusedAndTheFormStaysOpen() {
    CustomThemeRulesActivity screen = ThemeRuleScreens.open();
    ThemeRuleScreens.theme(screen, "营商环境").findViewById(R.id.text_theme_manager).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_add_rule);
    ThemeMonitorCreateRule form = ThemeRuleScreens.next(screen, ThemeMonitorCreateRule.class);
    // A name of only spaces is refused like an empty one, and so are keywords of only spaces.
    assertEquals("请输入规则名称", commit(form, "  ", "招商"));
    assertEquals("请输入主题关键词", commit(form, "招商", "  "));
    // unbalanced brackets pass the app and are refused by the server with its message
    assertTrue(commit(form, "招商", "(招商|引资").startsWith("关键词格式错误"));
    assertFalse(form.isFinishing());
    // Nothing was saved by the refused commits: the list has no 招商 rule yet.
    assertFalse(ThemeRuleScreens.texts(screen).contains("招商"));
    // the same form saves once the keywords are fixed
    assertEquals("提交成功！", commit(form, "招商", "(招商|引资)"));
    assertTrue(form.isFinishing());
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).contains("招商"));
  }
}
