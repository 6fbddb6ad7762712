/*
 * Checks the three fields locally in a fixed order and sends the change only when every check
 * passes. The request goes through UserCenterPresent, and its callback opens and closes the base
 * class's progress dialog. On success the screen marks the password as changed in AppData and
 * closes.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.usercenter.present.UserCenterPresent;
import cn.brimetec.chat.app.utils.FilterUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

/**
 * 修改密码: old password plus the new one twice.
 */
public class ChangePwdActivity extends BaseActivity {
  private EditText mEditOldPwd;
  private EditText mEditNewPwd;
  private EditText mEditConfirmPwd;

  @Override
  protected int getLayout() {
    return R.layout.activity_change_pwd;
  }

  @Override
  protected String initTitle() {
    return "修改密码";
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    mEditOldPwd = findViewById(R.id.edit_old_pwd);
    mEditNewPwd = findViewById(R.id.edit_new_pwd);
    mEditConfirmPwd = findViewById(R.id.edit_confirm_pwd);
    findViewById(R.id.button_commit).setOnClickListener(v -> commit());
  }

  private void commit() {
    // Neither password is trimmed, so spaces reach pwdIsLegal as typed.
    String oldPwd = mEditOldPwd.getText().toString();
    String newPwd = mEditNewPwd.getText().toString();
    // The first failing check is the one shown. Example: old "abc123" with new and confirm both
    // "abc123" passes the first three checks and is stopped by the last.
    if (TextUtils.isEmpty(oldPwd)) {
      ToastUtils.showShort(this, "请输入原密码！！");
      return;
    }
    if (!FilterUtils.pwdIsLegal(newPwd)) {
      ToastUtils.showShort(this, "密码为6-20位，不能含空格！！");
      return;
    }
    if (!newPwd.equals(mEditConfirmPwd.getText().toString())) {
      ToastUtils.showShort(this, "两次输入的密码不一致！！");
      return;
    }
    if (newPwd.equals(oldPwd)) {
      ToastUtils.showShort(this, "新密码不能与原密码相同！！");
      return;
    }
    // showDialog and disMissDialog map onto the base class's progress dialog, so the screen has no
    // spinner of its own.
    UserCenterPresent.get().resetPwdByOldPwd(oldPwd, newPwd, new ShowStatusCallBack<BaseBean>() {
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
        ToastUtils.showShort(ChangePwdActivity.this, "修改密码成功！！");
        // The next login must use the new password.
        AppData.get().setChangedPwd(true);
        finish();
      }

      @Override
      public void onFail(String msg) {
        // Shows whatever failure text the callback delivers. The screen stays open with the fields
        // filled, so the user can retry.
        ToastUtils.showShort(ChangePwdActivity.this, msg);
      }
    });
  }
}
