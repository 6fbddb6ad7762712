/*
 * Binds the activity's text_route_custom TextView into mTextRouteCustom and clears it again on
 * unbind; a missing or wrongly typed view makes the lookup throw instead of leaving the field
 * null.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class ThematicMonitorActivity_ViewBinding implements Unbinder {
  private ThematicMonitorActivity target;

  public ThematicMonitorActivity_ViewBinding(ThematicMonitorActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ThematicMonitorActivity_ViewBinding(ThematicMonitorActivity target, View source) {
    this.target = target;

    target.mTextRouteCustom = Utils.findRequiredViewAsType(source, R.id.text_route_custom, "field 'mTextRouteCustom'", TextView.class);
  }

  @Override
  public void unbind() {
    ThematicMonitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextRouteCustom = null;
  }
}
