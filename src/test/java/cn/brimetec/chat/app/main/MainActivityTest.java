/*
 * Checks the home screen's bottom tabs and their pages, which depend on the logged-in account's
 * menu. tabs reads the titles of the bottom navigation. shown selects a tab, idles the looper and
 * reads the adapter data of that page's list. demo gets all five tabs; the second institution of
 * wangfang gets only 舆情 and 我的.
 */
package cn.brimetec.chat.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.home.bean.HomeItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  private static List<String> tabs(MainActivity activity) {
    Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
    List<String> titles = new ArrayList<>();
    // Menu order is kept, so the comparison with List.of checks the tab order too.
    for (int i = 0; i < menu.size(); i++) {
      titles.add(menu.getItem(i).getTitle().toString());
    }
    return titles;
  }

  /** Selects a tab and returns the names its page lists (the whole list, not only what fits on screen). */
  private static List<String> shown(MainActivity activity, int tab) {
    ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(tab);
    // The fragment change started by the tab selection runs on the main looper, so it must be
    // idled before the page is looked up by its tag, page_ followed by the tab id.
    shadowOf(Looper.getMainLooper()).idle();
    Fragment page = activity.getSupportFragmentManager().findFragmentByTag("page_" + tab);
    assertTrue(page.isVisible());
    RecyclerView list = page.getView().findViewById(R.id.recycler);
    List<String> names = new ArrayList<>();
    // The adapter's data is read instead of the child views, so rows off screen count too; items
    // that are not HomeItem are compared through toString.
    for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
      names.add(item instanceof HomeItem ? ((HomeItem) item).getName() : item.toString());
    }
    return names;
  }

  @Test
  public void homeShowsOnePagePerMenuItem() {
    AppTestSupport.login("demo", "demo123");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(List.of("舆情", "网评", "消息", "通讯录", "我的"), tabs(activity));
    assertEquals(List.of("主题监测", "重点监测", "系统预警", "分析", "报告", "知识库"), shown(activity, R.id.yuqing));
    // Only the number of entries on this page is checked.
    assertEquals(4, shown(activity, R.id.wangping).size());
    assertTrue(shown(activity, R.id.me).contains("检查更新"));
  }

  @Test
  public void aMenuWithoutReviewOrImGetsNeitherTab() {
    // log in to the second institution, whose menu holds only the 舆情 modules
    AppTestSupport.login("wangfang", "wangfang_qx", "wf123456");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // With no review or IM entries in its menu, the three tabs between them are left out.
    assertEquals(List.of("舆情", "我的"), tabs(activity));
  }
}
