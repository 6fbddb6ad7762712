/*
 * Checks what happens when a favourite is cancelled after the server has already dropped it.
 * Between the long press and the confirm tap, a direct HTTP delete carrying the session token
 * removes the entry, so the app's own cancel request fails. The test expects the server's error
 * text as a toast. It also expects the list untouched, with its first row still the same id.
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

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.usercenter.adapter.MyCollectArticleAdapter;

import com.mingtai.wp.R;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectCancelFailTest {
  @Test
  public void cancellingAFavouriteGoneElsewhereShowsTheServersMessage() throws Exception {
    restartServer();
    // The login token is kept to authenticate the out-of-app delete below.
    String token = login("demo", "demo123").getData().getToken();
    MainActivity main = openMe();
    tapRow(main, "我的收藏");
    MyCollectArtilceActivity screen = next(main, MyCollectArtilceActivity.class);
    RecyclerView list = screen.findViewById(R.id.recycler);
    MyCollectArticleAdapter adapter = (MyCollectArticleAdapter) list.getAdapter();
    // Waits until the adapter holds the 20 rows of the first load before row 0 is read.
    waitFor(() -> adapter.getData().size() == 20);
    int id = adapter.getData().get(0).getId();
    // RecyclerView only has view holders for rows that have been laid out, so without this
    // relayout the lookup on the next line can return null.
    relayout(screen);
    // The long press opens the confirm dialog, which stays open while the row is deleted behind
    // the app's back.
    list.findViewHolderForAdapterPosition(0).itemView.performLongClick();

    // meanwhile the favourite is removed from another device
    HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:8089/collect/delete.do?id=" + id).openConnection();
    other.setRequestProperty("x-auth-token", token);
    // getResponseCode is what sends the request; a 200 confirms the row is gone on the server
    // before the app asks.
    assertEquals(200, other.getResponseCode());

    ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
    waitFor(() -> "收藏不存在".equals(ShadowToast.getTextOfLatestToast()));
    // The row stays in the adapter because the failed cancel does not remove it locally.
    assertEquals(id, adapter.getData().get(0).getId());
  }
}
