/*
 * Shows a confirmation for a PC login request and passes the user's choice to the IM client,
 * together with the token taken from the intent. The description names the signed-in IM user when
 * there is one.
 */
package cn.brimetec.chat.app.main;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.WfcBaseActivity;

import com.mingtai.wp.R;

/**
 * Asks the user to allow a login of the PC client into their IM account. The PC client's token
 * comes in the extra "token"; confirm hands it to the IM client (ChatManagerHolder.gChatManager),
 * which allows it only while an IM session is connected; cancel refuses it. Both close the screen
 * once handled. Bound by PCLoginActivity_ViewBinding.
 */
public class PCLoginActivity extends WfcBaseActivity {

  Button confirmButton;
  TextView descTextView;

  private String mToken;

  @Override
  protected int contentLayout() {
    return R.layout.activity_pc_login;
  }

  @Override
  protected void afterViews() {
    // Null when the intent carries no token; it is passed on unchanged.
    mToken = getIntent().getStringExtra("token");
    String userId = ChatManagerHolder.gChatManager.getUserId();
    descTextView.setText(TextUtils.isEmpty(userId)
        ? "电脑端请求登录，确认后即可在电脑上使用"
        : "电脑端请求登录账号 " + userId + "，确认后即可在电脑上使用");
  }

  void confirmPCLogin() {
    if (ChatManagerHolder.gChatManager.confirmPCLogin(mToken)) {
      ToastUtils.showShort(this, "已确认电脑端登录");
      finish();
    } else {
      ToastUtils.showShort(this, "IM 未连接，无法确认电脑端登录");
    }
  }

  void cancelPCLogin() {
    ChatManagerHolder.gChatManager.cancelPCLogin(mToken);
    finish();
  }
}
