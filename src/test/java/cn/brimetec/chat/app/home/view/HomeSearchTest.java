/*
 * Drives the 舆情 search bar end to end: the hot view with its source tabs, a keyword search that
 * loads results 20 at a time with the keyword colored, and the article an item opens. list() finds
 * the result RecyclerView of the selected pager page and gives null until results show; both
 * search test classes use it. A second test checks that recreating the search screen leaves
 * exactly one hot list fragment.
 */
package cn.brimetec.chat.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.home.adapter.ViewPagerAdapter;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 舆情 search bar: source tabs, hot lists, a keyword search paged by 20 with the keyword highlighted. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {
  @Test
  public void searchFindsPagesAndOpensArticles() throws Exception {
    MainActivity main = HomePages.main(R.id.yuqing);
    main.findViewById(R.id.relative_search).performClick();
    HomeSearchActivity search = HomePages.follow(main, HomeSearchActivity.class);
    View root = search.getWindow().getDecorView();
    AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(root).contains("地铁3号线开通"));
    // The hot view must list all five source tabs before the test searches.
    assertTrue(AppTestSupport.visibleTexts(root).containsAll(java.util.Arrays.asList("全部", "微博", "Twitter", "百度热搜", "微博热搜")));

    search.findViewById(R.id.linear_searchclick).performClick();
    EditText edit = search.findViewById(R.id.edit_search);
    edit.setText("明泰");
    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // The first page holds 20 results for this keyword.
    AppTestSupport.waitFor(() -> list(root) != null && list(root).getAdapter().getItemCount() == 20);
    TextView content = list(root).getChildAt(0).findViewById(R.id.text_content);
    Spanned shown = (Spanned) content.getText();
    int at = shown.toString().indexOf("明泰");
    // The first ForegroundColorSpan must start where the keyword first occurs; if the text has no
    // span, the array index throws instead.
    assertEquals(at, shown.getSpanStart(shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0]));

    ((SmartRefreshLayout) HomePages.find(root, SmartRefreshLayout.class, shown.toString())).autoLoadMore();
    AppTestSupport.waitFor(() -> list(root).getAdapter().getItemCount() == 25);

    View row = list(root).getChildAt(0);
    String title = ((TextView) row.findViewById(R.id.text_title)).getText().toString();
    row.performClick();
    // Clicking the first row opens NewsDetailsActivity, and its toolbar title must equal the row's
    // title.
    NewsDetailsActivity page = HomePages.follow(search, NewsDetailsActivity.class);
    assertEquals(title, HomePages.title(page));
    String url = shadowOf(HomePages.webView(page)).getLastLoadedUrl();
    assertTrue(url, url.startsWith("http://127.0.0.1:8089/mobile-h5/detail.html?id="));
  }

  @Test
  public void recreatedSearchScreenKeepsOneHotList() throws Exception {
    MainActivity main = HomePages.main(R.id.yuqing);
    main.findViewById(R.id.relative_search).performClick();
    ActivityController<HomeSearchActivity> screen = Robolectric.buildActivity(HomeSearchActivity.class,
        shadowOf(main).getNextStartedActivity()).setup();
    // recreate destroys and rebuilds the activity along with its fragments, so the count below
    // catches a hot list added again next to the restored one.
    screen.recreate();
    Fragment search = screen.get().getSupportFragmentManager().findFragmentById(R.id.framelayout);
    int hot = 0;
    for (Fragment child : search.getChildFragmentManager().getFragments()) {
      hot += child instanceof HomeSearchHotFragment ? 1 : 0;
    }
    assertEquals(1, hot);
  }

  /** The result list of the selected tab, once results show. */
  static RecyclerView list(View root) {
    ViewPager pager = root.findViewById(R.id.viewpager);
    // The pager is hidden before any search, and a page fragment may have no view yet; both cases
    // give null, which is why callers wait on a non-null list.
    View page = pager.isShown() ? ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView() : null;
    return page == null ? null : page.findViewById(R.id.recycler);
  }
}
