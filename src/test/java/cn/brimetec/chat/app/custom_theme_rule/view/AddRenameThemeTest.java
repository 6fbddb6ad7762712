/*
 * Checks adding a theme through the popup's first entry and renaming an existing theme through its
 * manager dialog, each against a freshly restarted stub server. Both steps wait for the new name
 * to appear in the list before checking the toast and that the dialog closed.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddRenameThemeTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void addsAThemeFromThePopupAndRenamesOne() {
    CustomThemeRulesActivity screen = ThemeRuleScreens.open();
    screen.findViewById(R.id.text_custom_theme).performClick();
    // The popup opened by the custom theme button is read back from the application shadow.
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.linear_1).performClick();
    Dialog add = ShadowDialog.getLatestDialog();
    ((EditText) add.findViewById(R.id.edt_theme_name)).setText("食品药品");
    add.findViewById(R.id.button_confirm).performClick();
    // The save goes over the network, so the list is polled until the new name shows.
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).contains("食品药品"));
    assertEquals("新增主题成功", ShadowToast.getTextOfLatestToast());
    assertFalse(add.isShowing());

    ThemeRuleScreens.theme(screen, "营商环境").findViewById(R.id.text_theme_manager).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_edit_theme);
    Dialog rename = ShadowDialog.getLatestDialog();
    EditText name = rename.findViewById(R.id.edit_theme_name);
    // The rename dialog opens prefilled with the theme's current name.
    assertEquals("营商环境", name.getText().toString());
    name.setText("营商服务");
    rename.findViewById(R.id.text_confirm).performClick();
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(screen).contains("营商服务"));
    assertEquals("修改主题成功", ShadowToast.getTextOfLatestToast());
    // The old name must be gone, which shows the card was renamed rather than a second theme
    // added.
    assertFalse(ThemeRuleScreens.texts(screen).contains("营商环境"));
    assertFalse(rename.isShowing());
  }
}
