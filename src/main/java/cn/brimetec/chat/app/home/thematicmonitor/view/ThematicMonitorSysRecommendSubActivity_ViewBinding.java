/*
 * Binds five views from the activity's layout to its fields, and clears them later. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each id under that root and casts it to the field's type, failing if an id is missing
 * or has another type. unbind nulls the same five fields. It works once per binding object.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class ThematicMonitorSysRecommendSubActivity_ViewBinding implements Unbinder {
  private ThematicMonitorSysRecommendSubActivity target;

  public ThematicMonitorSysRecommendSubActivity_ViewBinding(
      ThematicMonitorSysRecommendSubActivity target) {
    // The decor view only holds the activity's views after its content has been set, so this
    // constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  public ThematicMonitorSysRecommendSubActivity_ViewBinding(
      ThematicMonitorSysRecommendSubActivity target, View source) {
    this.target = target;

    target.mRecyclerLeft = Utils.findRequiredViewAsType(source, R.id.recycler_left, "field 'mRecyclerLeft'", RecyclerView.class);
    target.mRecyclerRight = Utils.findRequiredViewAsType(source, R.id.recycler_right, "field 'mRecyclerRight'", RecyclerView.class);
    // This is the generic id "checkbox". The view must still exist in
    // this activity's layout, or binding throws.
    target.mCheckAllBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckAllBox'", CheckBox.class);
    target.mTextCancelAllInNextPage = Utils.findRequiredViewAsType(source, R.id.cancel_all_go_next_page, "field 'mTextCancelAllInNextPage'", TextView.class);
    target.mTextSubGoNextPage = Utils.findRequiredViewAsType(source, R.id.sub_go_next_page, "field 'mTextSubGoNextPage'", TextView.class);
  }

  @Override
  public void unbind() {
    ThematicMonitorSysRecommendSubActivity target = this.target;
    // A null target marks a binding that was already unbound, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerLeft = null;
    target.mRecyclerRight = null;
    target.mCheckAllBox = null;
    target.mTextCancelAllInNextPage = null;
    target.mTextSubGoNextPage = null;
  }
}
