/*
 * Connects PersonalInformationFragment's view fields to the views under the given root, found by
 * id, and clears them again on unbind. Butter Knife's findRequiredViewAsType throws, naming the
 * field, when an id is missing or its view has another type. The layout must therefore hold all
 * fifteen ids with matching view types. unbind may run only once.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class PersonalInformationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where null marks the bindings as cleared.
   */
  private PersonalInformationFragment target;

  public PersonalInformationFragment_ViewBinding(PersonalInformationFragment target, View source) {
    this.target = target;

    // source is the root to search. Each lookup stands alone, so the order of these lines does not
    // matter.
    target.mRelativeOccupation = Utils.findRequiredViewAsType(source, R.id.relative_occupation, "field 'mRelativeOccupation'", RelativeLayout.class);
    target.mRelativeAddress = Utils.findRequiredViewAsType(source, R.id.relative_address, "field 'mRelativeAddress'", RelativeLayout.class);
    target.mRelativeSex = Utils.findRequiredViewAsType(source, R.id.relative_sex, "field 'mRelativeSex'", RelativeLayout.class);
    target.mRelativeRemark = Utils.findRequiredViewAsType(source, R.id.relative_remark, "field 'mRelativeRemark'", RelativeLayout.class);
    target.mImageHeader = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'mImageHeader'", ImageView.class);
    target.mRelativehead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'mRelativehead'", RelativeLayout.class);
    target.mRelativeNickName = Utils.findRequiredViewAsType(source, R.id.relative_nickname, "field 'mRelativeNickName'", RelativeLayout.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextNickName = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'mTextNickName'", TextView.class);
    target.mTextSex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'mTextSex'", TextView.class);
    target.mTextOccupation = Utils.findRequiredViewAsType(source, R.id.text_occupation, "field 'mTextOccupation'", TextView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
    target.mTextRemark = Utils.findRequiredViewAsType(source, R.id.text_remark, "field 'mTextRemark'", TextView.class);
    // This text field and the commit button sit next to the occupation row, all bound like the
    // rest.
    target.mEditOccupation = Utils.findRequiredViewAsType(source, R.id.edit_occupation, "field 'mEditOccupation'", EditText.class);
    target.mButtonCommitJob = Utils.findRequiredViewAsType(source, R.id.button_commit_job, "field 'mButtonCommitJob'", Button.class);
  }

  @Override
  public void unbind() {
    PersonalInformationFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this object stops holding the fragment even before the
    // fields are cleared.
    this.target = null;

    // Nulling every view lets the fragment outlive its view hierarchy without keeping those views
    // reachable.
    target.mRelativeOccupation = null;
    target.mRelativeAddress = null;
    target.mRelativeSex = null;
    target.mRelativeRemark = null;
    target.mImageHeader = null;
    target.mRelativehead = null;
    target.mRelativeNickName = null;
    target.mTextName = null;
    target.mTextNickName = null;
    target.mTextSex = null;
    target.mTextOccupation = null;
    target.mTextAddress = null;
    target.mTextRemark = null;
    target.mEditOccupation = null;
    target.mButtonCommitJob = null;
  }
}
