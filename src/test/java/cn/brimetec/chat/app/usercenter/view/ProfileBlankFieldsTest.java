/*
 * Checks that whitespace-only text never enables a commit on the profile editors, and that a
 * custom occupation is saved. The first test logs in, goes from the 我的 page to the personal
 * information screen and opens the nickname, address and remark editors in turn; it then uses the
 * occupation chooser's 自定义 entry and saves a free-text job type, checking both the on-screen label
 * and the job type in AppData's current login. The second test clears the stored login, builds
 * each editor directly, and expects a commit to show the log-in-again toast while the editor stays
 * open.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.page;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tap;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileBlankFieldsTest {
  @Test
  @SuppressWarnings("unchecked")
  public void blankTextCannotBeCommittedAndCustomOccupationIsSaved() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    page(main).findViewById(R.id.linear_usermessage_top).performClick();
    PersonalInformationActivity info = next(main, PersonalInformationActivity.class);
    // Each row holds the personal information row to click, the editor activity that click must
    // start, and that editor's text field id; the casts these Object values need are why the
    // method suppresses unchecked warnings.
    Object[][] rows = {
        {R.id.relative_nickname, NickNameSettingActivity.class, R.id.edit_nickname},
        {R.id.relative_address, AddressSettingActivity.class, R.id.edit_address},
        {R.id.relative_remark, NotesSettingActivity.class, R.id.edit_notes}};
    for (Object[] row : rows) {
      info.findViewById((int) row[0]).performClick();
      // next throws AssertionError when the last activity info started is not this class, so a row
      // that opens the wrong editor fails here.
      Activity edit = next(info, (Class<Activity>) row[1]);
      ((EditText) edit.findViewById((int) row[2])).setText("   ");
      // Three spaces count as blank, so the commit button must already be disabled without any
      // click.
      assertFalse(edit.findViewById(R.id.button_commit).isEnabled());
    }

    // 自定义 opens the free-text editor, whose commit also refuses blank text
    info.findViewById(R.id.relative_occupation).performClick();
    // waitFor polls until the newest dialog has its recycler, so the tap below does not search the
    // dialog before its list is there.
    waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler) != null);
    // tap lays the dialog's window out, finds the visible 自定义 text and clicks the list row holding
    // it.
    tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自定义");
    // The free-text field and its commit button are looked up on the personal information screen
    // itself, not in the dialog.
    EditText custom = info.findViewById(R.id.edit_occupation);
    View commit = info.findViewById(R.id.button_commit_job);
    assertEquals(View.VISIBLE, custom.getVisibility());
    custom.setText("  ");
    // Two spaces are blank too, so the occupation commit stays disabled until real text is typed.
    assertFalse(commit.isEnabled());
    custom.setText("舆情分析师");
    assertTrue(commit.isEnabled());
    commit.performClick();
    // The label is read right after the click, while the stored job type below is only polled for.
    assertEquals("舆情分析师", text(info, R.id.text_occupation));
    waitFor(() -> "舆情分析师".equals(AppData.get().getCurrentLoginBean().getData().getStaff().getJobType()));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void withNoStoredLoginACommitAsksToLogInAgain() throws Exception {
    restartServer();
    // No login() call here: the stored login is cleared, so every editor commit below runs with no
    // current login.
    AppData.get().clearCurrentPhoneMsg();
    Object[][] rows = {
        {NickNameSettingActivity.class, R.id.edit_nickname},
        {AddressSettingActivity.class, R.id.edit_address},
        {NotesSettingActivity.class, R.id.edit_notes}};
    for (Object[] row : rows) {
      // Reset for each row, so the toast checked below is the one this row's commit showed, not
      // the previous row's.
      ShadowToast.reset();
      // Built directly with Robolectric rather than reached through the 我的 page, which this test
      // never opens.
      Activity edit = Robolectric.buildActivity((Class<? extends Activity>) row[0]).setup().get();
      ((EditText) edit.findViewById((int) row[1])).setText("新内容");
      edit.findViewById(R.id.button_commit).performClick();
      assertEquals("登录信息已经失效,请重新登录!!", ShadowToast.getTextOfLatestToast());
      // A refused commit leaves the editor open.
      assertFalse(edit.isFinishing());
    }
  }
}
