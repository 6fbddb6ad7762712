/*
 * Opens the 我的 page as the logged-in test user and checks the header's first four texts. Each row
 * is tapped and must start its screen's activity, matched by class name under
 * cn.brimetec.chat.app. The header area then starts PersonalInformationActivity. The row taps and
 * the page lookup come from UserCenterScreens.
 */
package cn.brimetec.chat.app.home.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.page;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterPageTest {
  @Test
  public void headerShowsTheUserAndEachRowOpensItsScreen() throws Exception {
    restartServer();
    login("demo", "demo123");
    MainActivity main = openMe();
    // The header's first four texts are the user's name, the masked phone number, a label and the
    // points value, in that order.
    assertEquals(Arrays.asList("张明", "138****0001", "积分", "86.5"), visibleTexts(page(main)).subList(0, 4));

    // Each pair holds a row label and its activity class relative to cn.brimetec.chat.app; the
    // last three rows all open WebActivity.
    String[][] rows = {
        {"消息中心", "usercenter.view.MessageCenterActivity"}, {"系统消息", "usercenter.view.SysMessageActivity"},
        {"我的收藏", "usercenter.view.MyCollectArtilceActivity"},
        {"监测规则设置", "custom_theme_rule.view.CustomThemeRulesActivity"},
        {"预警规则设置", "custom_theme_rule.view.CustomSysWarningRulesActivity"},
        {"全局消息设置", "usercenter.view.PushMessageSettingActivity"},
        {"推送教程", "usercenter.view.PhonePushSettingCourse"},
        {"账号与安全", "usercenter.view.AccountSecurityActivity"}, {"使用帮助", "usercenter.view.UserHelpActivity"},
        {"意见反馈", "home.view.WebActivity"}, {"用户协议", "home.view.WebActivity"}, {"隐私政策", "home.view.WebActivity"}};
    for (String[] row : rows) {
      tapRow(main, row[0]);
      // The row label is the assertion message, so a failure names the row. getNextStartedActivity
      // takes the Intent off the queue, so each row is checked against only its own start.
      assertEquals(row[0], "cn.brimetec.chat.app." + row[1],
          shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
    page(main).findViewById(R.id.linear_usermessage_top).performClick();
    assertEquals("cn.brimetec.chat.app.usercenter.view.PersonalInformationActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }
}
