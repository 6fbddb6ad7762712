/*
 * ButterKnife binding for FocusedMonitorListFragment_1. It assigns the refresh layout, the list,
 * four filter-tab containers with their labels and icons, and the return-to-top button from the
 * given view, then nulls every one of them in unbind.
 */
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

public class FocusedMonitorListFragment_1_ViewBinding implements Unbinder {
  private FocusedMonitorListFragment_1 target;

  /**
   * There is only a source-view constructor, so the fragment has to pass the root of its inflated
   * layout.
   */
  @UiThread
  public FocusedMonitorListFragment_1_ViewBinding(FocusedMonitorListFragment_1 target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type, naming the field in the
    // message. The layout must therefore hold all fifteen ids.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // The containers relative_1 to relative_4 map to source, group, time and filter, in that
    // order. They are fetched as plain View, so those fields need only the View type.
    target.mRelativeSource = Utils.findRequiredView(source, R.id.relative_1, "field 'mRelativeSource'");
    target.mRelativeGroup = Utils.findRequiredView(source, R.id.relative_2, "field 'mRelativeGroup'");
    target.mRelativeTime = Utils.findRequiredView(source, R.id.relative_3, "field 'mRelativeTime'");
    target.mRelativeFilter = Utils.findRequiredView(source, R.id.relative_4, "field 'mRelativeFilter'");
    // Each tab's text and image ids share its number, for example text_1 and image_1 for the
    // source tab.
    target.mTextSource = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'mTextSource'", TextView.class);
    target.mImageSource = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'mImageSource'", ImageView.class);
    target.mTextGroup = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'mTextGroup'", TextView.class);
    target.mImageGroup = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'mImageGroup'", ImageView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'mTextTime'", TextView.class);
    target.mImageTime = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'mImageTime'", ImageView.class);
    target.mImageFilter = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'mImageFilter'", ImageView.class);
    target.mTextFilter = Utils.findRequiredViewAsType(source, R.id.text_4, "field 'mTextFilter'", TextView.class);
    target.mImageButtonRetrunTop = Utils.findRequiredViewAsType(source, R.id.imagbutton_retruntop, "field 'mImageButtonRetrunTop'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusedMonitorListFragment_1 target = this.target;
    // unbind is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to its views.
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mRelativeSource = null;
    target.mRelativeGroup = null;
    target.mRelativeTime = null;
    target.mRelativeFilter = null;
    target.mTextSource = null;
    target.mImageSource = null;
    target.mTextGroup = null;
    target.mImageGroup = null;
    target.mTextTime = null;
    target.mImageTime = null;
    target.mImageFilter = null;
    target.mTextFilter = null;
    target.mImageButtonRetrunTop = null;
  }
}
