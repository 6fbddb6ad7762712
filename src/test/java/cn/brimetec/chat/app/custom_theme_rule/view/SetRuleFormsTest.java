/*
 * Starts the rule forms directly with the extras their routes pass: the theme under
 * intent_key_data and the rule under intent_key_data_1, where a null rule opens the form for a new
 * rule. The first test edits a rule on the theme-rule form and then saves a new one. The second
 * checks the warning form's validation, where commit returns the toast shown right after each
 * click.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;

import com.mingtai.wp.R;

import java.io.Serializable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older rule forms (SetRuleActivity, SetWarnningRuleActivity), started with their routes' extras. */
@RunWith(RobolectricTestRunner.class)
public class SetRuleFormsTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  private static <T extends Activity> T start(Class<T> type, Serializable theme, Serializable rule) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
    intent.putExtra("intent_key_data", theme);
    intent.putExtra("intent_key_data_1", rule);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static String text(Activity form, int id) {
    return ((TextView) form.findViewById(id)).getText().toString();
  }

  /** Fills name and keywords, commits and returns the toast shown right away. */
  private static String commit(Activity form) {
    // Reset first so an older toast cannot be mistaken for this commit's result. A null return
    // means no toast was shown.
    ShadowToast.reset();
    ((EditText) form.findViewById(R.id.edit_rule_name)).setText("暴雨积水");
    ((EditText) form.findViewById(R.id.edit_subject_key)).setText("暴雨");
    form.findViewById(R.id.button_commit).performClick();
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void themeRuleFormShowsSourceLimitsResetsTheRegionAndSavesForTheUser() {
    CustomThemeRulesActivity screen = ThemeRuleScreens.open();
    ThemeList.DataDTO.RowsDTO theme = ThemeRuleScreens.themes(screen).get(1);
    ThemeList.DataDTO.RowsDTO.SubjectRuleDTO rule = theme.getSubjectRule().get(0);
    // Region type 2 with a colon-separated three-part region word gives the form a saved province,
    // city and county for the province change to drop.
    rule.setRegionWordType(2);
    rule.setRegionWord("东海省:明泰市:青秀区");
    SetRuleActivity edit = start(SetRuleActivity.class, theme, rule);
    // The rule limits no source type, yet the choices (全部 first) are shown.
    waitFor(() -> ((ViewGroup) edit.findViewById(R.id.flowlayout_source_limit)).getChildCount() > 1);
    // Another province drops the saved city and county.
    waitFor(() -> {
      // The province list loads asynchronously, so the popup is reopened each round until its
      // recycler has rows.
      edit.findViewById(R.id.text_province).performClick();
      return ((RecyclerView) popup().getContentView().findViewById(R.id.recycler)).getAdapter().getItemCount() > 0;
    });
    ThemeRuleScreens.row(popup().getContentView().findViewById(R.id.recycler), 1).performClick();
    assertEquals(List.of("北京市", "请选择市", "请选择县"),
        List.of(text(edit, R.id.text_province), text(edit, R.id.text_city), text(edit, R.id.text_county)));

    // A null rule opens the same form for a new rule on the same theme.
    SetRuleActivity create = start(SetRuleActivity.class, theme, null);
    commit(create);
    // Waits for the form to finish before reading what the server saved for the new rule.
    waitFor(create::isFinishing);
    assertEquals(1001, ThemeRuleScreens.savedUserId(screen, "暴雨积水"));
  }

  @Test
  public void warningRuleFormAsksForALevelAndChecksARetriedNewRuleAgain() {
    AppTestSupport.login("demo", "demo123");
    assertEquals("请选择预警等级", commit(start(SetWarnningRuleActivity.class, null, null)));

    // The level arrives as a FilterBean extra, so the level check passes and the next missing
    // field is reported instead.
    SetWarnningRuleActivity form = start(SetWarnningRuleActivity.class, new FilterBean("一般舆情", 4), null);
    form.findViewById(R.id.rb_territory_filter).performClick();
    assertEquals("请选择省", commit(form));
    form.findViewById(R.id.rb_default).performClick();
    assertEquals("请输入排除词！", commit(form));
    // Two refused commits on the same form leave it open.
    assertFalse(form.isFinishing());
  }
}
