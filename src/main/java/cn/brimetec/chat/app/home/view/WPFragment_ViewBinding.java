/*
 * Connects WPFragment's annotated fields to the views with matching ids in its layout, failing if
 * one is missing or has the wrong type. unbind nulls the target reference and every field, and a
 * second call throws IllegalStateException.
 */
package cn.brimetec.chat.app.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class WPFragment_ViewBinding implements Unbinder {
  private WPFragment target;

  public WPFragment_ViewBinding(WPFragment target, View source) {
    this.target = target;

    // Each lookup checks both the id and the expected view class before assigning the field.
    target.mButtonPublishTask = Utils.findRequiredViewAsType(source, R.id.button_publishtask, "field 'mButtonPublishTask'", Button.class);
    target.mButtonYqjb = Utils.findRequiredViewAsType(source, R.id.button_yqjb, "field 'mButtonYqjb'", Button.class);
    target.mRelativeSearch = Utils.findRequiredViewAsType(source, R.id.relative_search, "field 'mRelativeSearch'", RelativeLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonPublishTask = null;
    target.mButtonYqjb = null;
    target.mRelativeSearch = null;
    target.mRecycler = null;
  }
}
