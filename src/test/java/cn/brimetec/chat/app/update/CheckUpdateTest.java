/*
 * Runs the update flow from the 我的 page. The check against the stub server shows a dialog offering
 * V1.1.0. Tapping 立即更新 binds UpdateService, which downloads the stub APK, posts a finished
 * notification and starts the installer. bindService does not start a service by itself under the
 * test runner, so the test creates the service and registers its binder before the tap.
 */
package cn.brimetec.chat.app.update;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tap;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.brimetec.chat.app.constant.UrlConstants;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.update.service.UpdateService;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {
  @Test
  public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    tapRow(main, "检查更新");
    // The version check answers off the main thread, so the test polls until the dialog with the
    // update text exists.
    waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_update) != null);
    View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertTrue(visibleTexts(dialog).contains("发现新版本！！（V1.1.0）"));

    // the system's part: binding the app's UpdateService
    Intent bind = new Intent(main, UpdateService.class).putExtra("url", UrlConstants.getBaseUrl() + "stub/download/app-release.apk");
    // The binder from onBind for this same intent is what the app's bindService call receives.
    UpdateService service = Robolectric.buildService(UpdateService.class, bind).create().get();
    shadowOf(main.getApplication()).setComponentNameAndServiceForBindService(
        new ComponentName(main, UpdateService.class), service.onBind(bind));
    // The package manager is set to report that this app may request package installs.
    shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
    tap(dialog, "立即更新");
    assertEquals("开始下载!!", ShadowToast.getTextOfLatestToast());
    waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    Intent install = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    // A non-empty file at the path VersionHelper gives shows the download wrote bytes.
    assertTrue(VersionHelper.get().getApkFile().length() > 0);
    // The first posted notification is taken as the download's.
    Notification done = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    assertEquals("下载完成", shadowOf(done).getContentTitle());
  }
}
