/*
 * Fills SysChildListFragment's bound view fields from its root view: the refresh layout, the list,
 * the scroll-to-top button, the included title view and the reset and confirm texts. unbind sets
 * those six fields to null and releases the fragment, and calling it a second time throws.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SysChildListFragment_ViewBinding implements Unbinder {
  private SysChildListFragment target;

  public SysChildListFragment_ViewBinding(SysChildListFragment target, View source) {
    this.target = target;

    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mImageButtonRetrunTop = Utils.findRequiredViewAsType(source, R.id.imagbutton_retruntop, "field 'mImageButtonRetrunTop'", ImageButton.class);
    target.mIncludeView = Utils.findRequiredView(source, R.id.include_title, "field 'mIncludeView'");
    target.mTextReSetting = Utils.findRequiredViewAsType(source, R.id.text_resetting, "field 'mTextReSetting'", TextView.class);
    target.mTextConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'mTextConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    SysChildListFragment target = this.target;
    // A null target means unbind has already run for this binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshlayout = null;
    target.mRecycler = null;
    target.mImageButtonRetrunTop = null;
    target.mIncludeView = null;
    target.mTextReSetting = null;
    target.mTextConfirm = null;
  }
}
