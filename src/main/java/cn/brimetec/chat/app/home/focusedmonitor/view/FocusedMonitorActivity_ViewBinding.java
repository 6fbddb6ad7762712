/*
 * ButterKnife binding that assigns the activity's custom-rule TextView from its view tree and
 * clears the field on unbind.
 */
package cn.brimetec.chat.app.home.focusedmonitor.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class FocusedMonitorActivity_ViewBinding implements Unbinder {
  private FocusedMonitorActivity target;

  @UiThread
  public FocusedMonitorActivity_ViewBinding(FocusedMonitorActivity target) {
    // Without an explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusedMonitorActivity_ViewBinding(FocusedMonitorActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not a TextView.
    target.mTextRouteCustom = Utils.findRequiredViewAsType(source, R.id.text_route_custom, "field 'mTextRouteCustom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusedMonitorActivity target = this.target;
    // unbind is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextRouteCustom = null;
  }
}
