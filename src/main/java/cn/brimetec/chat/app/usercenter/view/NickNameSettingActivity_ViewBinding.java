/*
 * Connects NickNameSettingActivity's text field and commit button to their views by id, and clears
 * them on unbind. The one-argument constructor uses the window's decor view as root. Lookups fail
 * if a view is missing or of another type, and a second unbind throws IllegalStateException.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class NickNameSettingActivity_ViewBinding implements Unbinder {
  private NickNameSettingActivity target;

  public NickNameSettingActivity_ViewBinding(NickNameSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NickNameSettingActivity_ViewBinding(NickNameSettingActivity target, View source) {
    this.target = target;

    target.mEditNickName = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'mEditNickName'", EditText.class);
    target.mButtonCommit = Utils.findRequiredViewAsType(source, R.id.button_commit, "field 'mButtonCommit'", Button.class);
  }

  @Override
  public void unbind() {
    NickNameSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditNickName = null;
    target.mButtonCommit = null;
  }
}
