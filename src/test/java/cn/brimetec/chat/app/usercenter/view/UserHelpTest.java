/*
 * Opens 使用帮助 from the 我的 page, taps the forgotten-password topic in the help list, and checks that
 * the answer screen started from it shows the expected answer among its visible texts.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tap;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;
import static org.junit.Assert.assertTrue;

import cn.brimetec.chat.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHelpTest {
  @Test
  public void topicOpensItsAnswer() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    tapRow(main, "使用帮助");
    UserHelpActivity help = next(main, UserHelpActivity.class);
    // tap clicks the list row holding this text, so the row's own click handler is what must start
    // the answer screen.
    tap(help.getWindow().getDecorView(), "忘记密码怎么办？");
    UserHelpDetailsActivity answer = next(help, UserHelpDetailsActivity.class);
    // The whole answer sentence must appear as one of the visible texts of the answer screen.
    assertTrue(visibleTexts(answer.getWindow().getDecorView()).contains("在登录页点击“忘记密码”，输入账号和绑定的手机号，获取验证码后设置新密码即可。"));
  }
}
