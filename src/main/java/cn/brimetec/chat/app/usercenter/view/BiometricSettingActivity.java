/*
 * The title extra fixes the mode, and every resume copies the stored flag from AppData onto the
 * switch. Turning the switch on never writes the flag here directly: it either opens the gesture
 * screen or runs a BiometricPrompt, and the flag is set there or in the success callback, then
 * refresh shows it. Turning it off writes false, posts the matching AppEvent on EventBus and
 * refreshes. The change-gesture row is shown only while gesture login is on.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns gesture login ("手势密码登录") or fingerprint login ("指纹密码登录") on and off, as named by
 * intent_key_title. Gesture login is turned on by drawing a new gesture; fingerprint login after
 * one successful fingerprint check.
 */
public class BiometricSettingActivity extends BaseActivity {
  private String mTitle;
  private boolean mGesture;
  private Switch mSwitch;
  private View mRelativeChangeGesture;

  @Override
  protected void getIntentData(Intent intent) {
    super.getIntentData(intent);
    mTitle = intent.getStringExtra("intent_key_title");
    // Any title containing 手势 selects gesture mode. A missing title or any other text falls to
    // fingerprint mode.
    mGesture = mTitle != null && mTitle.contains("手势");
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_biometric_setting;
  }

  @Override
  protected String initTitle() {
    return mTitle;
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    mSwitch = findViewById(R.id.switch_open);
    mRelativeChangeGesture = findViewById(R.id.relative_change_gesture);
    TextView tip = findViewById(R.id.text_tip);
    tip.setText(mGesture ? "开启后，可在登录页绘制手势密码登录" : "开启后，可在登录页验证指纹登录");
    // Opens the same creation screen as switching on, only under another title. The new gesture
    // replaces the saved one there.
    mRelativeChangeGesture.setOnClickListener(v -> ActivityUtils.routeCreatgestureActivity(this, "修改手势密码"));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-reading on every resume picks up a gesture saved in CreatGestureActivity once the user
    // returns from it.
    refresh();
  }

  /**
   * Shows the stored state; the listener is detached meanwhile so this does not count as a tap.
   */
  private void refresh() {
    boolean open = mGesture ? AppData.get().getGesture(null) : AppData.get().getFingerprint(null);
    mSwitch.setOnCheckedChangeListener(null);
    mSwitch.setChecked(open);
    mSwitch.setOnCheckedChangeListener(this::onSwitch);
    // Example: gesture mode with the flag on shows the row. Fingerprint mode always hides it.
    mRelativeChangeGesture.setVisibility(mGesture && open ? View.VISIBLE : View.GONE);
  }

  private void onSwitch(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      // The switch stays off until the gesture is saved or the fingerprint is checked.
      refresh();
      if (mGesture) {
        // Nothing is written yet. When a gesture is saved, the refresh in onResume turns the
        // switch on.
        ActivityUtils.routeCreatgestureActivity(this, "设置手势密码");
      } else {
        checkFingerprint();
      }
    } else if (mGesture) {
      AppData.get().setGesture(false);
      AppEvent.SetGesturePwd event = new AppEvent.SetGesturePwd();
      event.open(false);
      EventBus.getDefault().post(event);
      refresh();
    } else {
      setFingerprint(false);
    }
  }

  /**
   * Shared by the off path and by a successful fingerprint check. It stores the flag, posts
   * OpenFingerprint and redraws the switch from the stored value.
   */
  private void setFingerprint(boolean open) {
    AppData.get().setFingerprint(open);
    AppEvent.OpenFingerprint event = new AppEvent.OpenFingerprint();
    event.open(open);
    EventBus.getDefault().post(event);
    refresh();
  }

  private void checkFingerprint() {
    // Asks whether a weak-or-stronger biometric can be used right now, before any prompt is shown.
    int result = BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    // A missing enrolment gets its own hint. Every other non-success result, such as no hardware
    // or a sensor that is unavailable, is reported as unsupported.
    if (result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
      ToastUtils.showShort(this, "请先在系统设置中录入指纹！！");
      return;
    }
    if (result != BiometricManager.BIOMETRIC_SUCCESS) {
      ToastUtils.showShort(this, "该设备不支持指纹识别！！");
      return;
    }
    // With only BIOMETRIC_WEAK allowed and no device credential, the builder needs negative-button
    // text, or build() throws.
    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
        .setTitle("请触摸指纹传感器")
        .setNegativeButtonText("取消")
        .build();
    // Callbacks run on the main executor, so toasts and refresh can touch views directly.
    new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {
      @Override
      public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        ToastUtils.showShort(BiometricSettingActivity.this, "指纹登录已开启");
        setFingerprint(true);
      }

      @Override
      public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        ToastUtils.showShort(BiometricSettingActivity.this, errString.toString());
      }
    }).authenticate(promptInfo);
  }
}
