/*
 * Binds the activity's five annotated view fields by looking up each ID in a source view, which is
 * the window's decor view by default. Unbind clears the fields again. A second unbind throws
 * IllegalStateException, because the first one sets the target to null.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class ThematicCustomTimeSetActivity_ViewBinding implements Unbinder {
  private ThematicCustomTimeSetActivity target;

  @UiThread
  public ThematicCustomTimeSetActivity_ViewBinding(ThematicCustomTimeSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThematicCustomTimeSetActivity_ViewBinding(ThematicCustomTimeSetActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if the ID is missing or the view is of another type, naming the field in
    // the error message.
    target.mRelativeStart = Utils.findRequiredViewAsType(source, R.id.relative_start, "field 'mRelativeStart'", RelativeLayout.class);
    target.mRelativeEnd = Utils.findRequiredViewAsType(source, R.id.relative_end, "field 'mRelativeEnd'", RelativeLayout.class);
    target.mTextStartTime = Utils.findRequiredViewAsType(source, R.id.text_starttime, "field 'mTextStartTime'", TextView.class);
    target.mTextEndTime = Utils.findRequiredViewAsType(source, R.id.text_endtime, "field 'mTextEndTime'", TextView.class);
    target.mTextConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'mTextConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ThematicCustomTimeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mRelativeStart = null;
    target.mRelativeEnd = null;
    target.mTextStartTime = null;
    target.mTextEndTime = null;
    target.mTextConfirm = null;
  }
}
