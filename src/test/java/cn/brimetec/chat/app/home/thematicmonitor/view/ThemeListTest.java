/*
 * Checks the theme list per tab: the first page and its total, load more and refresh, and on tab 1
 * the highlighted keyword in a row's content. Other tests cover a failed refresh, a reused adapter
 * row whose new item has no highlight, and MaxRecyclerView's height cap measured directly.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.home.adapter.ThematicMonitorListAdapter;
import cn.brimetec.chat.app.home.bean.ThematicMonitorBean.DataBean.RowsBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The theme list by tab (J10): rows, total, load more, refresh, highlight, the other tab. */
@RunWith(RobolectricTestRunner.class)
public class ThemeListTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void tabsListTheirSubjectsArticlesPageByPage() throws Exception {
    ThematicMonitorActivity activity = ThemeScreens.subscribeAll();
    View page = ThemeScreens.loaded(activity, 0);
    RecyclerView list = page.findViewById(R.id.recycler);
    // Tab 0 starts with the defaults 全部数据, 全部信息 and 一天内, 34 articles in total.
    assertEquals(Arrays.asList("全部数据", "全部信息", "一天内", "总信息:34条"), FilterTest.header(page));
    assertEquals("暴雨致部分路段积水 交通受阻", ThemeScreens.titles(list).get(0));
    // A page holds 20 rows, leaving 14 for the next page.
    assertEquals(20, list.getAdapter().getItemCount());
    SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
    ThemeScreens.settle(refresh).autoLoadMore();
    // Load more appends the second page: 20 + 14 = 34.
    waitFor(() -> list.getAdapter().getItemCount() == 34);
    ThemeScreens.settle(refresh).autoRefresh();
    // Refresh reloads from the first page and replaces the list, back to 20.
    waitFor(() -> list.getAdapter().getItemCount() == 20);

    ((SlidingTabLayout) activity.findViewById(R.id.tablayout)).setCurrentTab(1);
    // On tab 1, text_route_custom reads 自定义规则.
    assertEquals("自定义规则", ((TextView) activity.findViewById(R.id.text_route_custom)).getText().toString());
    View self = ThemeScreens.loaded(activity, 1);
    assertEquals(Arrays.asList("我的关注", "文化旅游", "一天内", "总信息:4条"), FilterTest.header(self));
    RecyclerView selfList = self.findViewById(R.id.recycler);
    Spanned content = (Spanned) ((TextView) selfList.getChildAt(0).findViewById(R.id.text_content)).getText();
    // Exactly one colour span, covering the keyword 景区, marks the highlight.
    ForegroundColorSpan[] marks = content.getSpans(0, content.length(), ForegroundColorSpan.class);
    assertEquals(1, marks.length);
    assertEquals("景区", content.subSequence(content.getSpanStart(marks[0]), content.getSpanEnd(marks[0])).toString());
    assertEquals(0xFFFB0303, marks[0].getForegroundColor());
  }

  @Test
  public void aFailedRefreshSaysSoAndEmptiesTheList() throws Exception {
    View page = ThemeScreens.loaded(ThemeScreens.subscribeAll(), 0);
    RecyclerView list = page.findViewById(R.id.recycler);
    // After the restart the server rejects the session, so the refresh fails.
    AppTestSupport.restartServer();
    ThemeScreens.settle(page.findViewById(R.id.refreshLayout)).autoRefresh();
    waitFor(() -> "查询数据失败！！".equals(ShadowToast.getTextOfLatestToast()));
    ThemeScreens.idle();
    // A failed refresh clears the old rows and shows the empty text.
    assertTrue(ThemeScreens.titles(list).isEmpty());
    assertTrue(page.findViewById(R.id.text).isShown());
  }

  @Test
  public void aRecycledRowWithoutHighlightShowsNoOldContent() {
    ThematicMonitorListAdapter adapter = new ThematicMonitorListAdapter(R.layout.item_thematicmonitor_list);
    Gson gson = new Gson();
    // Gson's lenient parsing accepts the single quotes and unquoted names. The first item has a
    // highlight span, the second an empty highlight.
    adapter.setList(Arrays.asList(gson.fromJson("{title:'a',highLight:\"<span class='hl'>b</span>\"}", RowsBean.class),
        gson.fromJson("{title:'c',highLight:''}", RowsBean.class)));
    RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
    list.setLayoutManager(new LinearLayoutManager(list.getContext()));
    BaseViewHolder row = adapter.createViewHolder(list, 0);
    adapter.bindViewHolder(row, 0);
    // Binding the second item to the same holder checks that the first item's highlighted content
    // is not left behind.
    adapter.bindViewHolder(row, 1);
    assertEquals("", ((TextView) row.getView(R.id.text_content)).getText().toString());
  }

  @Test
  public void maxRecyclerViewTakesItsHeightUpToTheMaximumItIsGiven() {
    // The maximum height is 100px.
    AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "100px").build();
    MaxRecyclerView list = new MaxRecyclerView(RuntimeEnvironment.getApplication(), attrs);
    int width = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);
    list.measure(width, MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
    // A height under the maximum is kept: 50 stays 50.
    assertEquals(50, list.getMeasuredHeight());
    list.measure(width, MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
    // An exact 300 is capped at the 100px maximum.
    assertEquals(100, list.getMeasuredHeight());
  }
}
