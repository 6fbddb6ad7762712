/*
 * Checks the rules of the new-topic editor. Commit is enabled only while both the name and the
 * keyword are non-empty, and a save the server refuses leaves the editor open with the server's
 * message. Setup opens the list, waits for it to load and opens the editor from the toolbar,
 * keeping both activities in fields for the tests.
 */
package cn.brimetec.chat.app.home.analyse.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnalyseTopicRulesTest {
  private AnalyseActivity list;
  private AnalyseSetTopicActivity create;

  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
    list = AnalyseScreens.openFromMain();
    // The list must have loaded before the editor opens, so the row count checked later is that of
    // the loaded list.
    AnalyseScreens.waitText(list, "地铁3号线开通");
    list.findViewById(R.id.text_route_custom).performClick();
    create = AnalyseScreens.next(list, AnalyseSetTopicActivity.class);
  }

  @Test
  public void commitNeedsANameAndAKeyword() {
    EditText name = create.findViewById(R.id.edit_name);
    EditText keyword = create.findViewById(R.id.edit_keyword);
    assertFalse(create.findViewById(R.id.button_commit).isEnabled());
    name.setText("暴雨防汛");
    assertFalse(create.findViewById(R.id.button_commit).isEnabled());
    keyword.setText("暴雨");
    assertTrue(create.findViewById(R.id.button_commit).isEnabled());
    // Clearing the name turns commit off again, so the button follows every edit.
    name.setText("");
    assertFalse(create.findViewById(R.id.button_commit).isEnabled());
  }

  @Test
  public void aRefusedSaveShowsTheServersMessageAndStays() {
    ((EditText) create.findViewById(R.id.edit_name)).setText("地铁3号线开通");
    ((EditText) create.findViewById(R.id.edit_keyword)).setText("地铁");
    create.findViewById(R.id.button_commit).performClick();
    waitFor(() -> "专题名称已存在".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(create.isFinishing());
    // The list still holds its two topics, so the refused save added nothing.
    assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount());
  }
}
