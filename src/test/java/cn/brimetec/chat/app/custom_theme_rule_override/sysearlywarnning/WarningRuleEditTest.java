/*
 * Creates an early-warning rule from the custom rule list and then renames it, checking the form
 * at each stage. The create form keeps commit disabled until a level is picked, and its or button
 * joins keywords with a bar. After the save, the list shows the rule under its level and the
 * warning screen behind reloads. The edit form opens titled 修改规则, with the saved level locked and
 * the keywords filled in, and saving it replaces the rule's name in the list.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.sysearlywarnning;

import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.custom_theme_rule.view.CustomSysWarningRulesActivity;
import cn.brimetec.chat.app.home.sysearlywarning.SysEarlyWarningActivity;
import cn.brimetec.chat.app.home.sysearlywarning.WarningScreens;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarningRuleEditTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
  }

  @Test
  public void createThenRenameARule() {
    SysEarlyWarningActivity screen = WarningScreens.open();
    screen.findViewById(R.id.text_route_custom).performClick();
    // WarningScreens.next builds the rules activity from the intent the warning screen started,
    // keeping it alive behind the forms.
    CustomSysWarningRulesActivity rules = WarningScreens.next(screen, CustomSysWarningRulesActivity.class);
    View list = rules.findViewById(R.id.recycler);
    waitFor(() -> visibleTexts(list).contains("民生关注"));

    rules.findViewById(R.id.text_route_custom).performClick();
    SysEarLyWarnningCreateRules create = WarningScreens.next(rules, SysEarLyWarnningCreateRules.class);
    assertEquals("新建规则", ((TextView) create.findViewById(R.id.text_title)).getText().toString());
    View commit = create.findViewById(R.id.button_commit);
    ((EditText) create.findViewById(R.id.edit_rule_name)).setText("极端天气");
    EditText keyword = create.findViewById(R.id.edit_subject_key);
    keyword.setText("暴雨");
    // The or button adds the bar separator, so the word appended next forms 暴雨|积水.
    create.findViewById(R.id.tv_or).performClick();
    keyword.append("积水");
    assertEquals("暴雨|积水", keyword.getText().toString());
    // A name and keywords without a level still leave commit disabled.
    assertFalse(commit.isEnabled());
    create.findViewById(R.id.et_theme_name).performClick();
    // Picks the row whose text_name is 一般舆情 in the level dialog.
    WarningScreens.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), R.id.text_name, "一般舆情");
    assertTrue(commit.isEnabled());
    commit.performClick();
    // The toast and the form closing are awaited together, since either can come first.
    waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()) && create.isFinishing());
    // In the list 一般舆情 is followed by 民生关注, so the new rule lands two places below the level,
    // after that existing rule.
    waitFor(() -> visibleTexts(list).indexOf("极端天气") == visibleTexts(list).indexOf("一般舆情") + 2);
    // The warning list behind reloads with the new rule's hits.
    waitFor(() -> WarningScreens.total(WarningScreens.tab(screen, 0)).equals("总信息:11条"));

    ((View) find(list, TextView.class, "极端天气").getParent()).findViewById(R.id.frame_more).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.linear_edit_rule).performClick();
    SysEarLyWarnningCreateRules edit = WarningScreens.next(rules, SysEarLyWarnningCreateRules.class);
    assertEquals("修改规则", ((TextView) edit.findViewById(R.id.text_title)).getText().toString());
    assertEquals("一般舆情", ((TextView) edit.findViewById(R.id.et_theme_name)).getText().toString());
    // The level cannot be changed while editing.
    assertFalse(edit.findViewById(R.id.et_theme_name).isEnabled());
    assertEquals("暴雨|积水", ((TextView) edit.findViewById(R.id.edit_subject_key)).getText().toString());
    ((EditText) edit.findViewById(R.id.edit_rule_name)).setText("暴雨积水");
    edit.findViewById(R.id.button_commit).performClick();
    // The rename is done only when the form has closed, the new name shows and the old one is
    // gone.
    waitFor(() -> edit.isFinishing() && visibleTexts(list).contains("暴雨积水") && !visibleTexts(list).contains("极端天气"));
  }
}
