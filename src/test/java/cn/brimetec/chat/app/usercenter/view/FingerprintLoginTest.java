/*
 * Walks the fingerprint login path with the platform BiometricManager shadowed so that
 * authentication can proceed. Tapping the switch on BiometricSettingActivity opens a prompt
 * session, which the test settles through ShadowBiometricPrompt. The switch and the security
 * screen's status text change only after that session succeeds. A fresh login screen then opens
 * its own session, which the test fails once and then passes, expecting a toast and then
 * MainActivity. Every prompt answer is followed by idling the main looper so its callback has run
 * before anything is asserted.
 */
package cn.brimetec.chat.app.usercenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

/**
 * Account & security -> 指纹密码登录 -> switch on after one fingerprint check; the next start of the
 * login screen asks for the fingerprint: a failed touch is told, a matching one logs in. The
 * prompt's answers come through androidx.biometric's callback from Robolectric's BiometricPrompt.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {
  @Test
  public void turnFingerprintOnThenLogInWithIt() throws Exception {
    AppTestSupport.restartServer();
    AppTestSupport.login("demo", "demo123");
    BiometricManager biometric = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
    ((ShadowBiometricManager) Shadow.extract(biometric)).setCanAuthenticate(true);
    AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
    security.findViewById(R.id.relative_fingerprint_pwd).performClick();
    Intent intent = shadowOf(security).getNextStartedActivity();
    Activity setting = Robolectric.buildActivity(BiometricSettingActivity.class, intent).setup().get();
    Switch open = setting.findViewById(R.id.switch_open);
    open.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The tap alone does not turn the switch on; it stays off until the prompt session reports
    // success.
    assertFalse(open.isChecked());
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(open.isChecked());
    // The status text is read from the security screen built earlier, so that screen must reflect
    // the new state without being rebuilt.
    assertEquals("已启用", ((TextView) security.findViewById(R.id.text_fingerprint_startuse)).getText().toString());

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // Five seconds of main-looper time let the login screen open its prompt session, so the shadow
    // calls below have a current session to act on.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    // One failed touch leaves the session open, which is why a success can still be reported on
    // the same session two lines later.
    ShadowBiometricPrompt.failCurrentSessionOnce();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("指纹认证失败！！", ShadowToast.getTextOfLatestToast());
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    // peek leaves the intent queued for the assertion that follows.
    AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
  }
}
