/*
 * Drives the filter bar of the focused monitor screen's first page. It covers a media group
 * choice, a rule checklist with reset, a custom time range picked in a separate activity, and a
 * category change that leaves no results. Each change requeries the server and is checked by
 * waiting for the total line to change. A second test binds the rule panel's filter adapter on its
 * own, sets saved picks, attaches the list again and checks which grid options show as picked. The
 * FocusedScreens helpers find views by text and return the open popup and dialog.
 */
package cn.brimetec.chat.app.home.focusedmonitor;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.check;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.dialog;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.find;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.follow;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.openFocusedMonitor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.page;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.popup;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.tap;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.text;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.viewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.adapter.FocusedMonitorFilterViewAdapter;
import cn.brimetec.chat.app.home.focusedmonitor.view.FocusedMonitorActivity;
import cn.brimetec.chat.app.home.thematicmonitor.view.ThematicCustomTimeSetActivity;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// A phone-sized screen, so the filter panel of tab 4 shows all its groups and its buttons.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FocusedMonitorFilterTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void groupRuleResetCustomTimeAndCategoryRequery() {
    FocusedMonitorActivity activity = openFocusedMonitor();
    View page = page(activity, 0);
    page.findViewById(R.id.relative_2).performClick();
    tap(popup().getContentView(), "本地媒体");
    // With only 本地媒体 sources the total is 9.
    waitFor(() -> text(page, R.id.text_total).equals("总信息:9条"));

    page.findViewById(R.id.relative_4).performClick();
    // Ticking 负面信息 changes nothing until 确定 runs the query.
    check("负面信息");
    find(popup().getContentView(), "确定").performClick();
    waitFor(() -> text(page, R.id.text_total).equals("总信息:1条"));
    page.findViewById(R.id.relative_4).performClick();
    // Reset and then confirm brings the total back to 9.
    find(popup().getContentView(), "重置").performClick();
    find(popup().getContentView(), "确定").performClick();
    waitFor(() -> text(page, R.id.text_total).equals("总信息:9条"));

    page.findViewById(R.id.relative_3).performClick();
    tap(popup().getContentView(), "自定义");
    // Picking 自定义 starts the time-setting activity, which follow builds from the started intent.
    ThematicCustomTimeSetActivity time = follow(activity, ThematicCustomTimeSetActivity.class);
    time.findViewById(R.id.relative_start).performClick();
    // Each field opens a date dialog, and pickDaysAgo sets it and confirms it.
    pickDaysAgo(3);
    time.findViewById(R.id.relative_end).performClick();
    pickDaysAgo(1);
    time.findViewById(R.id.text_confirm).performClick();
    // Confirming closes the time activity, and the page requeries with the chosen range.
    assertTrue(time.isFinishing());
    waitFor(() -> text(page, R.id.text_total).equals("总信息:1条"));
    // The time label shows 自定义 instead of a fixed period.
    assertEquals("自定义", text(page, R.id.text_3));

    page.findViewById(R.id.relative_1).performClick();
    tap(popup().getContentView(), "微博");
    // Changing the category also resets the media group, to 政务微博 here; the empty result shows both
    // a toast and the empty view.
    waitFor(() -> text(page, R.id.text_total).equals("总信息:0条"));
    assertEquals("政务微博", text(page, R.id.text_2));
    assertEquals("查询成功,无数据", ShadowToast.getTextOfLatestToast());
    assertTrue(find(page, "暂无数据") != null);
  }

  // The rule panel's filter grids (older 重点监测 list): the saved picks are set, then the list is
  // attached again, as the panel does on each opening; the rebound grids show those picks.
  @Test
  public void ruleFilterGridsShowTheSavedPicksAfterARebind() {
    ArrayList<FilterArray> rows = new ArrayList<>();
    ArrayList<FilterBean> picks = new ArrayList<>();
    // Three rows of three options named r<row>o<i>; the pick for row r is option (3 - r) % 3: row
    // 0 picks o0, row 1 picks o2, row 2 picks o1.
    for (int row = 0; row < 3; row++) {
      ArrayList<FilterBean> options = new ArrayList<>();
      for (int i = 0; i < 3; i++) {
        options.add(new FilterBean("r" + row + "o" + i, i));
        options.get(i).setIndex(i);
      }
      rows.add(new FilterArray("r" + row, options));
      picks.add(options.get((3 - row) % 3));
    }
    // Row 0 gets view type 1, a different type from the other rows.
    rows.get(0).setViewType(1);
    FocusedMonitorFilterViewAdapter adapter = new FocusedMonitorFilterViewAdapter(rows);
    // The same list goes to both the constructor and setNewInstance.
    adapter.setNewInstance(rows);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity));
    activity.setContentView(list);
    list.setAdapter(adapter);
    // The last row's first option is bound once the whole list has been laid out.
    waitFor(() -> find(list, "r2o0") != null);
    adapter.setCheck(picks);
    // Setting the adapter again rebinds every row, so the picks set above reach the grids.
    list.setAdapter(adapter);
    waitFor(() -> find(list, "r2o0") != null);
    // Picked options are drawn disabled: r1o2 and r2o1 are the picks traced above, while r1o0 is
    // not picked and stays enabled.
    assertFalse(find(list, "r1o2").isEnabled());
    assertFalse(find(list, "r2o1").isEnabled());
    assertTrue(find(list, "r1o0").isEnabled());
  }

  /**
   * Sets the open date dialog to today minus the given days, then confirms; Calendar's zero-based
   * month matches what DatePicker.updateDate expects.
   */
  private static void pickDaysAgo(int days) {
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, -days);
    viewOf(dialog(), DatePicker.class).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
        day.get(Calendar.DAY_OF_MONTH));
    find(dialog(), "确定").performClick();
  }
}
