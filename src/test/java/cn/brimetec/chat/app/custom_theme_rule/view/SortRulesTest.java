/*
 * Exercises the theme and rule sort screens for a logged-in user on a fresh server: button moves,
 * a move the server refuses, deletion with confirmation, and dragging by the row handle. Drags are
 * replayed as raw MotionEvents on the RecyclerView, with the main looper idled between events so
 * touch handling and any resulting requests can run. openSort waits until the expected number of
 * rows shows, so a fresh openSort also reads the server's current order.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;

import com.mingtai.wp.R;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SortRulesTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
  }

  /** The theme sort screen as ActivityUtils.routeSortThemeActivity opens it, once its rows show. */
  private static SortThemeActivity openSort(int rows) {
    SortThemeActivity sort = Robolectric.buildActivity(SortThemeActivity.class).setup().get();
    AppTestSupport.waitFor(() -> ThemeRuleScreens.sortNames(sort).size() == rows);
    return sort;
  }

  /** Drags the first row by its handle down past the given number of rows and lets go. */
  private static void dragFirstRowDown(RecyclerView list, int rows) {
    View first = list.getChildAt(0);
    View handle = first.findViewById(R.id.image_sort);
    // The gesture starts at the handle's horizontal center and the row's vertical center, so it
    // lands on the drag handle.
    float x = handle.getLeft() + handle.getWidth() / 2f;
    float y = first.getTop() + first.getHeight() / 2f;
    // A fifth of a row beyond the target distance. For example, rows 2 and a 100 px row move the
    // pointer 220 px in twenty steps of 11 px, from y=50 to y=270, inside the third row.
    float by = first.getHeight() * (rows + 0.2f);
    touch(list, MotionEvent.ACTION_DOWN, x, y);
    for (int i = 1; i <= 20; i++) {
      touch(list, MotionEvent.ACTION_MOVE, x, y + i * by / 20);
    }
    touch(list, MotionEvent.ACTION_UP, x, y + by);
  }

  private static void touch(RecyclerView list, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Down time and event time are the same instant; meta state 0 means no modifier keys are held.
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    list.dispatchTouchEvent(event);
    // The event is returned to the pool after dispatch, as obtain requires.
    event.recycle();
    // Twenty milliseconds of simulated time between events let posted touch callbacks run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }

  @Test
  public void edgeRowsCannotLeaveTheListAndAFailedExchangeKeepsTheOrder() {
    SortThemeActivity sort = openSort(2);
    RecyclerView list = sort.findViewById(R.id.recycler);
    // The first row cannot move up and the last row cannot move down.
    assertFalse(ThemeRuleScreens.row(list, 0).findViewById(R.id.text_up_move).isEnabled());
    assertFalse(ThemeRuleScreens.row(list, 1).findViewById(R.id.text_down_move).isEnabled());
    // 营商环境 (id 6) was deleted on another device meanwhile
    ThemeRuleScreens.elsewhere((present, done) -> present.deleteTheme(6, done));
    ThemeRuleScreens.row(list, 0).findViewById(R.id.text_down_move).performClick();
    // The server refuses the exchange with this message, and the list must keep its old order.
    AppTestSupport.waitFor(() -> "主题不存在".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(List.of("我的关注", "营商环境"), ThemeRuleScreens.sortNames(sort));
  }

  @Test
  public void deletingAThemeOnTheSortScreenAsksFirst() {
    SortThemeActivity sort = openSort(2);
    ThemeRuleScreens.row(sort.findViewById(R.id.recycler), 1).findViewById(R.id.text_delete).performClick();
    assertEquals("确定要删除这个主题吗?",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString());
    ThemeRuleScreens.clickInDialog(R.id.text_confirm);
    AppTestSupport.waitFor(() -> ThemeRuleScreens.sortNames(sort).equals(List.of("我的关注")));
    // Reopening the sort screen with one row shows the deletion reached the server.
    assertEquals(List.of("我的关注"), ThemeRuleScreens.sortNames(openSort(1)));
  }

  @Test
  public void draggingTheFirstRowByItsHandleToTheEndSavesThatOrder() {
    ThemeRuleScreens.saveElsewhere("食品药品");
    SortThemeActivity sort = openSort(3);
    // With three rows, dragging the first row past two rows puts it last.
    dragFirstRowDown(sort.findViewById(R.id.recycler), 2);
    List<String> dragged = List.of("营商环境", "食品药品", "我的关注");
    AppTestSupport.waitFor(() -> ThemeRuleScreens.sortNames(sort).equals(dragged));
    // each passed row is exchanged in turn; the server holds the same order once they are done
    AppTestSupport.waitFor(() -> ThemeRuleScreens.sortNames(openSort(3)).equals(dragged));
  }

  @Test
  public void draggingARuleByItsHandleSavesTheNewOrder() {
    CustomThemeRulesActivity screen = ThemeRuleScreens.open();
    ThemeRuleScreens.theme(screen, "我的关注").findViewById(R.id.text_theme_manager).performClick();
    ThemeRuleScreens.clickInDialog(R.id.linear_manager_rule);
    SortThemeRuleActivity rules = ThemeRuleScreens.next(screen, SortThemeRuleActivity.class);
    ThemeRuleScreens.sortNames(rules);
    // Dragging one row past the other swaps the two rules.
    dragFirstRowDown(rules.findViewById(R.id.recycler), 1);
    AppTestSupport.waitFor(() -> ThemeRuleScreens.sortNames(rules).equals(List.of("极端天气", "文化旅游")));
    // The first four texts of a reopened list: the first theme's name, the text after it, and its
    // two rules in the new order.
    AppTestSupport.waitFor(() -> ThemeRuleScreens.texts(ThemeRuleScreens.reopen()).subList(0, 4)
        .equals(List.of("我的关注", "管理", "极端天气", "文化旅游")));
  }
}
