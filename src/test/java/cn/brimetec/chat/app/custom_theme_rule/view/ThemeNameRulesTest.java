/*
 * Checks that bad theme names are refused both when adding and when renaming, and that the dialogs
 * stay open with nothing changed. Some refusals come from the app's own checks and others from the
 * stub server; confirm returns whichever toast arrives.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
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
public class ThemeNameRulesTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  /** Types the name and confirms; waits for the toast it gives. */
  private static String confirm(Dialog dialog, int field, int button, String name) {
    // Reset so that waitFor returns only on the toast this confirm causes.
    ShadowToast.reset();
    ((EditText) dialog.findViewById(field)).setText(name);
    dialog.findViewById(button).performClick();
    // Server refusals arrive asynchronously, so the toast is polled for rather than read at once.
    AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void newThemeNamesThatAreEmptyBlankOrTakenAreRefused() {
    CustomThemeRulesActivity screen = ThemeRuleScreens.open();
    screen.findViewById(R.id.text_custom_theme).performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.linear_1).performClick();
    Dialog add = ShadowDialog.getLatestDialog();
    View button = add.findViewById(R.id.button_confirm);
    // An empty field leaves the confirm button disabled. performClick still runs its click
    // listener, which is how the next step reaches the handler.
    assertFalse(button.isEnabled());
    // the click handler checks again and sends nothing
    assertEquals("主题名称不能为空！！", confirm(add, R.id.edt_theme_name, R.id.button_confirm, ""));
    // blank passes the app's check; the server's message is shown
    assertEquals("主题名称不能为空", confirm(add, R.id.edt_theme_name, R.id.button_confirm, "  "));
    assertEquals("主题名称已存在", confirm(add, R.id.edt_theme_name, R.id.button_confirm, "营商环境"));
    // The dialog stays open after a refused name, and the list still has its two themes.
    assertTrue(add.isShowing());
    assertEquals(2, screen.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recycler)
        .getAdapter().getItemCount());
  }

  @Test
  public void renameRefusesEmptyUnchangedAndTakenNamesAndKeepsTheOldName() {
    CustomThemeRulesActivity screen = ThemeRuleScreens.open();
    ThemeRuleScreens.theme(screen, "营商环境").findViewById(R.id.text_theme_manager).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_edit_theme);
    Dialog rename = ShadowDialog.getLatestDialog();
    assertEquals("请输入主题名称", confirm(rename, R.id.edit_theme_name, R.id.text_confirm, ""));
    // With the field empty, the rename button is disabled, as in the add dialog.
    assertFalse(rename.findViewById(R.id.text_confirm).isEnabled());
    // Submitting the current name unchanged is refused with its own message.
    assertEquals("请输入新的主题名称", confirm(rename, R.id.edit_theme_name, R.id.text_confirm, "营商环境"));
    assertEquals("主题名称已存在", confirm(rename, R.id.edit_theme_name, R.id.text_confirm, "我的关注"));
    rename.findViewById(R.id.text_cancel).performClick();
    // Idling lets the cancelled dialog close before the card is used again.
    shadowOf(Looper.getMainLooper()).idle();
    // the refused name was not kept: the card and a new rename dialog still show the old one
    ThemeRuleScreens.theme(screen, "营商环境").findViewById(R.id.text_theme_manager).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_edit_theme);
    assertEquals("营商环境",
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_theme_name)).getText().toString());
  }
}
