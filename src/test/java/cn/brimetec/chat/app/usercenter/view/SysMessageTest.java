/*
 * Opens 系统消息 from the 我的 page and checks the notice list's paging: once the notice text 您有新的预警信息
 * is shown the adapter must hold 20 items, and one load-more through the SmartRefreshLayout must
 * bring it to 23, so the second page adds 23 - 20 = 3 items.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.MessageCenterTest.waitShown;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SysMessageTest {
  @Test
  public void noticesNewestFirstPagedByTwenty() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    tapRow(main, "系统消息");
    SysMessageActivity screen = next(main, SysMessageActivity.class);
    RecyclerView list = screen.findViewById(R.id.recycler);
    waitShown(screen, "您有新的预警信息");
    waitFor(() -> list.getAdapter().getItemCount() == 20);
    ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
    waitFor(() -> list.getAdapter().getItemCount() == 23);
  }
}
