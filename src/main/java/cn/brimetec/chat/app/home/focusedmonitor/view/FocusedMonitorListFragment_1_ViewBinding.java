package cn.brimetec.chat.app.home.focusedmonitor.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binding for FocusedMonitorListFragment_1. Every view is required, so a layout
 * lacking any of these ids fails with an exception at bind time instead of leaving a null field.
 */
public class FocusedMonitorListFragment_1_ViewBinding implements Unbinder {
  private FocusedMonitorListFragment_1 target;

  @UiThread
  public FocusedMonitorListFragment_1_ViewBinding(FocusedMonitorListFragment_1 target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when the id is missing from the
    // layout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRelative_1 = Utils.findRequiredView(source, R.id.relative_1, "field 'mRelative_1'");
    target.mRelative_2 = Utils.findRequiredView(source, R.id.relative_2, "field 'mRelative_2'");
    target.mRelative_3 = Utils.findRequiredView(source, R.id.relative_3, "field 'mRelative_3'");
    target.mRelative_4 = Utils.findRequiredView(source, R.id.relative_4, "field 'mRelative_4'");
    target.mText_1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'mText_1'", TextView.class);
    target.mImage_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'mImage_1'", ImageView.class);
    target.mText_2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'mText_2'", TextView.class);
    target.mImage_2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'mImage_2'", ImageView.class);
    target.mText_3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'mText_3'", TextView.class);
    target.mImage_3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'mImage_3'", ImageView.class);
    target.mImage_4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'mImage_4'", ImageView.class);
    target.mText_4 = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'mText_4'", TextView.class);
    target.mImageButtonRetrunTop = Utils.findRequiredViewAsType(source, R.id.imagbutton_retruntop, "field 'mImageButtonRetrunTop'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusedMonitorListFragment_1 target = this.target;
    // A second unbind throws. The target is cleared before the fields so a repeat call is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled after unbind, so the views can be collected and any later access in
    // the fragment sees null.
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mRelative_1 = null;
    target.mRelative_2 = null;
    target.mRelative_3 = null;
    target.mRelative_4 = null;
    target.mText_1 = null;
    target.mImage_1 = null;
    target.mText_2 = null;
    target.mImage_2 = null;
    target.mText_3 = null;
    target.mImage_3 = null;
    target.mImage_4 = null;
    target.mText_4 = null;
    target.mImageButtonRetrunTop = null;
  }
}
