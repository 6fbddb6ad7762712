/*
 * Binds the views of ThematicMonitorListFragment: refresh layout and RecyclerView, filter icon and
 * label, the view_rule_filter and include_title views, four RelativeLayout groups with text_N and
 * image_N views, the frame_content container, resetting and confirm texts, and a return-to-top
 * button. As in the other bindings, every lookup is required and unbind nulls each assigned field
 * once.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ThematicMonitorListFragment_ViewBinding implements Unbinder {
  private ThematicMonitorListFragment target;

  public ThematicMonitorListFragment_ViewBinding(ThematicMonitorListFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the id is absent or the
    // view is not of the requested class.
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mImageFilter = Utils.findRequiredViewAsType(source, R.id.image_filter, "field 'mImageFilter'", ImageView.class);
    target.mTextFilter = Utils.findRequiredViewAsType(source, R.id.text_filter, "field 'mTextFilter'", TextView.class);
    // view_rule_filter and include_title are fetched untyped, so any View satisfies them.
    target.mViewRuleFilter = Utils.findRequiredView(source, R.id.view_rule_filter, "field 'mViewRuleFilter'");
    target.mViewRuleFilterTitle = Utils.findRequiredView(source, R.id.include_title, "field 'mViewRuleFilterTitle'");
    // Unlike ThematicMonitorListFragment_1_ViewBinding, relative_1 to relative_4 must be
    // RelativeLayouts here; a layout using another container type throws at bind time.
    target.mRelative_1 = Utils.findRequiredViewAsType(source, R.id.relative_1, "field 'mRelative_1'", RelativeLayout.class);
    target.mRelative_2 = Utils.findRequiredViewAsType(source, R.id.relative_2, "field 'mRelative_2'", RelativeLayout.class);
    target.mRelative_3 = Utils.findRequiredViewAsType(source, R.id.relative_3, "field 'mRelative_3'", RelativeLayout.class);
    target.mRelative_4 = Utils.findRequiredViewAsType(source, R.id.relative_4, "field 'mRelative_4'", RelativeLayout.class);
    target.mText_1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'mText_1'", TextView.class);
    target.mImage_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'mImage_1'", ImageView.class);
    target.mText_2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'mText_2'", TextView.class);
    target.mImage_2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'mImage_2'", ImageView.class);
    target.mText_3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'mText_3'", TextView.class);
    target.mImage_3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'mImage_3'", ImageView.class);
    // frame_content is stored in mPopContentFrame, between the group 3 and group 4 lookups; field
    // names and ids differ, so match by id when editing the layout.
    target.mPopContentFrame = Utils.findRequiredView(source, R.id.frame_content, "field 'mPopContentFrame'");
    target.mImage_4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'mImage_4'", ImageView.class);
    target.mText_4 = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'mText_4'", TextView.class);
    // text_resetting and text_confirm must both be TextViews.
    target.mTextReSetting = Utils.findRequiredViewAsType(source, R.id.text_resetting, "field 'mTextReSetting'", TextView.class);
    target.mTextConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'mTextConfirm'", TextView.class);
    target.mImageButtonRetrunTop = Utils.findRequiredViewAsType(source, R.id.imagbutton_retruntop, "field 'mImageButtonRetrunTop'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ThematicMonitorListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields means a repeated unbind hits the exception above
    // instead of clearing again.
    this.target = null;

    target.mRefreshlayout = null;
    target.mRecycler = null;
    target.mImageFilter = null;
    target.mTextFilter = null;
    target.mViewRuleFilter = null;
    target.mViewRuleFilterTitle = null;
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
    target.mPopContentFrame = null;
    target.mImage_4 = null;
    target.mText_4 = null;
    target.mTextReSetting = null;
    target.mTextConfirm = null;
    target.mImageButtonRetrunTop = null;
  }
}
