/*
 * Binds the twelve views of the time-selection screen into BackLineTimeActivity and clears them
 * again. Each of the four options has three views: a clickable frame and a checked and an
 * unchecked image. The one-argument constructor uses the activity window's decor view as the root.
 * unbind may be called once.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class BackLineTimeActivity_ViewBinding implements Unbinder {
  private BackLineTimeActivity target;

  public BackLineTimeActivity_ViewBinding(BackLineTimeActivity target) {
    // Uses the window's decor view as the root, so all twelve ids are searched in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public BackLineTimeActivity_ViewBinding(BackLineTimeActivity target, View source) {
    this.target = target;

    // Every lookup is required and type-checked, so a missing id or a view of a different class
    // fails here, not later in the click handlers.
    target.mFrameSingleCheck5 = Utils.findRequiredViewAsType(source, R.id.frame_singlecheck_5, "field 'mFrameSingleCheck5'", FrameLayout.class);
    target.mImageCheck5 = Utils.findRequiredViewAsType(source, R.id.image_check_5, "field 'mImageCheck5'", ImageView.class);
    target.mImageUnCheck5 = Utils.findRequiredViewAsType(source, R.id.image_uncheck_5, "field 'mImageUnCheck5'", ImageView.class);
    target.mFrameSingleCheck10 = Utils.findRequiredViewAsType(source, R.id.frame_singlecheck_10, "field 'mFrameSingleCheck10'", FrameLayout.class);
    target.mImageCheck10 = Utils.findRequiredViewAsType(source, R.id.image_check_10, "field 'mImageCheck10'", ImageView.class);
    target.mImageUnCheck10 = Utils.findRequiredViewAsType(source, R.id.image_uncheck_10, "field 'mImageUnCheck10'", ImageView.class);
    target.mFramesingleCheck15 = Utils.findRequiredViewAsType(source, R.id.frame_singlecheck_15, "field 'mFramesingleCheck15'", FrameLayout.class);
    target.mImageCheck15 = Utils.findRequiredViewAsType(source, R.id.image_check_15, "field 'mImageCheck15'", ImageView.class);
    target.mImageUnCheck15 = Utils.findRequiredViewAsType(source, R.id.image_uncheck_15, "field 'mImageUnCheck15'", ImageView.class);
    target.mFramesingleChecklong = Utils.findRequiredViewAsType(source, R.id.frame_singlecheck_long, "field 'mFramesingleChecklong'", FrameLayout.class);
    target.mImageChecklong = Utils.findRequiredViewAsType(source, R.id.image_check_long, "field 'mImageChecklong'", ImageView.class);
    target.mImageUnChecklong = Utils.findRequiredViewAsType(source, R.id.image_uncheck_long, "field 'mImageUnChecklong'", ImageView.class);
  }

  @Override
  public void unbind() {
    BackLineTimeActivity target = this.target;
    // The null check makes a repeated unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    // After these nulls, the click lambdas set in initView would hit null fields if they ran
    // again, so unbind must come after the activity stops taking input.
    target.mFrameSingleCheck5 = null;
    target.mImageCheck5 = null;
    target.mImageUnCheck5 = null;
    target.mFrameSingleCheck10 = null;
    target.mImageCheck10 = null;
    target.mImageUnCheck10 = null;
    target.mFramesingleCheck15 = null;
    target.mImageCheck15 = null;
    target.mImageUnCheck15 = null;
    target.mFramesingleChecklong = null;
    target.mImageChecklong = null;
    target.mImageUnChecklong = null;
  }
}
