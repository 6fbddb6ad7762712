/*
 * A fixed menu that loads no data and keeps no state. Each of the three rows opens its list screen
 * through ActivityUtils.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.utils.ActivityUtils;

import com.mingtai.wp.R;

/**
 * 消息中心: the entries to replies, likes and system messages.
 */
public class MessageCenterActivity extends BaseActivity {

  @Override
  protected int getLayout() {
    return R.layout.activity_message_center;
  }

  @Override
  protected String initTitle() {
    return "消息中心";
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    // Each id must exist in activity_message_center, or findViewById returns null and setting the
    // listener throws.
    findViewById(R.id.relative_reply_me).setOnClickListener(v -> ActivityUtils.routeReplyMeActivity(this));
    findViewById(R.id.relative_like_me).setOnClickListener(v -> ActivityUtils.routeLikeMeActivity(this));
    findViewById(R.id.relative_sys_msg).setOnClickListener(v -> ActivityUtils.routeSysMsgActivity(this));
  }
}
