/*
 * Covers the recommend-subscription page that the theme tile opens on a first visit. The left list
 * holds subjects and the right list the rules of the tapped subject. Clicking a checkbox here
 * removes that entry from the subscription, and the next button opens ThematicMonitorActivity with
 * only the remaining ones. Later tile taps skip the page, while text_route_custom reopens it with
 * the full choice. Further tests cover cancel-all, a cached subject without rules, and a failed
 * first load.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.main.MainActivity;

import com.google.gson.Gson;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 推荐订阅 on the first visit of 主题监测 (J14). */
@RunWith(RobolectricTestRunner.class)
public class RecommendSubTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void subscribedSubjectsAreTheListsChoicesAndLaterVisitsSkipThePage() throws Exception {
    login("demo", "demo123");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ThematicMonitorSysRecommendSubActivity sub = ThemeScreens.start(ThemeScreens.tapThemeTile(main));
    RecyclerView left = sub.findViewById(R.id.recycler_left);
    RecyclerView right = sub.findViewById(R.id.recycler_right);
    // All four subjects must be attached before their texts are compared.
    waitFor(() -> left.getChildCount() == 4);
    assertEquals(Arrays.asList("全部数据", "城市治理", "民生热点", "安全生产"), visibleTexts(left));
    // Clicking the checkbox drops 安全生产, which the subject popup later leaves out; tapping the row
    // itself only shows its rules.
    ThemeScreens.child(left, "安全生产").findViewById(R.id.checkbox).performClick();
    ThemeScreens.child(left, "民生热点").performClick();
    ThemeScreens.idle();
    assertEquals(Arrays.asList("民生热点", "教育", "医疗卫生", "物价"), visibleTexts(right));
    // Unchecking 物价 leaves 教育 and 医疗卫生 as the subscribed rules of 民生热点.
    ThemeScreens.child(right, "物价").findViewById(R.id.checkbox).performClick();
    sub.findViewById(R.id.sub_go_next_page).performClick();

    ThematicMonitorActivity list = ThemeScreens.start(shadowOf(sub).getNextStartedActivity());
    View page = ThemeScreens.loaded(list, 0);
    assertEquals(Arrays.asList("全部数据", "城市治理", "民生热点"), visibleTexts(ThemeScreens.pop(page, 1)));
    ThemeScreens.child(ThemeScreens.pop(page, 1), "民生热点").performClick();
    assertEquals(Arrays.asList("教育", "医疗卫生"), visibleTexts(ThemeScreens.pop(page, 2)));
    // the page opened again still offers the unsubscribed rule
    list.findViewById(R.id.text_route_custom).performClick();
    // The reopened page still offers 物价 although the subscription dropped it.
    ThematicMonitorSysRecommendSubActivity again = ThemeScreens.start(shadowOf(list).getNextStartedActivity());
    ThemeScreens.child((RecyclerView) again.findViewById(R.id.recycler_left), "民生热点").performClick();
    ThemeScreens.idle();
    assertEquals(Arrays.asList("民生热点", "教育", "医疗卫生", "物价"), visibleTexts(again.findViewById(R.id.recycler_right)));
    // Once the page has been passed, the tile goes straight to ThematicMonitorActivity.
    assertEquals(ThematicMonitorActivity.class.getName(),
        ThemeScreens.tapThemeTile(main).getComponent().getClassName());
  }

  @Test
  public void cancelAllLeavesTheSubscribedTabWithoutSubjects() throws Exception {
    ThematicMonitorSysRecommendSubActivity sub = ThemeScreens.start(ThemeScreens.tapThemeTile());
    waitFor(() -> ((RecyclerView) sub.findViewById(R.id.recycler_left)).getChildCount() == 4);
    // Cancelling all subscribes to nothing, so tab 0 has no rules to query.
    sub.findViewById(R.id.cancel_all_go_next_page).performClick();
    ThematicMonitorActivity list = ThemeScreens.start(shadowOf(sub).getNextStartedActivity());
    View page = ThemeScreens.page(list, 0).getView();
    // The page's empty text reports no monitoring rules, and the list stays empty.
    waitFor(() -> ((TextView) page.findViewById(R.id.text)).getText().toString().equals("暂无监测规则"));
    assertTrue(ThemeScreens.titles(page.findViewById(R.id.recycler)).isEmpty());
  }

  @Test
  public void aCachedSubjectWithoutRulesStillOpensThePage() throws Exception {
    login("demo", "demo123");
    ArrayList<PublicDataBean> cached = new ArrayList<>();
    // The cached subject has a name and no rules.
    cached.add(new Gson().fromJson("{\"name\":\"城市治理\"}", PublicDataBean.class));
    // Saved before the activity is built, and the left list then shows exactly this subject.
    AppData.get().saveAllSub(cached);
    ThematicMonitorSysRecommendSubActivity sub = Robolectric.buildActivity(ThematicMonitorSysRecommendSubActivity.class).setup().get();
    ThemeScreens.idle();
    assertEquals(Arrays.asList("城市治理"), visibleTexts(sub.findViewById(R.id.recycler_left)));
  }

  @Test
  public void aFailedFirstLoadDoesNotBreakTheNextVisit() throws Exception {
    login("demo", "demo123");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Restarting the server after login makes it reject the session, as the toast below shows, so
    // the page's first load fails.
    AppTestSupport.restartServer();
    ThematicMonitorSysRecommendSubActivity sub = ThemeScreens.start(ThemeScreens.tapThemeTile(main));
    waitFor(() -> "无效的登录令牌".equals(ShadowToast.getTextOfLatestToast()));
    // Moving on from the failed page still counts as passing it: after logging in again, the tile
    // opens the list directly.
    sub.findViewById(R.id.sub_go_next_page).performClick();

    login("demo", "demo123");
    ThematicMonitorActivity list = ThemeScreens.start(ThemeScreens.tapThemeTile(main));
    list.findViewById(R.id.text_route_custom).performClick();
    ThematicMonitorSysRecommendSubActivity again = ThemeScreens.start(shadowOf(list).getNextStartedActivity());
    RecyclerView left = again.findViewById(R.id.recycler_left);
    // The reopened page loads all four subjects, so the earlier failure did not stop later loads.
    waitFor(() -> left.getChildCount() == 4);
  }
}
