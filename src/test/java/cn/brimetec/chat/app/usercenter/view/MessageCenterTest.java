/*
 * Opens 消息中心 from the 我的 page and follows its three rows in turn, building each child screen from
 * the intent the centre screen started. The reply and like screens must show an entry loaded from
 * the server. The system message row is only checked to open the right screen. waitShown is shared
 * with MessageEmptyTest.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.relayout;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;

import android.app.Activity;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
  @Test
  public void repliesAndLikesToMe() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    tapRow(main, "消息中心");
    MessageCenterActivity center = next(main, MessageCenterActivity.class);

    center.findViewById(R.id.relative_reply_me).performClick();
    Activity replies = next(center, MessageReplyMeActivity.class);
    // Waits for a reply entry from the restarted server's data to be visible on the reply screen.
    waitShown(replies, "李华 回复了我：地铁3号线开通网评任务");
    // Rows are clicked on the centre screen again, because Robolectric starts nothing by itself
    // and the centre stays usable after the child screen is built.
    center.findViewById(R.id.relative_like_me).performClick();
    Activity likes = next(center, MessageLikeMeActivity.class);
    waitShown(likes, "赵敏 赞了我的评论");
    center.findViewById(R.id.relative_sys_msg).performClick();
    next(center, SysMessageActivity.class);
  }

  /**
   * Relayouts on every poll, because rows bound after the load become visible views only once laid
   * out; visibleTexts then collects the shown text under the decor view.
   */
  static void waitShown(Activity screen, String text) {
    waitFor(() -> {
      relayout(screen);
      return visibleTexts(screen.getWindow().getDecorView()).contains(text);
    });
  }
}
