/*
 * Binds the address field and the submit button into AddressSettingActivity and clears them again.
 * The one-argument constructor takes the activity window's decor view as the root for both
 * lookups.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class AddressSettingActivity_ViewBinding implements Unbinder {
  private AddressSettingActivity target;

  public AddressSettingActivity_ViewBinding(AddressSettingActivity target) {
    // Delegates with the window's decor view, so the binding can see any view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AddressSettingActivity_ViewBinding(AddressSettingActivity target, View source) {
    this.target = target;

    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddress'", EditText.class);
    target.mButtonCommit = Utils.findRequiredViewAsType(source, R.id.button_commit, "field 'mButtonCommit'", Button.class);
  }

  @Override
  public void unbind() {
    AddressSettingActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditAddress = null;
    target.mButtonCommit = null;
  }
}
