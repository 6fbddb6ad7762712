/*
 * Tests two list adapters outside any app screen. Each adapter is attached to a plain RecyclerView
 * in a bare Activity, and the tests wait for rows to be laid out before reading their views. The
 * filter adapter is checked for how its per-group picks follow a replaced group list and how set
 * picks show in each group's inner grid. The search adapter is checked for showing title and
 * content when no keyword has been set.
 */
package cn.brimetec.chat.app.home.adapter;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.bean.Articles;

import com.google.gson.Gson;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Filter groups and search rows bound in a shown list. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdaptersTest {
  /**
   * One bare activity per test instance hosts whatever list show() builds.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /**
   * Attaches the adapter to a new vertical list and makes that list the activity's content, so its
   * rows get bound and laid out.
   */
  private RecyclerView show(RecyclerView.Adapter<?> adapter) {
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    list.setAdapter(adapter);
    activity.setContentView(list);
    return list;
  }

  /**
   * Builds a filter group whose options carry their position, e.g. group("时间", "今天", "近三天") gives
   * options 0 and 1; with no options the group is empty.
   */
  private static FilterArray group(String title, String... options) {
    ArrayList<FilterBean> beans = new ArrayList<>();
    for (String option : options) {
      beans.add(new FilterBean(option, beans.size()));
    }
    return new FilterArray(title, beans);
  }

  @Test
  public void reloadedFilterGroupsReplaceTheOldOnes() {
    FilterViewAdapter adapter = new FilterViewAdapter(R.layout.item_conditions);
    adapter.setNewInstance(new ArrayList<>(Collections.singletonList(group("时间", "今天", "近三天"))));
    adapter.setNewInstance(new ArrayList<>(Arrays.asList(group("来源", "微博", "新闻"), group("类型"))));
    // After the second setNewInstance the picks follow the new groups: group 0 holds its first
    // option 微博, the empty 类型 group holds null, and nothing of the old 时间 group is left.
    assertEquals(Arrays.asList("微博", null), Arrays.asList(adapter.getCheck().get(0).getContent(), adapter.getCheck().get(1)));
  }

  @Test
  public void restoredPicksShowInTheGridsAndSkipEmptyGroups() {
    FilterViewAdapter adapter = new FilterViewAdapter(R.layout.item_conditions);
    adapter.setNewInstance(new ArrayList<>(Arrays.asList(group("来源", "微博", "新闻", "论坛"), group("类型"))));
    RecyclerView list = show(adapter);
    // Both group rows must be bound before the first row's grid is read.
    waitFor(() -> list.getChildCount() == 2);
    RecyclerView grid = list.getChildAt(0).findViewById(R.id.recycler_content);
    // The pick carries index 2, the position of 论坛 in the grid.
    FilterBean forum = new FilterBean("论坛", 2);
    forum.setIndex(2);
    // null stands for no pick in the empty 类型 group.
    adapter.setCheck(new ArrayList<>(Arrays.asList(forum, null)));
    // The picked option is drawn disabled (highlighted), the others enabled.
    waitFor(() -> grid.getChildCount() == 3 && !grid.getChildAt(2).findViewById(R.id.text_content).isEnabled());
    assertEquals(true, grid.getChildAt(0).findViewById(R.id.text_content).isEnabled());
  }

  @Test
  public void searchRowsShowTheirTextBeforeAKeywordIsSet() {
    SearchArticleListAdapter adapter = new SearchArticleListAdapter(R.layout.item_search_article);
    // The row is parsed from JSON with only a title and a content, so no keyword is set on it.
    adapter.setNewInstance(new ArrayList<>(Collections.singletonList(new Gson().fromJson(
        "{\"title\":\"地铁开通\",\"content\":\"今日开通\"}", Articles.DataBean.RowsBean.class))));
    RecyclerView list = show(adapter);
    waitFor(() -> list.getChildCount() == 1);
    TextView title = list.getChildAt(0).findViewById(R.id.text_title);
    TextView content = list.getChildAt(0).findViewById(R.id.text_content);
    // Both fields show their text unchanged while no keyword is set.
    assertEquals("地铁开通/今日开通", title.getText() + "/" + content.getText());
  }
}
