/*
 * Shows the cached device name and, on submit, stores a trimmed, non-empty new name through
 * AppData. setPhoneName returns a config string, which LoginPresent.saveConfig then sends with the
 * user id. The name and label change before the request, so a failed save leaves them changed and
 * only a toast reports the failure.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.login.present.LoginPresent;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

/**
 * 常用设备: shows the device recorded for this account and lets the user rename it. The new name
 * is kept locally and saved to the server with the rest of the user config.
 */
public class CommonEquipmentActivity extends BaseActivity {
  private TextView mTextDeviceName;
  private EditText mEditDeviceName;

  @Override
  protected int getLayout() {
    return R.layout.activity_common_equipment;
  }

  @Override
  protected String initTitle() {
    return "常用设备";
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    mTextDeviceName = findViewById(R.id.text_device_name);
    mEditDeviceName = findViewById(R.id.edit_device_name);
    // The label starts from the locally cached name, not from a server request.
    mTextDeviceName.setText(AppData.get().getCachePhoneName());
    findViewById(R.id.button_commit).setOnClickListener(v -> rename());
  }

  private void rename() {
    // Trimmed, so a name of only spaces counts as empty and is rejected.
    String name = mEditDeviceName.getText().toString().trim();
    if (TextUtils.isEmpty(name)) {
      ToastUtils.showShort(this, "请输入设备名称！！");
      return;
    }
    // The local write comes first, and its return value is what gets uploaded, so the server
    // receives the config that was just stored.
    String config = AppData.get().setPhoneName(name);
    mTextDeviceName.setText(name);
    mEditDeviceName.setText("");
    // Opened here by hand because RequestCallback has no dialog hooks. Both outcomes below close
    // it.
    showProgressDialog("正在提交设置，请稍等！！");
    LoginPresent.getInstance().saveConfig(AppData.get().getUserId(), config, new RequestCallback<BaseBean>() {
      @Override
      public void onSuccess(BaseBean bean) {
        cancelProgressDialog();
        ToastUtils.showShort(CommonEquipmentActivity.this, "提交设置成功！！");
      }

      @Override
      public void onFail(String msg) {
        cancelProgressDialog();
        ToastUtils.showShort(CommonEquipmentActivity.this, msg);
      }
    });
  }
}
