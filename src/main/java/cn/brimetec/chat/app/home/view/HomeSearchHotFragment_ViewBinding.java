/*
 * Assigns five views of a HomeSearchHotFragment from the given root view when constructed, and
 * sets them back to null in unbind. Each lookup goes through Butter Knife's
 * findRequiredViewAsType, which throws with the quoted field name when an id is missing or its
 * view has another type, so a layout change fails when the binding is created. unbind may run only
 * once.
 */
package cn.brimetec.chat.app.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.mingtai.wp.R;

public class HomeSearchHotFragment_ViewBinding implements Unbinder {
  private HomeSearchHotFragment target;

  public HomeSearchHotFragment_ViewBinding(HomeSearchHotFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", TagFlowLayout.class);
    target.mImageClear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'mImageClear'", ImageView.class);
    target.mRelativeHistory = Utils.findRequiredViewAsType(source, R.id.relative_history, "field 'mRelativeHistory'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeSearchHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second unbind call fails the check
    // above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mFlowlayout = null;
    target.mImageClear = null;
    target.mRelativeHistory = null;
  }
}
