/*
 * Binds the eight views of HomeSearchFragment's layout to its fields. The constructor looks up
 * each id under the given root view and casts it to the field's type, failing if an id is missing
 * or has another type. unbind clears the same eight fields, and the target fragment can no longer
 * use them afterwards. The binding works once: after unbind, the target reference is null and a
 * second call fails.
 */
package cn.brimetec.chat.app.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mingtai.wp.R;

public class HomeSearchFragment_ViewBinding implements Unbinder {
  private HomeSearchFragment target;

  /**
   * All eight lookups are required. Any layout given to this fragment must contain every one of
   * these ids with a matching view type.
   */
  public HomeSearchFragment_ViewBinding(HomeSearchFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mImageback = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageback'", ImageView.class);
    target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'mFrameContent'", FrameLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mLinearSearchClick = Utils.findRequiredViewAsType(source, R.id.linear_searchclick, "field 'mLinearSearchClick'", LinearLayout.class);
    target.mTextCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'mTextCancel'", TextView.class);
    target.mImageClear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'mImageClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeSearchFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mImageback = null;
    target.mFrameContent = null;
    target.mEditSearch = null;
    target.mLinearSearchClick = null;
    target.mTextCancel = null;
    target.mImageClear = null;
  }
}
