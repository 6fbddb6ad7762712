/*
 * Binds the fragment's layout views to its fields and later releases them. The constructor looks
 * up each view by id under the given root view and stores it in the matching field of the target,
 * checking its class where one is given. unbind sets those same fields to null and drops the
 * target. So it can run once after construction, and a second call throws.
 */
package cn.brimetec.chat.app.home.focusedmonitor.view;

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

/**
 * The target reference is held only between construction and unbind, and whether it is null shows
 * whether the bindings are still live.
 */
public class FocusedMonitorListFragment_ViewBinding implements Unbinder {
  private FocusedMonitorListFragment target;

  /**
   * Each lookup searches source by id, and Utils throws if the id is absent or the view has the
   * wrong class. The quoted field name appears in that error, so a layout change that drops one of
   * these ids fails here rather than later on a null field.
   */
  public FocusedMonitorListFragment_ViewBinding(FocusedMonitorListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mLinearFilter = Utils.findRequiredViewAsType(source, R.id.linear_conditions, "field 'mLinearFilter'", LinearLayout.class);
    target.mImageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'mImageFilter'", ImageView.class);
    target.mTextFilter = Utils.findRequiredViewAsType(source, R.id.text_filter, "field 'mTextFilter'", TextView.class);
    target.mTextSourcesGroup = Utils.findRequiredViewAsType(source, R.id.text_programme_name, "field 'mTextSourcesGroup'", TextView.class);
    // These five fields are bound as plain View with no type check, so any view class at those ids
    // will fit.
    target.mViewRuleFilter = Utils.findRequiredView(source, R.id.view_rule_filter, "field 'mViewRuleFilter'");
    target.mSelectTitle = Utils.findRequiredView(source, R.id.include_title, "field 'mSelectTitle'");
    target.mPopContentFrame = Utils.findRequiredView(source, R.id.frame_content, "field 'mPopContentFrame'");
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
    target.mTextReSetting = Utils.findRequiredViewAsType(source, R.id.text_resetting, "field 'mTextReSetting'", TextView.class);
    target.mTextConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'mTextConfirm'", TextView.class);
    target.mImageButtonRetrunTop = Utils.findRequiredViewAsType(source, R.id.imagbutton_retruntop, "field 'mImageButtonRetrunTop'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FocusedMonitorListFragment target = this.target;
    // A second unbind lands here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this instance keeps no hold on
    // the fragment once the call returns.
    this.target = null;

    // After this the fragment's view fields are all null, so any code that touches them after
    // unbind needs a new binding first.
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mLinearFilter = null;
    target.mImageFilter = null;
    target.mTextFilter = null;
    target.mTextSourcesGroup = null;
    target.mViewRuleFilter = null;
    target.mSelectTitle = null;
    target.mPopContentFrame = null;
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
    target.mTextReSetting = null;
    target.mTextConfirm = null;
    target.mImageButtonRetrunTop = null;
  }
}
