/*
 * Leaves gesture login for another account. setUp logs in through the stub server and turns
 * gesture login on, so LoginActivity opens on the pattern pad. The switch-mode link opens a sheet,
 * and its switch-user row closes the sheet and brings back an empty password form.
 */
package cn.brimetec.chat.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.login.view.LoginActivity;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OtherLoginSheetTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
    AppData.get().setGesture(true);
  }

  @Test
  public void switchUserLeavesTheGesturePadForAnEmptyPasswordForm() {
    LoginActivity activity = LoginTestScreens.start();
    // With gesture login on, the pattern pad is shown instead of the password form.
    assertTrue(activity.findViewById(R.id.lockPatternView).isShown());
    activity.findViewById(R.id.text_switching_loginmode).performClick();
    Dialog sheet = ShadowDialog.getLatestDialog();
    assertTrue(sheet.isShowing());
    // The sheet offers no gesture row while the pattern pad is the mode in use.
    assertTrue(sheet.findViewById(R.id.tv_gesture).getVisibility() != android.view.View.VISIBLE);
    sheet.findViewById(R.id.tv_switchingusers).performClick();
    assertFalse(sheet.isShowing());
    assertFalse(activity.findViewById(R.id.lockPatternView).isShown());
    assertTrue(activity.findViewById(R.id.edt_password).isShown());
    assertEquals("", ((EditText) activity.findViewById(R.id.edt_phone)).getText().toString());
    // With the account field empty, the login button is disabled.
    assertFalse(activity.findViewById(R.id.button_login).isEnabled());
  }
}
