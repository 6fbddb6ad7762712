/*
 * Shows that a user whose themes were all removed gets an empty state with an add button, and that
 * adding a theme from it fills the list again.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EmptyThemeListTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void anEmptyListOffersToAddATheme() {
    AppTestSupport.login("demo", "demo123");
    // the user's two themes (ids 5 and 6) were deleted on another device
    ThemeRuleScreens.elsewhere((present, done) -> present.deleteTheme(5, done));
    ThemeRuleScreens.elsewhere((present, done) -> present.deleteTheme(6, done));
    // Created only after both deletions, so its first load already sees no themes.
    CustomThemeRulesActivity screen = Robolectric.buildActivity(CustomThemeRulesActivity.class).setup().get();
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).equals(List.of("暂无数据", "新建主题")));
    // The add button sits in the layout that the recycler shows for the empty state.
    ThemeRuleScreens.layout(screen.findViewById(R.id.recycler)).findViewById(R.id.text_add).performClick();
    Dialog add = ShadowDialog.getLatestDialog();
    ((EditText) add.findViewById(R.id.edt_theme_name)).setText("食品药品");
    add.findViewById(R.id.button_confirm).performClick();
    // A new theme without rules is listed as its name, the text after it and the no-rules text.
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).equals(List.of("食品药品", "管理", "暂无规则")));
  }
}
