/*
 * Checks the early-warning rule form against bad input, opening it straight from the custom rule
 * list. Commit stays disabled until both a name and a level are set, and goes back to disabled
 * when the name is cleared. A keyword with an unmatched parenthesis passes the screen's checks but
 * is refused by the server, which leaves the form open with the keyword kept. A level picked after
 * that refusal, together with a valid keyword, is then used to save the rule.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.sysearlywarnning;

import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.custom_theme_rule.view.CustomSysWarningRulesActivity;
import cn.brimetec.chat.app.home.sysearlywarning.WarningScreens;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarningRuleFormFaultsTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
  }

  @Test
  public void emptyOrMalformedFieldsAreRefused() {
    CustomSysWarningRulesActivity rules = Robolectric.buildActivity(CustomSysWarningRulesActivity.class).setup().get();
    rules.findViewById(R.id.text_route_custom).performClick();
    SysEarLyWarnningCreateRules form = WarningScreens.next(rules, SysEarLyWarnningCreateRules.class);
    View commit = form.findViewById(R.id.button_commit);
    EditText name = form.findViewById(R.id.edit_rule_name);
    EditText keyword = form.findViewById(R.id.edit_subject_key);
    name.setText("测试");
    // The screen's own checks accept this keyword with an unmatched parenthesis; only the server
    // refuses it.
    keyword.setText("(暴雨");
    assertFalse(commit.isEnabled());
    form.findViewById(R.id.et_theme_name).performClick();
    WarningScreens.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), R.id.text_name, "蓝色舆情");
    assertTrue(commit.isEnabled());
    // Clearing the name turns commit off again, even with a level already picked.
    name.setText("");
    assertFalse(commit.isEnabled());
    name.setText("测试");

    // Past the screen's own checks, the server's refusal shows and the input stays for a fix.
    commit.performClick();
    // String.valueOf keeps a missing toast from throwing, and startsWith allows more text after
    // the server's message.
    waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("关键词格式错误"));
    assertFalse(form.isFinishing());
    assertEquals("(暴雨", keyword.getText().toString());

    // A level picked after the refusal is the one the rule is saved with.
    form.findViewById(R.id.et_theme_name).performClick();
    WarningScreens.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), R.id.text_name, "一般舆情");
    // The keyword is replaced, so the only other change from the refused submit is the level.
    keyword.setText("暴雨");
    commit.performClick();
    View list = rules.findViewById(R.id.recycler);
    // The rule lands two places below 一般舆情, after 民生关注, not under 蓝色舆情, the level picked first.
    waitFor(() -> form.isFinishing() && visibleTexts(list).indexOf("测试") == visibleTexts(list).indexOf("一般舆情") + 2);
  }
}
