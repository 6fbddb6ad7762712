/*
 * Two tests of the 我的收藏 list. The first loads the first page of 20 and pulls a second page with
 * autoLoadMore for 24 rows. It opens the first row's article and checks the id in its URL, then
 * cancels that favourite through the long-press dialog. The list must then reload to 20 rows
 * without it. The second test deletes four favourites server-side after the first page, so
 * load-more finds nothing and must end without adding rows.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.relayout;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.usercenter.adapter.MyCollectArticleAdapter;
import cn.brimetec.chat.app.usercenter.bean.MyCollectBean;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {
  @Test
  public void favouritesPageOpenAndCancel() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    tapRow(main, "我的收藏");
    MyCollectArtilceActivity screen = next(main, MyCollectArtilceActivity.class);
    RecyclerView list = screen.findViewById(R.id.recycler);
    MyCollectArticleAdapter adapter = (MyCollectArticleAdapter) list.getAdapter();
    waitFor(() -> adapter.getData().size() == 20);
    ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
    waitFor(() -> adapter.getData().size() == 24);

    // The first row is kept so its id and reportId can be checked after the list changes.
    MyCollectBean.DataBean.RowsBean first = adapter.getData().get(0);
    // Lays the list out so that row 0 has a view holder to click.
    relayout(screen);
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    Intent article = shadowOf(screen).getNextStartedActivity();
    assertEquals("cn.brimetec.chat.app.home.view.NewsDetailsActivity", article.getComponent().getClassName());
    // The trailing & keeps the match exact: reportId 12 does not match a URL containing id=123.
    assertTrue(article.getStringExtra("intent_key_url").contains("detail.html?id=" + first.getReportId() + "&"));

    list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
    waitFor(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
    // The count returning to 20 rather than 23 shows that the cancel reloads the first page
    // instead of removing one row locally.
    waitFor(() -> adapter.getData().size() == 20 && adapter.getData().get(0).getId() != first.getId());
    // Scans the whole list, not just row 0, for the cancelled id.
    assertTrue(adapter.getData().stream().noneMatch(row -> row.getId() == first.getId()));
  }

  @Test
  public void anEmptyNextPageEndsTheLoadMore() throws Exception {
    restartServer();
    String token = login("demo", "demo123").getData().getToken();
    MainActivity main = openMe();
    tapRow(main, "我的收藏");
    MyCollectArtilceActivity screen = next(main, MyCollectArtilceActivity.class);
    MyCollectArticleAdapter adapter = (MyCollectArticleAdapter) ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter();
    waitFor(() -> adapter.getData().size() == 20);
    // meanwhile four favourites are removed from another device, so no second page is left
    for (int i = 0; i < 4; i++) {
      HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:8089/collect/delete.do?id=" + adapter.getData().get(i).getId()).openConnection();
      other.setRequestProperty("x-auth-token", token);
      assertEquals(200, other.getResponseCode());
    }
    SmartRefreshLayout layout = screen.findViewById(R.id.refreshLayout);
    layout.autoLoadMore();
    // Waiting first for the state to leave None and then for its return stops the check from
    // passing before the load has even started.
    waitFor(() -> layout.getState() != RefreshState.None);
    waitFor(() -> layout.getState() == RefreshState.None);
    // Still 20: the empty page adds nothing, and the four deleted rows stay in the adapter because
    // no refresh ran.
    assertEquals(20, adapter.getData().size());
  }
}
