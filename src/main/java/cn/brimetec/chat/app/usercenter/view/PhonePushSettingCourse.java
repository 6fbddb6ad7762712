/*
 * Shows a toolbar screen titled 推送教程, whose one button opens the system notification settings page
 * for this app's own package.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

/**
 * 推送教程: how to let the phone show this app's notifications, with a button that opens the
 * app's notification settings.
 */
public class PhonePushSettingCourse extends BaseActivity {

  @Override
  protected int getLayout() {
    return R.layout.activity_push_course;
  }

  @Override
  protected String initTitle() {
    return "推送教程";
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    findViewById(R.id.button_open_setting).setOnClickListener(v -> {
      Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
      // resolveActivity guards startActivity, which would throw ActivityNotFoundException on a
      // device where nothing handles ACTION_APP_NOTIFICATION_SETTINGS; in that case a toast asks
      // the user to open the settings by hand.
      if (intent.resolveActivity(getPackageManager()) != null) {
        startActivity(intent);
      } else {
        ToastUtils.showShort(this, "无法打开通知设置，请在系统设置中手动开启");
      }
    });
  }
}
