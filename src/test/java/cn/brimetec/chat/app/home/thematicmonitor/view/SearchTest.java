/*
 * Searches the theme list by keyword. An empty keyword only toasts and keeps the search field
 * open. A real keyword opens a dialog of results, and its sort toggle reverses their order. A
 * second test checks that loading more after the last page ends cleanly without adding rows.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Keyword search of the theme list and its sort toggle (J12). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void keywordOpensTheResultsAndTheToggleReversesThem() throws Exception {
    ThematicMonitorActivity activity = ThemeScreens.subscribeAll();
    ThemeScreens.loaded(activity, 0);
    activity.findViewById(R.id.image_search).performClick();
    EditText edit = activity.findViewById(R.id.edit_search);
    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertEquals("请输入内容！！", ShadowToast.getTextOfLatestToast());
    // The search field stays open after the empty search.
    assertTrue(activity.findViewById(R.id.frame_search).isShown());

    edit.setText("地铁");
    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // The results dialog's decor view serves as the root for its view lookups.
    View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertEquals("地铁", ((TextView) dialog.findViewById(R.id.text_keyword)).getText().toString());
    RecyclerView results = dialog.findViewById(R.id.recycler);
    waitFor(() -> ThemeScreens.titles(results).equals(Arrays.asList(
        "明泰地铁3号线今日开通试运营 沿线居民出行更便捷", "地铁3号线开通现场直击", "地铁3号线开通 市民点赞出行更方便")));
    // The sort toggle reverses the three matches.
    dialog.findViewById(R.id.linear_sort).performClick();
    waitFor(() -> ThemeScreens.titles(results).equals(Arrays.asList(
        "地铁3号线开通 市民点赞出行更方便", "地铁3号线开通现场直击", "明泰地铁3号线今日开通试运营 沿线居民出行更便捷")));
  }

  @Test
  public void anEmptyNextPageEndsTheLoadMore() throws Exception {
    ThematicMonitorActivity activity = ThemeScreens.subscribeAll();
    ThemeScreens.loaded(activity, 0);
    // 20 of the day's 34 articles name 泰, so the next page is empty
    ThemeScreens.page(activity, 0).search("泰");
    View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    RecyclerView results = dialog.findViewById(R.id.recycler);
    // The first page already holds 20 rows, every match.
    waitFor(() -> results.getAdapter().getItemCount() == 20);
    SmartRefreshLayout refresh = dialog.findViewById(R.id.refreshLayout);
    // autoLoadMore() returning true shows that the load was started.
    assertTrue(ThemeScreens.settle(refresh).autoLoadMore());
    // the empty page comes back within seconds, and the footer must have closed by then
    long asked = System.currentTimeMillis();
    // Waiting past 3000 ms lets the empty reply arrive; state None means the footer finished
    // rather than staying in loading.
    waitFor(() -> System.currentTimeMillis() - asked > 3000 && refresh.getState() == RefreshState.None);
    // The empty page adds nothing, so the count stays 20.
    assertEquals(20, results.getAdapter().getItemCount());
  }
}
