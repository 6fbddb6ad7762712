/*
 * ButterKnife binding for SysEarlyWarningFragment: the constructor finds the tab strip, pager,
 * search icon, search field, cancel text and search frame in the fragment's root view and writes
 * them into its fields, and unbind sets them to null. Every lookup is required, so a layout
 * missing one of these ids fails at bind time instead of leaving a null field.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mingtai.wp.R;

public class SysEarlyWarningFragment_ViewBinding implements Unbinder {
  private SysEarlyWarningFragment target;

  public SysEarlyWarningFragment_ViewBinding(SysEarlyWarningFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'mImageSearch'", ImageView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mTextCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'mTextCancel'", TextView.class);
    target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.frame_search, "field 'mFrameContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SysEarlyWarningFragment target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the bound views.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mImageSearch = null;
    target.mEditSearch = null;
    target.mTextCancel = null;
    target.mFrameContent = null;
  }
}
