/*
 * Checks the search screen's rules through its UI: a blank keyword, a tapped hot entry, a history
 * tag, a single source tab and a session the backend no longer knows. open() builds MainActivity
 * on the 舆情 tab with a fresh backend, taps the search bar and follows into HomeSearchActivity. It
 * keeps the screen, its root and its edit box in fields for the test. Results are read through
 * HomeSearchTest.list, which gives null until the result pager is shown.
 */
package cn.brimetec.chat.app.home.view;

import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search rules: blank keywords, hot entries, history tags, one-source tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchRulesTest {
  /**
   * Set by open() or by the test itself; JUnit makes a new instance for each test, so nothing
   * carries over between tests.
   */
  private HomeSearchActivity mSearch;
  private View mRoot;
  private EditText mEdit;

  private void open() throws Exception {
    MainActivity main = HomePages.main(R.id.yuqing);
    main.findViewById(R.id.relative_search).performClick();
    mSearch = HomePages.follow(main, HomeSearchActivity.class);
    mRoot = mSearch.getWindow().getDecorView();
    mEdit = mSearch.findViewById(R.id.edit_search);
    // Waits until both a hot entry and a source tab label show, so the hot view and the tabs have
    // loaded before the test types or taps.
    waitFor(() -> visibleTexts(mRoot).contains("暴雨橙色预警") && visibleTexts(mRoot).contains("微博"));
  }

  /** Taps the tag or tab (a text inside its clickable holder) shown under group. */
  private static void tap(View group, String label) {
    ((View) HomePages.find(group, TextView.class, label).getParent()).performClick();
  }

  @Test
  public void blankKeywordHotEntryAndHistory() throws Exception {
    open();
    // Every test taps this area before typing into the edit box.
    mSearch.findViewById(R.id.linear_searchclick).performClick();
    mEdit.setText("  ");
    // The search action with only spaces shows a toast and no result pager.
    mEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertEquals("请输入内容！！", ShadowToast.getTextOfLatestToast());
    assertFalse(mSearch.findViewById(R.id.viewpager).isShown());

    // Tapping a hot entry both fills the edit box with it and runs the search, as the next two
    // checks show.
    HomePages.tapRow(mRoot, "暴雨橙色预警");
    waitFor(() -> HomeSearchTest.list(mRoot) != null && visibleTexts(mRoot).contains("气象台发布暴雨橙色预警"));
    assertEquals("暴雨橙色预警", mEdit.getText().toString());

    // Clearing brings back the hot view, now with the keyword as a history tag that searches again.
    mSearch.findViewById(R.id.image_clear).performClick();
    // Runs the clear tap's posted work before checking that the history area is shown.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(mSearch.findViewById(R.id.relative_history).isShown());
    tap(mSearch.findViewById(R.id.flowlayout), "暴雨橙色预警");
    waitFor(() -> "暴雨橙色预警".equals(mEdit.getText().toString()) && visibleTexts(mRoot).contains("气象台发布暴雨橙色预警"));
  }

  @Test
  public void sourceTabShowsOnlyItsSource() throws Exception {
    open();
    mSearch.findViewById(R.id.linear_searchclick).performClick();
    mEdit.setText("地铁");
    mEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    waitFor(() -> HomeSearchTest.list(mRoot) != null && HomeSearchTest.list(mRoot).getAdapter().getItemCount() == 3);

    // Selecting the 微博 tab moves the pager to page 2, and that page holds only the one result from
    // its source.
    tap(mSearch.findViewById(R.id.tablayout), "微博");
    waitFor(() -> ((ViewPager) mSearch.findViewById(R.id.viewpager)).getCurrentItem() == 2
        && HomeSearchTest.list(mRoot) != null
        && HomeSearchTest.list(mRoot).getAdapter().getItemCount() == 1
        && visibleTexts(HomeSearchTest.list(mRoot)).contains("地铁3号线开通 市民点赞出行更方便"));
  }

  @Test
  public void staleSessionLeavesNoTabsAndSearchDoesNotCrash() throws Exception {
    MainActivity main = HomePages.main(R.id.yuqing);
    AppTestSupport.restartServer(); // the backend forgot the session
    // The app still holds the token from its login, so opening search now gets the invalid-token
    // toast and no source tabs.
    main.findViewById(R.id.relative_search).performClick();
    mSearch = HomePages.follow(main, HomeSearchActivity.class);
    waitFor(() -> "无效的登录令牌".equals(ShadowToast.getTextOfLatestToast()));
    mEdit = mSearch.findViewById(R.id.edit_search);
    mSearch.findViewById(R.id.linear_searchclick).performClick();
    mEdit.setText("地铁");
    mEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // With no tabs loaded, the search action must still not show the result pager or throw.
    assertFalse(mSearch.findViewById(R.id.viewpager).isShown());
  }
}
