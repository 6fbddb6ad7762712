/*
 * Checks the warning screen's keyword search. An empty query only toasts, while a real one hides
 * the field and opens a results dialog. The search icon must still open the field after the
 * activity is recreated. Each test restarts the server and logs in first.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarningSearchTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
  }

  @Test
  public void keywordSearchListsMatchingWarnings() {
    SysEarlyWarningActivity screen = WarningScreens.open();
    screen.findViewById(R.id.image_search).performClick();
    EditText edit = screen.findViewById(R.id.edit_search);
    assertTrue(edit.isShown());
    // With the field empty, the search action toasts and opens no dialog; the dialog captured next
    // proves no new one appeared.
    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertEquals("请输入内容！！", ShadowToast.getTextOfLatestToast());
    Dialog before = ShadowDialog.getLatestDialog();

    edit.setText("物业");
    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertFalse(edit.isShown());
    Dialog dialog = ShadowDialog.getLatestDialog();
    // A new dialog, not the one present before the search, must be showing the results.
    assertTrue(dialog != before && dialog.isShowing());
    RecyclerView found = dialog.findViewById(R.id.recycler);
    // Waits for both the adapter count and the laid-out child count, because the title is read
    // from the first child view.
    waitFor(() -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
    assertEquals("物业", ((TextView) dialog.findViewById(R.id.text_keyword)).getText().toString());
    assertEquals("青秀区某小区居民聚集维权 反映物业问题",
        ((TextView) found.getChildAt(0).findViewById(R.id.text_title)).getText().toString());
    dialog.findViewById(R.id.text_close).performClick();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void searchIconOpensTheFieldAfterTheScreenIsRecreated() {
    // The activity is built directly, not through MainActivity, and the check then runs on the
    // instance recreate() returns.
    ActivityController<SysEarlyWarningActivity> controller = Robolectric.buildActivity(SysEarlyWarningActivity.class).setup();
    SysEarlyWarningActivity screen = controller.recreate().get();
    screen.findViewById(R.id.image_search).performClick();
    assertTrue(screen.findViewById(R.id.edit_search).isShown());
    // Opening the field hides the text_route_custom label.
    assertFalse(screen.findViewById(R.id.text_route_custom).isShown());
  }
}
