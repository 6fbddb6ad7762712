/*
 * Shows five switches for the kinds of message that are notified for the account on AppData's
 * current phone. initView binds the switches, shows the stored NoticeConfigBean and then attaches
 * one shared listener that calls save() on any toggle. save() hands all five states to
 * AppData.setNoticeConfig, which returns a config string, and uploads that string for the current
 * user id through LoginPresent.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;
import android.widget.Switch;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.Config;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.login.present.LoginPresent;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

/**
 * 全局消息设置: which kinds of message are notified. Every change is kept locally and saved to the
 * server with the rest of the user config.
 */
public class PushMessageSettingActivity extends BaseActivity {
  private Switch mSwitchNewMsg;
  private Switch mSwitchVoiceVideo;
  private Switch mSwitchCommentsReply;
  private Switch mSwitchLike;
  private Switch mSwitchCiteMe;

  @Override
  protected int getLayout() {
    return R.layout.activity_push_setting;
  }

  @Override
  protected String initTitle() {
    return "全局消息设置";
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    mSwitchNewMsg = findViewById(R.id.switch_new_msg);
    mSwitchVoiceVideo = findViewById(R.id.switch_voice_video);
    mSwitchCommentsReply = findViewById(R.id.switch_comments_reply);
    mSwitchLike = findViewById(R.id.switch_like);
    mSwitchCiteMe = findViewById(R.id.switch_cite_me);
    Config.NoticeConfigBean notice = AppData.get().getNoticeConfig(AppData.get().getCurrentPhone());
    // With no stored config, the switches keep the states set in the layout.
    if (notice != null) {
      mSwitchNewMsg.setChecked(notice.isNewMsg());
      mSwitchVoiceVideo.setChecked(notice.isVoiceVideoCalls());
      mSwitchCommentsReply.setChecked(notice.isCommentsReply());
      mSwitchLike.setChecked(notice.isLike());
      mSwitchCiteMe.setChecked(notice.isCiteMe());
    }
    // Listeners go on after the stored state is shown, so showing it saves nothing.
    Switch[] switches = {mSwitchNewMsg, mSwitchVoiceVideo, mSwitchCommentsReply, mSwitchLike, mSwitchCiteMe};
    for (Switch s : switches) {
      s.setOnCheckedChangeListener((button, isChecked) -> save());
    }
  }

  /**
   * Every toggle sends the whole set of five flags, not just the one that changed, so the uploaded
   * config matches what the screen shows; a failed upload only shows a toast and leaves the switch
   * as toggled.
   */
  private void save() {
    String config = AppData.get().setNoticeConfig(mSwitchNewMsg.isChecked(), mSwitchVoiceVideo.isChecked(),
        mSwitchCommentsReply.isChecked(), mSwitchLike.isChecked(), mSwitchCiteMe.isChecked());
    LoginPresent.getInstance().saveConfig(AppData.get().getUserId(), config, new RequestCallback<BaseBean>() {
      // Nothing to do on success, because the switch already shows the new state.
      @Override
      public void onSuccess(BaseBean bean) {
      }

      @Override
      public void onFail(String msg) {
        ToastUtils.showShort(PushMessageSettingActivity.this, "提交设置失败：" + msg);
      }
    });
  }
}
