// Stand-in for the IM kit's WfcBaseActivity_ViewBinding (cn.brimetec.chat.kit; the kit cannot be
// had here): the ButterKnife binder of the stand-in WfcBaseActivity, which binds no views of its
// own; subclass binders call it first and unbind() last.
package cn.brimetec.chat.kit;

import android.view.View;

import butterknife.Unbinder;

public class WfcBaseActivity_ViewBinding implements Unbinder {
  private WfcBaseActivity target;

  public WfcBaseActivity_ViewBinding(WfcBaseActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
