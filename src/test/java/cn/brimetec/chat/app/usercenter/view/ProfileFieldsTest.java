/*
 * Checks that nickname, address and remark edits are saved and shown. For each row it clicks the
 * personal information row, types the value in the editor that opens, commits, waits until the
 * editor is finishing and reads the matching label on the same information screen. It then opens a
 * second information screen from the 我的 page and expects all three values there too.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.page;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileFieldsTest {
  @Test
  @SuppressWarnings("unchecked")
  public void nicknameAddressAndRemarkAreSaved() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    page(main).findViewById(R.id.linear_usermessage_top).performClick();
    PersonalInformationActivity info = next(main, PersonalInformationActivity.class);
    // Each row: the information row to click, the editor class it must start, the editor's field
    // id, the value to type, and the information label id that must then show it.
    Object[][] rows = {
        {R.id.relative_nickname, NickNameSettingActivity.class, R.id.edit_nickname, "小明", R.id.text_nickname},
        {R.id.relative_address, AddressSettingActivity.class, R.id.edit_address, "明泰市新华路1号", R.id.text_address},
        {R.id.relative_remark, NotesSettingActivity.class, R.id.edit_notes, "负责评论引导", R.id.text_remark}};
    for (Object[] row : rows) {
      info.findViewById((int) row[0]).performClick();
      Activity edit = next(info, (Class<Activity>) row[1]);
      ((EditText) edit.findViewById((int) row[2])).setText((String) row[3]);
      edit.findViewById(R.id.button_commit).performClick();
      // Polling for isFinishing makes the label check wait until the commit has closed the editor.
      waitFor(edit::isFinishing);
      // info is the screen that started the editor, so its label has to update without being
      // rebuilt.
      assertEquals(row[3], text(info, (int) row[4]));
    }
    // a fresh personal data page shows the new values too
    page(main).findViewById(R.id.linear_usermessage_top).performClick();
    // next builds a new activity from the new intent, so these labels are read from a screen that
    // did not see the edits happen.
    PersonalInformationActivity again = next(main, PersonalInformationActivity.class);
    for (Object[] row : rows) {
      assertEquals(row[3], text(again, (int) row[4]));
    }
  }
}
