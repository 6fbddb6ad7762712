/*
 * ButterKnife binding for SysEarlyWarningActivity: the constructor looks up the route text view in
 * the window's decor view and stores it in the activity, and unbind clears it again. unbind may
 * run only once.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class SysEarlyWarningActivity_ViewBinding implements Unbinder {
  private SysEarlyWarningActivity target;

  public SysEarlyWarningActivity_ViewBinding(SysEarlyWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SysEarlyWarningActivity_ViewBinding(SysEarlyWarningActivity target, View source) {
    this.target = target;

    target.mTextRouteCustom = Utils.findRequiredViewAsType(source, R.id.text_route_custom, "field 'mTextRouteCustom'", TextView.class);
  }

  @Override
  public void unbind() {
    SysEarlyWarningActivity target = this.target;
    // The target reference is dropped before the field is cleared, so a repeated unbind is caught
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextRouteCustom = null;
  }
}
