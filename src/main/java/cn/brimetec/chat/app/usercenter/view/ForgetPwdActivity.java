/*
 * Two buttons work independently. Send checks the account and phone format, asks UserCenterPresent
 * whether the account exists, compares any bound phone, then requests an SMS code through
 * LoginPresent and starts a 60-second countdown on the button. Commit checks every field again,
 * since they may change after sending, and calls resetPwdBySms. On success it marks the password
 * as changed, posts ClearPwdEdit and finishes. The timer is the only state besides the views and
 * is cancelled in onDestroy.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.login.present.LoginPresent;
import cn.brimetec.chat.app.usercenter.bean.ForgetPwdBean;
import cn.brimetec.chat.app.usercenter.present.UserCenterPresent;
import cn.brimetec.chat.app.utils.FilterUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码: checks the account, sends an SMS code to the phone and resets the password with it.
 * Opened from the login screen, so no login is needed.
 */
public class ForgetPwdActivity extends BaseActivity {
  private EditText mEditAccount;
  private EditText mEditPhone;
  private EditText mEditCode;
  private EditText mEditPwd;
  private EditText mEditPwdAgain;
  private Button mButtonSend;
  private CountDownTimer mTimer;

  @Override
  protected int getLayout() {
    return R.layout.activity_forget_pwd;
  }

  @Override
  protected String initTitle() {
    return "忘记密码";
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    mEditAccount = findViewById(R.id.edit_account);
    mEditPhone = findViewById(R.id.edit_phone);
    mEditCode = findViewById(R.id.edit_code);
    mEditPwd = findViewById(R.id.edit_new_pwd);
    mEditPwdAgain = findViewById(R.id.edit_confirm_pwd);
    mButtonSend = findViewById(R.id.button_send);
    mButtonSend.setOnClickListener(v -> sendCode());
    findViewById(R.id.button_commit).setOnClickListener(v -> resetPwd());
  }

  /**
   * The code goes out only when the account exists and the phone is the one bound to it (or the
   * account has none recorded).
   */
  private void sendCode() {
    // Account and phone are trimmed the same way in resetPwd, so both requests see the same
    // values.
    String account = mEditAccount.getText().toString().trim();
    String phone = mEditPhone.getText().toString().trim();
    if (TextUtils.isEmpty(account)) {
      ToastUtils.showShort(this, "请输入账号！！");
      return;
    }
    if (!FilterUtils.phoneFilter(phone)) {
      ToastUtils.showShort(this, "请输入正确的手机号！！");
      return;
    }
    UserCenterPresent.get().accountExitstence(account, new ShowStatusCallBack<ForgetPwdBean>() {
      @Override
      public void showDialog(String msg) {
        showProgressDialog(msg);
      }

      @Override
      public void disMissDialog() {
        cancelProgressDialog();
      }

      @Override
      public void onSuccess(ForgetPwdBean bean) {
        // A response with no data, or with an empty phone, counts as having no bound number, and
        // the code is still sent.
        String bound = bean.getData() == null ? null : bean.getData().getPhone();
        // A bound number different from the typed one stops here, before any SMS request.
        if (!TextUtils.isEmpty(bound) && !bound.equals(phone)) {
          ToastUtils.showShort(ForgetPwdActivity.this, "手机号与账号绑定的手机号不一致！！");
          return;
        }
        // By this point the typed phone either equals the bound one or the account has none
        // recorded.
        LoginPresent.getInstance().getSmsCode(phone, new RequestCallback<BaseBean>() {
          @Override
          public void onSuccess(BaseBean data) {
            ToastUtils.showShort(ForgetPwdActivity.this, "验证码已发送");
            // The countdown starts only after the server accepts the SMS request. A failure leaves
            // the button enabled.
            startCountDown();
          }

          @Override
          public void onFail(String msg) {
            ToastUtils.showShort(ForgetPwdActivity.this, msg);
          }
        });
      }

      @Override
      public void onFail(String msg) {
        ToastUtils.showShort(ForgetPwdActivity.this, msg);
      }
    });
  }

  private void startCountDown() {
    mButtonSend.setEnabled(false);
    // Sixty seconds in one-second ticks. Example: 42700 ms left gives 42700 / 1000 = 42, shown as
    // "42s".
    mTimer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        mButtonSend.setText(millisUntilFinished / 1000 + "s");
      }

      @Override
      public void onFinish() {
        // Re-enabling the button is the only thing that allows a resend. It stays disabled for the
        // whole countdown.
        mButtonSend.setEnabled(true);
        mButtonSend.setText("重新发送");
      }
    }.start();
  }

  private void resetPwd() {
    String account = mEditAccount.getText().toString().trim();
    String phone = mEditPhone.getText().toString().trim();
    String code = mEditCode.getText().toString().trim();
    // The password is not trimmed, unlike the other fields, so spaces reach pwdIsLegal.
    String pwd = mEditPwd.getText().toString();
    if (TextUtils.isEmpty(account) || !FilterUtils.phoneFilter(phone)) {
      ToastUtils.showShort(this, "请输入账号和正确的手机号！！");
      return;
    }
    // codeIsLegal decides the format. The hint asks for six digits.
    if (!FilterUtils.codeIsLegal(code)) {
      ToastUtils.showShort(this, "请输入6位验证码！！");
      return;
    }
    if (!FilterUtils.pwdIsLegal(pwd)) {
      ToastUtils.showShort(this, "密码为6-20位，不能含空格！！");
      return;
    }
    if (!pwd.equals(mEditPwdAgain.getText().toString())) {
      ToastUtils.showShort(this, "两次输入的密码不一致！！");
      return;
    }
    UserCenterPresent.get().resetPwdBySms(account, phone, code, pwd, new ShowStatusCallBack<BaseBean>() {
      @Override
      public void showDialog(String msg) {
        showProgressDialog(msg);
      }

      @Override
      public void disMissDialog() {
        cancelProgressDialog();
      }

      @Override
      public void onSuccess(BaseBean data) {
        ToastUtils.showShort(ForgetPwdActivity.this, "密码重置成功，请重新登录");
        // The next login must use the new password, and the login form drops the old one.
        AppData.get().setChangedPwd(true);
        // Tells the login form to drop the password it holds, since that password no longer works.
        EventBus.getDefault().post(new AppEvent.ClearPwdEdit());
        finish();
      }

      @Override
      public void onFail(String msg) {
        ToastUtils.showShort(ForgetPwdActivity.this, msg);
      }
    });
  }

  @Override
  protected void onDestroy() {
    // mTimer is null if no code was ever sent. Cancelling stops ticks from reaching the button
    // after the screen is gone.
    if (mTimer != null) {
      mTimer.cancel();
    }
    super.onDestroy();
  }
}
