/*
 * Connects AnalyseActivity's mTextRouteCustom field to its view by id and clears it on unbind;
 * unbind may be called only once.
 */
package cn.brimetec.chat.app.home.analyse.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class AnalyseActivity_ViewBinding implements Unbinder {
  private AnalyseActivity target;

  public AnalyseActivity_ViewBinding(AnalyseActivity target) {
    // Without a given root, views are looked up from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AnalyseActivity_ViewBinding(AnalyseActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is absent or the view is not a TextView.
    target.mTextRouteCustom = Utils.findRequiredViewAsType(source, R.id.text_route_custom, "field 'mTextRouteCustom'", TextView.class);
  }

  @Override
  public void unbind() {
    AnalyseActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextRouteCustom = null;
  }
}
