/*
 * Looks up the fragment's three bound views (mLinear, mRefreshlayout and mRecycler) by id under
 * the given root and assigns them to the fragment's fields. unbind clears them and may be called
 * only once.
 */
package cn.brimetec.chat.app.home.analyse.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AnalyseListFragment_ViewBinding implements Unbinder {
  private AnalyseListFragment target;

  public AnalyseListFragment_ViewBinding(AnalyseListFragment target, View source) {
    this.target = target;

    target.mLinear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinear'", LinearLayout.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnalyseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with IllegalStateException.
    this.target = null;

    // The fragment's view fields are nulled so it no longer holds the views after unbind.
    target.mLinear = null;
    target.mRefreshlayout = null;
    target.mRecycler = null;
  }
}
