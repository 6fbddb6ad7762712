/*
 * Binds the views of ThematicMonitorListFragment_1 from its root view: a SmartRefreshLayout and
 * RecyclerView, four relative_N containers with matching text_N and image_N views, a parent
 * LinearLayout and a return-to-top ImageButton. unbind sets every one of those fields back to null
 * and forgets the target, so it can run only once per binding.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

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

public class ThematicMonitorListFragment_1_ViewBinding implements Unbinder {
  private ThematicMonitorListFragment_1 target;

  public ThematicMonitorListFragment_1_ViewBinding(ThematicMonitorListFragment_1 target,
      View source) {
    this.target = target;

    // Lookups run in order and the first missing id throws with the quoted field name in its
    // message, leaving later fields unassigned.
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // The relative_N views use findRequiredView, which checks only that the id exists, not the
    // view's class.
    target.mRelative_1 = Utils.findRequiredView(source, R.id.relative_1, "field 'mRelative_1'");
    target.mRelative_2 = Utils.findRequiredView(source, R.id.relative_2, "field 'mRelative_2'");
    target.mRelative_3 = Utils.findRequiredView(source, R.id.relative_3, "field 'mRelative_3'");
    target.mRelative_4 = Utils.findRequiredView(source, R.id.relative_4, "field 'mRelative_4'");
    // The LinearLayout comes from the id linear, not from an id matching the field name.
    target.mLinearParentSelectView = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinearParentSelectView'", LinearLayout.class);
    target.mText_1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'mText_1'", TextView.class);
    target.mImage_1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'mImage_1'", ImageView.class);
    target.mText_2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'mText_2'", TextView.class);
    target.mImage_2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'mImage_2'", ImageView.class);
    target.mText_3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'mText_3'", TextView.class);
    target.mImage_3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'mImage_3'", ImageView.class);
    // image_4 is looked up before text_4, unlike the text-then-image order for groups 1 to 3; the
    // order only changes which error appears first.
    target.mImage_4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'mImage_4'", ImageView.class);
    target.mText_4 = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'mText_4'", TextView.class);
    target.mImageButtonRetrunTop = Utils.findRequiredViewAsType(source, R.id.imagbutton_retruntop, "field 'mImageButtonRetrunTop'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ThematicMonitorListFragment_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
