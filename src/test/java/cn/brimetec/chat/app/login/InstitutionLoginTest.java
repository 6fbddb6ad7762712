/*
 * Logs in with accounts that belong to more than one institution: the login answer makes
 * LoginActivity show a dialog sheet listing them, and clicking a row finishes the login for that
 * institution. Each test restarts the local stub server first, then polls with
 * AppTestSupport.waitFor until the next activity starts, since the requests finish off the main
 * thread.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.login.view.LoginActivity;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InstitutionLoginTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void severalInstitutionsArePickedFromTheSheet() {
    LoginActivity activity = LoginTestScreens.start();
    LoginTestScreens.submit(activity, "wangfang", "wf123456");
    RecyclerView list = sheetList();
    // The stub server lists two institutions for wangfang; row 1 is the one whose user code is
    // wangfang_qx.
    assertEquals(2, list.getAdapter().getItemCount());
    // findViewByPosition only finds rows that have been laid out, which is why sheetList measures
    // and lays out the list.
    list.getLayoutManager().findViewByPosition(1).performClick();
    AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals("wangfang_qx", AppData.get().getCurrentLoginBean().getData().getUser().getUserCode());
  }

  @Test
  public void theSheetShownAgainLogsInWithTheAccountNowTyped() {
    LoginActivity activity = LoginTestScreens.start();
    LoginTestScreens.submit(activity, "13800000002", "wf123456");
    sheetList();
    // The first sheet, shown for the phone number, is closed before a different account is typed.
    ShadowDialog.getLatestDialog().findViewById(R.id.text_close).performClick();
    LoginTestScreens.submit(activity, "wangfang", "wf123456");
    sheetList().getLayoutManager().findViewByPosition(1).performClick();
    AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    // The stored parent code follows the account typed the second time, not the phone number of
    // the first sheet.
    assertEquals("wangfang", AppData.get().getLastTimeLoginParentCode());
  }

  /** Waits for the institution sheet to show and lays out its list. */
  private static RecyclerView sheetList() {
    AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ShadowDialog.getLatestDialog().findViewById(R.id.recycler) != null);
    Dialog sheet = ShadowDialog.getLatestDialog();
    RecyclerView list = sheet.findViewById(R.id.recycler);
    // A dialog's views are not laid out here by themselves; measuring with 0, which is an
    // UNSPECIFIED spec, and laying out into a 1000 by 1000 box gives the RecyclerView room to bind
    // its rows.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 1000);
    return list;
  }
}
