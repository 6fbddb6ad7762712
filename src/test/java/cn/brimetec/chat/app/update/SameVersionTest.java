/*
 * Checks for updates when the installed version code equals the released one: a dialog shows
 * 当前版本已是最新版本 and closes by itself, and no update dialog follows.
 */
package cn.brimetec.chat.app.update;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import cn.brimetec.chat.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SameVersionTest {
  @Test
  public void theReleasedVersionIsAlreadyInstalled() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    // the installed app is the released version 2
    shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).setLongVersionCode(2);
    tapRow(main, "检查更新");
    Dialog dialog = ShadowDialog.getLatestDialog();
    waitFor(() -> visibleTexts(dialog.getWindow().getDecorView()).contains("当前版本已是最新版本"));
    // The first wait shows the message, the second that the dialog then closes.
    waitFor(() -> !dialog.isShowing());
    // assertSame proves no later dialog was created after the message one.
    assertSame(dialog, ShadowDialog.getLatestDialog()); // no update offered
  }
}
