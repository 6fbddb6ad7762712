/*
 * Picks a custom time range for the theme list. Confirming needs both a start and an end; once
 * both are set, the picker activity finishes and the list reloads with the range. pick() opens a
 * row's date and time dialog and sets it relative to the current time, and find() walks the
 * dialog's views.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 自定义 time range from the time tab (J9), through ThematicCustomTimeSetActivity's picker. */
@RunWith(RobolectricTestRunner.class)
public class CustomTimeTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void bothEndsAreNeededAndTheListReloadsWithTheRange() throws Exception {
    ThematicMonitorActivity list = ThemeScreens.subscribeAll();
    View page = ThemeScreens.loaded(list, 0);
    ThemeScreens.child(ThemeScreens.pop(page, 3), "自定义").performClick();
    ThematicCustomTimeSetActivity custom = ThemeScreens.start(shadowOf(list).getNextStartedActivity());
    View confirm = custom.findViewById(R.id.text_confirm);
    confirm.performClick();
    assertEquals("请选择开始时间!", ShadowToast.getTextOfLatestToast());
    // The start is 96 hours back and the end 48 hours back. That range holds the articles 50 and
    // 80 hours old, which gives the total of 2 checked below.
    pick(custom.findViewById(R.id.relative_start), -96);
    confirm.performClick();
    assertEquals("请选择结束时间!", ShadowToast.getTextOfLatestToast());
    pick(custom.findViewById(R.id.relative_end), -48);
    confirm.performClick();
    // A complete range finishes the activity, and the page it was opened from then shows 自定义.
    assertTrue(custom.isFinishing());
    // articles 50 and 80 hours old
    waitFor(() -> FilterTest.header(page).equals(Arrays.asList("全部数据", "全部信息", "自定义", "总信息:2条")));
  }

  /** Taps a time row and sets the picker it opens to now plus the given hours. */
  private static void pick(View row, int hours) {
    row.performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The target is computed from the current clock, so the range moves with when the test runs;
    // for example, -96 rolls the date back four days.
    Calendar at = Calendar.getInstance();
    at.add(Calendar.HOUR_OF_DAY, hours);
    View root = dialog.getWindow().getDecorView();
    DatePicker date = find(root, DatePicker.class);
    // Calendar.MONTH is zero-based like the month DatePicker expects, so it is passed unchanged.
    date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
    TimePicker time = find(root, TimePicker.class);
    time.setHour(at.get(Calendar.HOUR_OF_DAY));
    time.setMinute(at.get(Calendar.MINUTE));
    // The dialog's buttons are reached through the parent of its first Button, and the one
    // labelled 确定 is pressed.
    ThemeScreens.child((ViewGroup) find(root, Button.class).getParent(), "确定").performClick();
  }

  private static <T extends View> T find(View view, Class<T> type) {
    // Depth-first and pre-order: returns the first match in the tree, or null when there is none.
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
