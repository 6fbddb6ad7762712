/*
 * Logs in with a second account and opens the reply screen from 消息中心, expecting the empty hint
 * 暂无数据 instead of rows. It reuses MessageCenterTest.waitShown, which relayouts and polls, so the
 * hint is found even if the empty view appears only after the load returns.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.usercenter.view.MessageCenterTest.waitShown;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageEmptyTest {
  @Test
  public void noRepliesShowsTheEmptyHint() throws Exception {
    restartServer();
    // A different account from the other message test, so that its reply list comes back empty.
    login("wangfang_qx", "wf123456");
    MainActivity main = openMe();
    tapRow(main, "消息中心");
    MessageCenterActivity center = next(main, MessageCenterActivity.class);
    center.findViewById(R.id.relative_reply_me).performClick();
    waitShown(next(center, MessageReplyMeActivity.class), "暂无数据");
  }
}
