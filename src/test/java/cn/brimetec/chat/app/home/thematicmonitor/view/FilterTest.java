/*
 * Narrows the theme list through its four tab popups and the filter panel, then reads the result
 * from the header texts. pop(page, n) opens tab n: 1 is subject, 2 rule, 3 time and 4 the panel.
 * panel() taps option pairs inside the panel and confirms it. header() reduces the page's visible
 * texts to subject, rule, time and total. Two tests build the popup classes directly to check
 * their defaults without the activity's tab wiring.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.present.YQPresent;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Filtering the theme list through ThematicMonitorSelectPopWindow (J11). */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void timeSubjectRuleAndPanelEachNarrowTheList() throws Exception {
    View page = ThemeScreens.loaded(ThemeScreens.subscribeAll(), 0);
    ThemeScreens.child(ThemeScreens.pop(page, 3), "一周内").performClick();
    // Each step narrows the one before: 37 articles in a week, 9 of them in 城市治理, 2 under 城市管理,
    // and 0 once only 负面 is kept.
    waitFor(() -> header(page).equals(Arrays.asList("全部数据", "全部信息", "一周内", "总信息:37条")));
    ThemeScreens.child(ThemeScreens.pop(page, 1), "城市治理").performClick();
    waitFor(() -> header(page).equals(Arrays.asList("城市治理", "交通出行", "一周内", "总信息:9条")));
    ThemeScreens.child(ThemeScreens.pop(page, 2), "城市管理").performClick();
    waitFor(() -> header(page).equals(Arrays.asList("城市治理", "城市管理", "一周内", "总信息:2条")));
    panel(page, "情感", "负面");
    waitFor(() -> header(page).get(3).equals("总信息:0条"));
    // An empty result shows the placeholder text instead of rows.
    assertEquals("暂无内容", ((TextView) page.findViewById(R.id.text)).getText().toString());
  }

  @Test
  public void eachPanelSettingChangesTheQueryAndResetUndoesThem() throws Exception {
    View page = ThemeScreens.loaded(ThemeScreens.subscribeAll(), 0);
    RecyclerView list = page.findViewById(R.id.recycler);
    panel(page, "境内外", "境外");
    waitFor(() -> header(page).get(3).equals("总信息:3条"));
    // 消重 folds the similar metro and fire reports (4 + 2 articles) into one each
    panel(page, "境内外", "全部", "消重", "消重显示");
    waitFor(() -> header(page).get(3).equals("总信息:30条"));
    panel(page, "排序", "时间正序");
    // Oldest first, so a different article tops the list.
    waitFor(() -> ThemeScreens.titles(list).get(0).equals("垃圾分类新规实施首月成效显著"));
    panel(page, "信源", "全部", "信源", "微博");
    waitFor(() -> header(page).get(3).equals("总信息:6条"));
    RecyclerView panel = ThemeScreens.pop(page, 4);
    // Reset followed by confirm clears every panel setting. The total returns to the default 34
    // and the usual first article is on top again.
    panel.getRootView().findViewById(R.id.text_resetting).performClick();
    panel.getRootView().findViewById(R.id.text_confirm).performClick();
    waitFor(() -> header(page).get(3).equals("总信息:34条"));
    assertEquals("暴雨致部分路段积水 交通受阻", ThemeScreens.titles(list).get(0));
  }

  @Test
  public void withoutSaveDataTheDefaultsSkipAllDataAndTheRuleTabFollowsThem() throws Exception {
    // Uses a second account without saved filter data, so the list starts from other defaults than
    // 全部数据.
    View page = ThemeScreens.loaded(ThemeScreens.subscribeAll("wangfang_qx", "wf123456"), 0);
    assertEquals(Arrays.asList("区域发展", "招商引资", "一天内", "总信息:2条"), header(page));
    RecyclerView rules = ThemeScreens.pop(page, 2);
    // The rule popup lists only the rules of the default subject.
    assertEquals(Arrays.asList("招商引资", "乡村振兴"), visibleTexts(rules));
    ThemeScreens.child(rules, "乡村振兴").performClick();
    waitFor(() -> header(page).equals(Arrays.asList("区域发展", "乡村振兴", "一天内", "总信息:2条")));
  }

  @Test
  public void withoutAListenerTheSecondLevelFollowsTheFirst() throws Exception {
    ThematicMonitorActivity activity = ThemeScreens.subscribeAll();
    // Built with no listener. initNet() loads the filter data, and show(2) has to wait until
    // getCheckFilter() is set.
    ThematicMonitorSelectPopWindow pop = new ThematicMonitorSelectPopWindow(activity, 0, YQPresent.get());
    pop.setShowAsDropDownView(activity.findViewById(R.id.tablayout));
    pop.initNet();
    waitFor(() -> pop.getCheckFilter() != null);
    // The second level still follows the first-level default, so the rule popup lists that
    // subject's rules.
    pop.show(2);
    ThemeScreens.idle();
    assertEquals(Arrays.asList("文化旅游", "极端天气"), visibleTexts(pop.getContentView().findViewById(R.id.recycler)));
  }

  /** The older rule panel (ThematicMonitorRuleFilterPop): closing it keeps the default it reported. */
  @Test
  public void theRulePanelConfirmsTheDefaultItReports() throws Exception {
    ThematicMonitorActivity activity = ThemeScreens.subscribeAll("wangfang_qx", "wf123456");
    List<String> firstLevel = new ArrayList<>();
    View view = LayoutInflater.from(activity).inflate(R.layout.layout_select_pop, null);
    ThematicMonitorRuleFilterPop pop = new ThematicMonitorRuleFilterPop(activity, view, 1,
        new ThematicMonitorRuleFilterPop.ClickRuleItemListener<PublicDataBean>() {
          @Override
          public void onClickRuleItem(PublicDataBean bean, int level, boolean show) {
            // Only the first-level names the panel reports are recorded.
            if (level == 1) {
              firstLevel.add(bean.getName());
            }
          }

          @Override
          public void loadNetNoData(boolean isOpen) {
          }
        }, YQPresent.get());
    // A no-op visibility listener is set before reload().
    pop.setVisibilityChangeListener((isShow, index) -> { });
    pop.reload();
    pop.dismiss();
    // reload() and dismiss() each report the default subject, so it appears twice.
    assertEquals(Arrays.asList("区域发展", "区域发展"), firstLevel);
  }

  /** Opens the filter panel, taps each (group, option) pair given and confirms. */
  static void panel(View page, String... groupOption) {
    RecyclerView panel = ThemeScreens.pop(page, 4);
    // Arguments come in group, option pairs; an odd count throws on the missing option.
    for (int i = 0; i < groupOption.length; i += 2) {
      ThemeScreens.tapOption(panel, groupOption[i], groupOption[i + 1]);
    }
    panel.getRootView().findViewById(R.id.text_confirm).performClick();
  }

  /** Subject, rule and time tabs, then the total (the panel tab's own label 筛选 left out). */
  static List<String> header(View page) {
    List<String> texts = visibleTexts(page);
    // remove(Object) drops only the first 筛选. subList returns a view of the first four remaining
    // texts, backed by the list.
    texts.remove("筛选");
    return texts.subList(0, 4);
  }
}
