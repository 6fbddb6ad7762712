/*
 * Binds YQFragment's recycler and search bar from the inflated layout. unbind nulls both fields
 * and clears target, so a second call throws IllegalStateException.
 */
package cn.brimetec.chat.app.home.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class YQFragment_ViewBinding implements Unbinder {
  private YQFragment target;

  @UiThread
  public YQFragment_ViewBinding(YQFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in the message, if the layout has no view with
    // that id.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRelativeSearch = Utils.findRequiredViewAsType(source, R.id.relative_search, "field 'mRelativeSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YQFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the target check above rejects every later call.
    this.target = null;

    target.mRecycler = null;
    target.mRelativeSearch = null;
  }
}
