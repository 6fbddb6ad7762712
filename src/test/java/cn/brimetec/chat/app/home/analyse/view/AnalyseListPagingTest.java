/*
 * Checks paging of the topic list: a page holds 20 topics, pulling up loads the next page, a page
 * shorter than 20 ends paging, and a refresh starts again at page one. Setup saves 21 extra topics
 * through direct server calls before the screen opens, so the list starts with a full page. The
 * waits also require the refresh layout to be idle, so each load has finished before the next one
 * is driven.
 */
package cn.brimetec.chat.app.home.analyse.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyseListPagingTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
    // 2 seeded + 21 = 23 topics: a full page of 20 and a second page of 3.
    for (int i = 1; i <= 21; i++) {
      // Each save uses id 0 for a new topic; the name and the search JSON are URL-encoded because
      // they travel in a form body.
      AnalyseScreens.call("POST", "topic/save", "id=0&tenantId=101&deptId=11&userId=1001&name=" + Uri.encode("专题" + i)
          + "&search=" + Uri.encode("{\"keyword\":\"地铁\",\"tempDays\":3}"));
    }
  }

  @Test
  public void pullUpLoadsThe21stTopicOnAndRefreshStartsAgainAtPageOne() {
    AnalyseActivity activity = AnalyseScreens.openFromMain();
    RecyclerView recycler = activity.findViewById(R.id.recycler);
    SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
    waitFor(() -> recycler.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
    // autoLoadMore returns true when it starts a load.
    assertTrue(refresh.autoLoadMore());
    waitFor(() -> recycler.getAdapter().getItemCount() == 23 && refresh.getState() == RefreshState.None);
    // A short page ends paging: pulling up no longer loads.
    assertFalse(refresh.autoLoadMore());
    // The refresh reloads page one alone, 20 rows, and makes loading more possible again.
    refresh.autoRefresh();
    waitFor(() -> recycler.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
    assertTrue(refresh.autoLoadMore());
    waitFor(() -> recycler.getAdapter().getItemCount() == 23);
  }

  @Test
  public void anEmptyNextPageStopsTheLoadingFooter() throws Exception {
    AnalyseActivity activity = AnalyseScreens.openFromMain();
    RecyclerView recycler = activity.findViewById(R.id.recycler);
    SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
    waitFor(() -> recycler.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
    // Another client deletes three topics: the 20 shown are all, so page 2 comes back empty.
    for (int id : new int[] {1, 2, 5}) {
      // Deleting three of the 23 topics leaves exactly the 20 already shown.
      AnalyseScreens.call("GET", "topic/delete.do?tenantId=101&deptId=11&userId=1001&id=" + id, null);
    }
    assertTrue(refresh.autoLoadMore());
    waitFor(() -> refresh.getState() == RefreshState.None);
    // The empty page adds no rows, and the footer returns to idle.
    assertEquals(20, recycler.getAdapter().getItemCount());
  }
}
