/*
 * Binds fifteen views from the fragment's layout into AccountSecurityFragment's fields and later
 * clears them. The constructor resolves each id inside the given root view, so every id must exist
 * in that layout or construction fails. unbind nulls the fields again and may run only once per
 * binding.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class AccountSecurityFragment_ViewBinding implements Unbinder {
  private AccountSecurityFragment target;

  public AccountSecurityFragment_ViewBinding(AccountSecurityFragment target, View source) {
    this.target = target;

    // findRequiredView does no cast, so mRelativePwd receives a plain View, unlike every other
    // field here, which is checked against its declared class.
    target.mRelativePwd = Utils.findRequiredView(source, R.id.relative_pwd, "field 'mRelativePwd'");
    target.mTextUser = Utils.findRequiredViewAsType(source, R.id.text_user, "field 'mTextUser'", TextView.class);
    target.mRelativeGesturePwd = Utils.findRequiredViewAsType(source, R.id.relative_gesture_pwd, "field 'mRelativeGesturePwd'", RelativeLayout.class);
    target.mRelativeFlingerprintPwd = Utils.findRequiredViewAsType(source, R.id.relative_fingerprint_pwd, "field 'mRelativeFlingerprintPwd'", RelativeLayout.class);
    target.mRelativeCommonequipment = Utils.findRequiredViewAsType(source, R.id.relative_commonequipment, "field 'mRelativeCommonequipment'", RelativeLayout.class);
    target.mRelativebackLineTime = Utils.findRequiredViewAsType(source, R.id.relative_backlinetime, "field 'mRelativebackLineTime'", RelativeLayout.class);
    target.mTextLogOff = Utils.findRequiredViewAsType(source, R.id.text_logoff, "field 'mTextLogOff'", TextView.class);
    target.mTextGestureStartUse = Utils.findRequiredViewAsType(source, R.id.text_gesture_startuse, "field 'mTextGestureStartUse'", TextView.class);
    target.mTextFingerprintStartUse = Utils.findRequiredViewAsType(source, R.id.text_fingerprint_startuse, "field 'mTextFingerprintStartUse'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mRelativeBindPhone = Utils.findRequiredViewAsType(source, R.id.relative_bind_phone, "field 'mRelativeBindPhone'", RelativeLayout.class);
    target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
    // The generic id back is bound to mPhoneBack as an ImageView. Changing that view's type in the
    // layout makes this cast fail at bind time.
    target.mPhoneBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mPhoneBack'", ImageView.class);
    target.mTextPhoneTip = Utils.findRequiredViewAsType(source, R.id.text_phone_tip, "field 'mTextPhoneTip'", TextView.class);
    target.mRelativeFont = Utils.findRequiredViewAsType(source, R.id.relative_font_size, "field 'mRelativeFont'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so the fields can still be cleared after the instance
    // reference is dropped.
    AccountSecurityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means a second unbind call hits the null
    // check above and throws, rather than silently doing nothing.
    this.target = null;

    // Nulling every field lets the fragment's views be garbage-collected. Fragment code that
    // touches these fields after unbind will get null.
    target.mRelativePwd = null;
    target.mTextUser = null;
    target.mRelativeGesturePwd = null;
    target.mRelativeFlingerprintPwd = null;
    target.mRelativeCommonequipment = null;
    target.mRelativebackLineTime = null;
    target.mTextLogOff = null;
    target.mTextGestureStartUse = null;
    target.mTextFingerprintStartUse = null;
    target.mTextTime = null;
    target.mRelativeBindPhone = null;
    target.mTextPhone = null;
    target.mPhoneBack = null;
    target.mTextPhoneTip = null;
    target.mRelativeFont = null;
  }
}
