/*
 * Binds the views of an inflated fragment layout onto the fields of
 * SysEarlyWarningParentFragment_1 by resource id, and clears them again. The constructor fills
 * each field through ButterKnife's required lookups, which throw if an id is missing or the view
 * has the wrong type. unbind may run once per binding; it drops the target and nulls every field
 * it set.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mingtai.wp.R;

public class SysEarlyWarningParentFragment_1_ViewBinding implements Unbinder {
  private SysEarlyWarningParentFragment_1 target;

  public SysEarlyWarningParentFragment_1_ViewBinding(SysEarlyWarningParentFragment_1 target,
      View source) {
    this.target = target;

    // The quoted field description goes into the exception message when the lookup fails. A null
    // target fails here with a NullPointerException.
    target.mImageFilter = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'mImageFilter'", ImageView.class);
    target.mTextFilter = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'mTextFilter'", TextView.class);
    target.mRelativeFilter = Utils.findRequiredViewAsType(source, R.id.relative_4, "field 'mRelativeFilter'", RelativeLayout.class);
    // The content frame is bound as a plain View, so no type check is made for it.
    target.mPopContentFrame = Utils.findRequiredView(source, R.id.frame_content, "field 'mPopContentFrame'");
    target.mTextReSetting = Utils.findRequiredViewAsType(source, R.id.text_resetting, "field 'mTextReSetting'", TextView.class);
    target.mTextConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'mTextConfirm'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the views can still be
    // nulled. A second call sees null and throws.
    SysEarlyWarningParentFragment_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageFilter = null;
    target.mTextFilter = null;
    target.mRelativeFilter = null;
    target.mPopContentFrame = null;
    target.mTextReSetting = null;
    target.mTextConfirm = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
