/*
 * Connects LoginActivity's view fields to the views of its layout. The constructor looks up each
 * id in a source view and assigns the cast result to the matching field; unbind clears all of them
 * again. The fields cover the phone and SMS code form, the password form with its two icons, the
 * gesture pattern views and the account-switching views. Binding happens once per activity
 * instance and unbind once; a second unbind throws.
 */
package cn.brimetec.chat.app.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brimetec.chat.app.widget.LockPatternView;

import com.mingtai.wp.R;

/**
 * Hand-written binder of LoginActivity's @BindView fields, in the form of the checked-in binders.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so it must run after the activity has set its content view;
    // before that, the required ids are not found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of another type, throws at once with the
   * field named in the message, instead of leaving a null field to fail later.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Views of the phone and SMS code form: the phone field, its error tip, the send button, the
    // close icon and the code field.
    target.mRelativeImage = Utils.findRequiredViewAsType(source, R.id.relative, "field 'mRelativeImage'", RelativeLayout.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEditPhone'", EditText.class);
    target.mTextPhoneErrorTip = Utils.findRequiredViewAsType(source, R.id.text_phoneerror, "field 'mTextPhoneErrorTip'", TextView.class);
    target.mButtonSend = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'mButtonSend'", Button.class);
    target.mImageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'mImageClose'", ImageView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEditCode'", EditText.class);
    target.mTextCodeErrorTip = Utils.findRequiredViewAsType(source, R.id.text_codeerror, "field 'mTextCodeErrorTip'", TextView.class);
    // mButtonLogin is looked up as a TextView, so the login view in the layout only has to be a
    // TextView or a subclass of it.
    target.mButtonLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'mButtonLogin'", TextView.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mLinearCode = Utils.findRequiredViewAsType(source, R.id.linear_code, "field 'mLinearCode'", LinearLayout.class);
    // These two are taken as plain View without any type check, so any view type in the layout
    // fits them.
    target.mViewLogin = Utils.findRequiredView(source, R.id.layout_login, "field 'mViewLogin'");
    target.mLayoutPwdCodeLogin = Utils.findRequiredView(source, R.id.linear_pwd_code_login, "field 'mLayoutPwdCodeLogin'");
    target.mLinearPwd = Utils.findRequiredViewAsType(source, R.id.linear_password, "field 'mLinearPwd'", LinearLayout.class);
    // Password form views: the password field, plus the frame that holds the image_gone and
    // image_show icons.
    target.mFrameGoneShow = Utils.findRequiredViewAsType(source, R.id.frame_goneshow, "field 'mFrameGoneShow'", FrameLayout.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEditPwd'", EditText.class);
    target.mImageNewPwdTwoGone = Utils.findRequiredViewAsType(source, R.id.image_gone, "field 'mImageNewPwdTwoGone'", ImageView.class);
    target.mImageNewPwdTwoShow = Utils.findRequiredViewAsType(source, R.id.image_show, "field 'mImageNewPwdTwoShow'", ImageView.class);
    target.mButtonOtherLogin = Utils.findRequiredViewAsType(source, R.id.button_other_login, "field 'mButtonOtherLogin'", Button.class);
    target.mTextForgetPwd = Utils.findRequiredViewAsType(source, R.id.text_forgetpwd, "field 'mTextForgetPwd'", TextView.class);
    target.mButtonSwitchingUsers = Utils.findRequiredViewAsType(source, R.id.button_switchingusers, "field 'mButtonSwitchingUsers'", Button.class);
    target.mLinearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'mLinearView'", LinearLayout.class);
    // view_1 to view_3 are bound only by id and kept as plain View.
    target.mView1 = Utils.findRequiredView(source, R.id.view_1, "field 'mView1'");
    target.mView2 = Utils.findRequiredView(source, R.id.view_2, "field 'mView2'");
    target.mView3 = Utils.findRequiredView(source, R.id.view_3, "field 'mView3'");
    target.mLinearCheckBox = Utils.findRequiredViewAsType(source, R.id.linear_checkbox, "field 'mLinearCheckBox'", LinearLayout.class);
    // Gesture login views: the container, the LockPatternView and its tip text.
    target.mViewVerifyGesture = Utils.findRequiredView(source, R.id.linear_gesture, "field 'mViewVerifyGesture'");
    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'mLockPatternView'", LockPatternView.class);
    target.mTextGestureTip = Utils.findRequiredViewAsType(source, R.id.text_gesture_tip, "field 'mTextGestureTip'", TextView.class);
    target.mLinearSwitchingUser = Utils.findRequiredViewAsType(source, R.id.linear_switchinguser, "field 'mLinearSwitchingUser'", LinearLayout.class);
    target.mTextSwitchLogiMode = Utils.findRequiredViewAsType(source, R.id.text_switching_loginmode, "field 'mTextSwitchLogiMode'", TextView.class);
    target.mTextPwdError = Utils.findRequiredViewAsType(source, R.id.text_pwderror, "field 'mTextPwdError'", TextView.class);
    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageLogo'", ImageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the nulling below still reaches the
    // activity.
    LoginActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views of the destroyed activity be collected, even if the
    // activity object itself is still referenced.
    target.mRelativeImage = null;
    target.mEditPhone = null;
    target.mTextPhoneErrorTip = null;
    target.mButtonSend = null;
    target.mImageClose = null;
    target.mEditCode = null;
    target.mTextCodeErrorTip = null;
    target.mButtonLogin = null;
    target.mLinearBottom = null;
    target.mLinearCode = null;
    target.mViewLogin = null;
    target.mLayoutPwdCodeLogin = null;
    target.mLinearPwd = null;
    target.mFrameGoneShow = null;
    target.mEditPwd = null;
    target.mImageNewPwdTwoGone = null;
    target.mImageNewPwdTwoShow = null;
    target.mButtonOtherLogin = null;
    target.mTextForgetPwd = null;
    target.mButtonSwitchingUsers = null;
    target.mLinearView = null;
    target.mView1 = null;
    target.mView2 = null;
    target.mView3 = null;
    target.mLinearCheckBox = null;
    target.mViewVerifyGesture = null;
    target.mLockPatternView = null;
    target.mTextGestureTip = null;
    target.mLinearSwitchingUser = null;
    target.mTextSwitchLogiMode = null;
    target.mTextPwdError = null;
    target.mImageLogo = null;
    target.mCheckBox = null;
  }
}
