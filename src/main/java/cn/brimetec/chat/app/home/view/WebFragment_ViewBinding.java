/*
 * Binds WebFragment's content container and error view from the inflated layout, and releases them
 * through unbind. The constructor looks up both ids in the source view. unbind clears target
 * before the fields, so a second call throws.
 */
package cn.brimetec.chat.app.home.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the layout has no view with this id.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content_web, "field 'mContent'", RelativeLayout.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.layout_error, "field 'mErrorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind reaches the exception above.
    this.target = null;

    target.mContent = null;
    target.mErrorView = null;
  }
}
