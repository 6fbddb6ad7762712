/*
 * Filters the 系统预警 list step by step and checks the total after each change. The steps are a
 * custom date range set through ThematicCustomTimeSetActivity and its date picker dialogs, the 一月内
 * range, the 筛选 panel's emotion option and its reset, then a level choice and the rule popup that
 * follows from it.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.sysearlywarning.WarningScreens.popup;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.home.thematicmonitor.view.ThematicCustomTimeSetActivity;

import com.mingtai.wp.R;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WarningFilterTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
  }

  private static String total(View list) {
    return ((TextView) list.findViewById(R.id.text_total)).getText().toString();
  }

  /**
   * The header is clicked first, so the entry is looked up in the popup that this click shows.
   */
  private static void pick(View list, int header, String entry) {
    list.findViewById(header).performClick();
    WarningScreens.clickRow(popup().getContentView().findViewById(R.id.recycler), R.id.text_content, entry);
  }

  /** Sets the time screen's start or end field through its picker dialog, days back from today. */
  private static void pickDate(ThematicCustomTimeSetActivity time, int field, int daysBack) {
    time.findViewById(field).performClick();
    View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    // Calendar.add with a negative day count rolls back across month and year boundaries.
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, -daysBack);
    DatePicker date = WarningScreens.find(picker, DatePicker.class, null);
    // Calendar.MONTH is zero-based, and DatePicker.updateDate takes a zero-based month too, so no
    // shift is needed.
    date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    WarningScreens.find(picker, TextView.class, "确定").performClick();
  }

  @Test
  public void filterByTimePanelLevelAndRule() {
    SysEarlyWarningActivity screen = WarningScreens.open();
    View list = WarningScreens.tab(screen, 0).getView();
    // 9 is the count for the default time range before any filter.
    assertEquals("总信息:9条", total(list));

    pick(list, R.id.relative_3, "自定义");
    ThematicCustomTimeSetActivity time = WarningScreens.next(screen, ThematicCustomTimeSetActivity.class);
    // A range from four days back to today widens the count from 9 to 10.
    pickDate(time, R.id.relative_start, 4);
    pickDate(time, R.id.relative_end, 0);
    time.findViewById(R.id.text_confirm).performClick();
    waitFor(() -> total(list).equals("总信息:10条"));
    assertEquals("自定义", ((TextView) list.findViewById(R.id.text_3)).getText().toString());

    // 一月内 widens it further to 11.
    pick(list, R.id.relative_3, "一月内");
    waitFor(() -> total(list).equals("总信息:11条"));

    list.findViewById(R.id.relative_4).performClick();
    RecyclerView panel = popup().getContentView().findViewById(R.id.recycler);
    // 情感 gets 全部 and then 负面, so the confirmed panel narrows the 11 to 8.
    WarningScreens.option(panel, "情感", "全部");
    WarningScreens.option(panel, "情感", "负面");
    popup().getContentView().findViewById(R.id.text_confirm).performClick();
    waitFor(() -> total(list).equals("总信息:8条"));
    list.findViewById(R.id.relative_4).performClick();
    // Reset and confirm bring the total back to 11, the count for 一月内 with no panel filter.
    popup().getContentView().findViewById(R.id.text_resetting).performClick();
    popup().getContentView().findViewById(R.id.text_confirm).performClick();
    waitFor(() -> total(list).equals("总信息:11条"));

    pick(list, R.id.relative_1, "橙色舆情");
    waitFor(() -> total(list).equals("总信息:2条"));
    // Once a level is chosen, its rule label 群体性事件 appears between the level and the time.
    assertEquals(Arrays.asList("橙色舆情", "群体性事件", "一月内", "筛选"), visibleTexts(list.findViewById(R.id.linear)));
    list.findViewById(R.id.relative_2).performClick();
    // The rule popup offers only the rules under the chosen level.
    assertEquals(Arrays.asList("群体性事件"), visibleTexts(popup().getContentView().findViewById(R.id.recycler)));
  }
}
