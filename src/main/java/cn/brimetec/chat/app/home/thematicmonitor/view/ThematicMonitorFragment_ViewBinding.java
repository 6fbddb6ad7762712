/*
 * Looks up the six views of ThematicMonitorFragment's layout under the given root and stores them
 * in the fragment's fields, then clears those fields on unbind. Each lookup throws if its id is
 * missing or the view has the wrong type, so the layout must contain all six.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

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

public class ThematicMonitorFragment_ViewBinding implements Unbinder {
  private ThematicMonitorFragment target;

  /**
   * source is the fragment's inflated root; the fields are usable only between this constructor
   * and unbind.
   */
  public ThematicMonitorFragment_ViewBinding(ThematicMonitorFragment target, View source) {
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
    ThematicMonitorFragment target = this.target;
    // A second unbind throws rather than doing nothing, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mImageSearch = null;
    target.mEditSearch = null;
    target.mTextCancel = null;
    target.mFrameContent = null;
  }
}
