/*
 * Fills the profile header from the stored login data and routes each row's click to the matching
 * ActivityUtils screen. Without login data or a user, initView returns early and the header keeps
 * its layout values.
 */
package cn.brimetec.chat.app.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.constant.UrlConstants;
import cn.brimetec.chat.app.usercenter.view.NightModeChangeMaskActivity;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.kit.widget.OptionItemView;

import com.bumptech.glide.Glide;
import com.mingtai.wp.R;

/**
 * The IM kit's "我的" tab: the signed-in user (avatar, name, account) and rows that open the
 * personal information, push message settings, account security and favourites screens, plus a
 * day/night theme switch behind the night-mode mask. Bound by MeFragment_ViewBinding.
 */
public class MeFragment extends BaseFragment {

  LinearLayout meLinearLayout;
  ImageView portraitImageView;
  TextView nameTextView;
  TextView accountTextView;
  OptionItemView notificationOptionItem;
  OptionItemView settingOptionItem;

  @Override
  public int getLayoutID() {
    return R.layout.fragment_me;
  }

  @Override
  protected void initView(View root) {
    super.initView(root);
    if (mDATA == null || mDATA.getUser() == null) {
      return;
    }
    LoginBean.DataBean.UserBean user = mDATA.getUser();
    // An empty nickname falls back to the user name.
    nameTextView.setText(TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName());
    accountTextView.setText("账号：" + user.getUserCode());
    LoginBean.DataBean.StaffBean staff = mDATA.getStaff();
    // The avatar URL is the staff note; with no staff or an empty note, no image is loaded and the
    // layout's default image stays.
    String note = staff == null ? null : staff.getNote();
    if (!TextUtils.isEmpty(note)) {
      // A relative avatar path is served from the base URL, as on the user centre page.
      if (!note.contains(UrlConstants.getIP())) {
        note = UrlConstants.getBaseUrl() + note;
      }
      Glide.with(this).load(note).into(portraitImageView);
    }
  }

  void showMyInfo() {
    ActivityUtils.routePersonalInformationActivity(mActivity);
  }

  void msgNotifySetting() {
    ActivityUtils.routeNewMessageSettingActivity(mActivity);
  }

  void setting() {
    ActivityUtils.routeAccountSecurityActivity(mActivity);
  }

  void fav() {
    ActivityUtils.routeCollectActivity(mActivity);
  }

  /**
   * Switches between day and night mode. The night-mode mask covers the screen while the
   * activities are recreated in the new mode, then closes itself.
   */
  void theme() {
    // The mask is started before the mode changes, so it is already on its way when the recreation
    // begins.
    startActivity(new Intent(mActivity, NightModeChangeMaskActivity.class));
    // Any mode other than night, including follow-system, is switched to night; night is switched
    // to day.
    boolean night = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    AppCompatDelegate.setDefaultNightMode(night
        ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
  }
}
