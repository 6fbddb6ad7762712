/*
 * Connects the views of a layout to the view fields of SysChildListFragment_1, and detaches them
 * again. The constructor looks up each view by its resource id in the given root view and casts it
 * to the field's type. The quoted field name is the description Butter Knife uses in its error if
 * a required view is missing. unbind sets every one of those fields to null and drops the
 * reference to the fragment. A second unbind call throws, so each binder can be unbound only once,
 * after it was built with a non-null target.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SysChildListFragment_1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind, which sets it to null.
   */
  private SysChildListFragment_1 target;

  /**
   * source must be the root view that contains every listed id; findRequiredView fails if any of
   * them is missing.
   */
  public SysChildListFragment_1_ViewBinding(SysChildListFragment_1 target, View source) {
    this.target = target;

    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRelative_1 = Utils.findRequiredView(source, R.id.relative_1, "field 'mRelative_1'");
    target.mRelative_2 = Utils.findRequiredView(source, R.id.relative_2, "field 'mRelative_2'");
    target.mRelative_3 = Utils.findRequiredView(source, R.id.relative_3, "field 'mRelative_3'");
    target.mRelative_4 = Utils.findRequiredView(source, R.id.relative_4, "field 'mRelative_4'");
    target.mLinearParentSelectView = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinearParentSelectView'", LinearLayout.class);
    target.mText_1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'mText_1'", TextView.class);
    target.mImage_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'mImage_1'", ImageView.class);
    target.mText_2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'mText_2'", TextView.class);
    target.mImage_2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'mImage_2'", ImageView.class);
    target.mText_3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'mText_3'", TextView.class);
    target.mImage_3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'mImage_3'", ImageView.class);
    target.mImage_4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'mImage_4'", ImageView.class);
    target.mText_4 = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'mText_4'", TextView.class);
    target.mImageButtonRetrunTop = Utils.findRequiredViewAsType(source, R.id.imagbutton_retruntop, "field 'mImageButtonRetrunTop'", ImageButton.class);
    target.mTextStatus0 = Utils.findRequiredViewAsType(source, R.id.text_status_0, "field 'mTextStatus0'", TextView.class);
    target.mTextStatus1 = Utils.findRequiredViewAsType(source, R.id.text_status_1, "field 'mTextStatus1'", TextView.class);
    target.mTextStatus2 = Utils.findRequiredViewAsType(source, R.id.text_status_2, "field 'mTextStatus2'", TextView.class);
    target.mTextStatus3 = Utils.findRequiredViewAsType(source, R.id.text_status_3, "field 'mTextStatus3'", TextView.class);
    target.mTopstatusLinear = Utils.findRequiredViewAsType(source, R.id.linear_top_status, "field 'mTopstatusLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SysChildListFragment_1 target = this.target;
    // The null check is the guard against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call hits the guard above.
    this.target = null;

    target.mRefreshlayout = null;
    target.mRecycler = null;
    target.mRelative_1 = null;
    target.mRelative_2 = null;
    target.mRelative_3 = null;
    target.mRelative_4 = null;
    target.mLinearParentSelectView = null;
    target.mText_1 = null;
    target.mImage_1 = null;
    target.mText_2 = null;
    target.mImage_2 = null;
    target.mText_3 = null;
    target.mImage_3 = null;
    target.mImage_4 = null;
    target.mText_4 = null;
    target.mImageButtonRetrunTop = null;
    target.mTextStatus0 = null;
    target.mTextStatus1 = null;
    target.mTextStatus2 = null;
    target.mTextStatus3 = null;
    target.mTopstatusLinear = null;
  }
}
