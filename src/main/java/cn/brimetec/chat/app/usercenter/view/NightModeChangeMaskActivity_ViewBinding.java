/*
 * Binds NightModeChangeMaskActivity's root view by id, from the decor view when no root is given,
 * and clears it on unbind. The lookup fails if the view is absent, and a second unbind throws
 * IllegalStateException.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class NightModeChangeMaskActivity_ViewBinding implements Unbinder {
  private NightModeChangeMaskActivity target;

  public NightModeChangeMaskActivity_ViewBinding(NightModeChangeMaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NightModeChangeMaskActivity_ViewBinding(NightModeChangeMaskActivity target,
      View source) {
    this.target = target;

    target.mParentView = Utils.findRequiredView(source, R.id.framelayout, "field 'mParentView'");
  }

  @Override
  public void unbind() {
    NightModeChangeMaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentView = null;
  }
}
