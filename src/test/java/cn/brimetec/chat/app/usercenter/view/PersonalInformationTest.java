/*
 * Edits the personal data screen opened from the 我的 page's top block. The first test changes the
 * avatar through an album pick, then sex, then occupation. Each change is confirmed by a toast or
 * by the cached login data. A freshly built screen must then show the saved sex and occupation.
 * The second test stops the server while the occupation list is open and expects the label to fall
 * back to the occupation saved before.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.stopServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.page;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.relayout;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tap;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {
  @Test
  public void avatarSexAndOccupationAreSaved() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    page(main).findViewById(R.id.linear_usermessage_top).performClick();
    PersonalInformationActivity info = next(main, PersonalInformationActivity.class);

    // avatar from the album: compressed, uploaded, then saved to the staff record by 我的
    shadowOf(info.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    info.findViewById(R.id.relative_head).performClick();
    tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
    relayout(info);
    // The for-result entry keeps the exact intent that the result below must answer.
    Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    File photo = new File(info.getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      // Writes a 40 by 40 PNG into the app's cache directory so the returned Uri points at a
      // readable image.
      Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // Delivers RESULT_OK with the file Uri as data, which starts the compress and upload path.
    shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    // The poll reads this object taken before the upload, so it passes only if the staff note is
    // updated on the cached instance itself.
    LoginBean.DataBean cached = AppData.get().getCurrentLoginBean().getData();
    // The uploaded avatar's address is expected in the staff note field, pointing at the local
    // server's file path.
    waitFor(() -> cached.getStaff().getNote().startsWith("http://127.0.0.1:8089/file/"));
    assertEquals("上传头像成功！！", ShadowToast.getTextOfLatestToast());

    info.findViewById(R.id.relative_sex).performClick();
    tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
    waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

    info.findViewById(R.id.relative_occupation).performClick();
    // The occupation list loads asynchronously, so the dialog's recycler must exist before an item
    // can be tapped.
    waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler) != null);
    Dialog jobs = ShadowDialog.getLatestDialog();
    tap(jobs.getWindow().getDecorView(), "教师");
    // The saved occupation is checked in the cached login data instead of a toast.
    waitFor(() -> "教师".equals(AppData.get().getCurrentLoginBean().getData().getStaff().getJobType()));
    // Choosing an item must also close the dialog.
    assertFalse(jobs.isShowing());

    // a fresh personal data page shows what was saved
    page(main).findViewById(R.id.linear_usermessage_top).performClick();
    PersonalInformationActivity again = next(main, PersonalInformationActivity.class);
    assertEquals("女", text(again, R.id.text_sex));
    assertEquals("教师", text(again, R.id.text_occupation));
  }

  @Test
  public void aFailedOccupationSaveShowsTheSavedOccupationAgain() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    page(main).findViewById(R.id.linear_usermessage_top).performClick();
    PersonalInformationActivity info = next(main, PersonalInformationActivity.class);
    info.findViewById(R.id.relative_occupation).performClick();
    waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler) != null);
    // Stopping the server after the list has loaded means the chosen occupation cannot be saved.
    stopServer();
    tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "教师");
    // The label must return to 网评员, the occupation held before the attempt, rather than keep
    // showing the tapped choice.
    waitFor(() -> "网评员".equals(text(info, R.id.text_occupation)));
  }
}
