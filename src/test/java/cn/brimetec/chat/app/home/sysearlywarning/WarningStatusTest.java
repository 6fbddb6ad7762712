/*
 * Marks the first warning of tab 0 as handled through its bottom-bar dialog, then checks that the
 * tab totals move by one. Tab 1 drops from 6 to 5 and tab 3 rises from 1 to 2. Tab 0 stays at 9
 * because the row only changes status.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.rows;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.tab;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.total;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarningStatusTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
  }

  @Test
  public void markingAWarningHandledMovesItBetweenStatusTabs() {
    SysEarlyWarningActivity screen = WarningScreens.open();
    // The starting totals must be in place first, or the later counts could not prove a move.
    waitFor(() -> total(tab(screen, 3)).equals("总信息:1条") && total(tab(screen, 1)).equals("总信息:6条"));
    String title = ((TextView) rows(tab(screen, 0)).getChildAt(0).findViewById(R.id.text_title)).getText().toString();

    rows(tab(screen, 0)).getChildAt(0).findViewById(R.id.sys_linear_bottom).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // text_status_3 sends the row to tab 3, which the final title check confirms.
    dialog.findViewById(R.id.text_status_3).performClick();
    waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(dialog.isShowing());

    waitFor(() -> total(tab(screen, 3)).equals("总信息:2条") && total(tab(screen, 1)).equals("总信息:5条"));
    assertEquals("总信息:9条", total(tab(screen, 0)));
    // The moved row now heads tab 3's list.
    assertEquals(title, ((TextView) rows(tab(screen, 3)).getChildAt(0).findViewById(R.id.text_title)).getText().toString());
  }
}
