/*
 * Checks refusals on the account security screen for wangfang_qx. A phone number that is too short
 * keeps the send button disabled. A wrong SMS code is refused and the phone stays unbound. The
 * common devices row only shows a toast, because no device has been recorded.
 */
package cn.brimetec.chat.app.usercenter.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.next;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.openMe;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.smsCode;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.tapRow;
import static cn.brimetec.chat.app.usercenter.view.UserCenterScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityRulesTest {
  @Test
  public void wrongCodeInvalidPhoneAndNoRecordedDevice() throws Exception {
    restartServer();
    login("wangfang_qx", "wf123456");
    MainActivity main = openMe();
    tapRow(main, "账号与安全");
    AccountSecurityActivity sec = next(main, AccountSecurityActivity.class);

    sec.findViewById(R.id.relative_bind_phone).performClick();
    Dialog bind = ShadowDialog.getLatestDialog();
    EditText phone = bind.findViewById(R.id.edt_phone);
    // Seven digits are too short for a mobile number.
    phone.setText("1390000");
    assertFalse(bind.findViewById(R.id.button_send).isEnabled());
    phone.setText("13900000009");
    bind.findViewById(R.id.button_send).performClick();
    waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    // Picks a code sure to differ from the one sent: 000000, unless that is the real code, then
    // 111111.
    String wrong = smsCode("13900000009").equals("000000") ? "111111" : "000000";
    ((EditText) bind.findViewById(R.id.edt_code)).setText(wrong);
    bind.findViewById(R.id.button_confirm).performClick();
    waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    // The tip still reads as unbound after the failed attempt.
    assertEquals("绑定手机号", text(sec, R.id.text_phone_tip));

    sec.findViewById(R.id.relative_commonequipment).performClick();
    assertEquals("暂无常用设备", ShadowToast.getTextOfLatestToast());
    // The row started no screen; the toast took its place.
    assertNull(shadowOf(sec).getNextStartedActivity());
  }
}
