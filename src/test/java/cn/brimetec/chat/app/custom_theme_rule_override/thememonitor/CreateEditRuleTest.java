/*
 * Drives the custom theme rules screen under Robolectric, from a theme's manager dialog to the
 * add-rule form and back. The form builds a keyword expression from its bracket, or and with
 * buttons, commits it, and the saved rule is then opened again for editing. Each step waits on the
 * form finishing and on the list text changing, because the save goes to the server and the list
 * refresh arrives later. Setup restarts the server so every run starts from the same themes and
 * rules.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.thememonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.custom_theme_rule.view.CustomThemeRulesActivity;
import cn.brimetec.chat.app.custom_theme_rule.view.ThemeRuleScreens;

import com.mingtai.wp.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateEditRuleTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  /**
   * Reads a TextView of the form by id; used for the title, theme and keyword fields, which the
   * form fills itself.
   */
  private static String text(ThemeMonitorCreateRule form, int id) {
    return ((TextView) form.findViewById(id)).getText().toString();
  }

  @Test
  public void addsARuleToAThemeAndEditsIt() {
    CustomThemeRulesActivity screen = ThemeRuleScreens.open();
    ThemeRuleScreens.theme(screen, "营商环境").findViewById(R.id.text_theme_manager).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_add_rule);
    ThemeMonitorCreateRule form = ThemeRuleScreens.next(screen, ThemeMonitorCreateRule.class);
    assertEquals("新建规则", text(form, R.id.text_title));
    assertEquals("营商环境", text(form, R.id.et_theme_name));
    // A new form starts with commit disabled, since the name and keywords are still empty.
    assertFalse(form.findViewById(R.id.button_commit).isEnabled());
    ((EditText) form.findViewById(R.id.edit_rule_name)).setText("政务服务");
    EditText key = form.findViewById(R.id.edit_subject_key);
    // The operator buttons add their symbols to the keyword field while the words are appended, so
    // the order of clicks and appends decides the result: (, 政务, |, 审批, ), +, 办事 gives the string
    // checked below.
    form.findViewById(R.id.tv_left_bracket).performClick();
    key.append("政务");
    form.findViewById(R.id.tv_or).performClick();
    key.append("审批");
    form.findViewById(R.id.tv_right_bracket).performClick();
    form.findViewById(R.id.tv_with).performClick();
    key.append("办事");
    assertEquals("(政务|审批)+办事", key.getText().toString());
    form.findViewById(R.id.button_commit).performClick();
    // The form finishes itself only after a successful save, so the toast is read once it is
    // finishing.
    AppTestSupport.waitFor(form::isFinishing);
    assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).contains("政务服务"));
    // saved as demo's own rule (user 1001), not under the site id 101
    assertEquals(1001, ThemeRuleScreens.savedUserId(screen, "政务服务"));
    // The theme row lists its name, the 管理 label and its rules in order, with the new rule last.
    assertEquals(List.of("营商环境", "管理", "企业服务", "政务服务"),
        AppTestSupport.visibleTexts(ThemeRuleScreens.theme(screen, "营商环境")));

    ThemeRuleScreens.rule(screen, "营商环境", "政务服务").findViewById(R.id.frame_more).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_edit_rule);
    form = ThemeRuleScreens.next(screen, ThemeMonitorCreateRule.class);
    assertEquals("修改规则", text(form, R.id.text_title));
    assertEquals("(政务|审批)+办事", text(form, R.id.edit_subject_key));
    // In edit mode the fields arrive filled, so commit is enabled without any typing.
    assertTrue(form.findViewById(R.id.button_commit).isEnabled());
    ((EditText) form.findViewById(R.id.edit_rule_name)).setText("政务办事");
    ((EditText) form.findViewById(R.id.edit_subject_key)).setText("政务+办事");
    form.findViewById(R.id.button_commit).performClick();
    AppTestSupport.waitFor(form::isFinishing);
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).contains("政务办事"));
    // Renaming replaces the old entry rather than adding a second rule next to it.
    assertFalse(ThemeRuleScreens.texts(screen).contains("政务服务"));
    // the edit was stored: opening the rule again shows the new keywords
    ThemeRuleScreens.rule(screen, "营商环境", "政务办事").findViewById(R.id.frame_more).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_edit_rule);
    assertEquals("政务+办事", text(ThemeRuleScreens.next(screen, ThemeMonitorCreateRule.class), R.id.edit_subject_key));
  }
}
