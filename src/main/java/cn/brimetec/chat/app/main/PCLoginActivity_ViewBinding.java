/*
 * Butter Knife binding for PCLoginActivity, layered on the base activity binding. The superclass
 * binds its own views first. This class then stores the confirm button and description text in the
 * activity and routes the confirm and cancel clicks to the activity's handlers. unbind clears this
 * class's bindings before delegating to the superclass.
 */
package cn.brimetec.chat.app.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.mingtai.wp.R;

public class PCLoginActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PCLoginActivity target;

  private View boundConfirmButtonView;
  private View boundCancelButtonView;

  public PCLoginActivity_ViewBinding(PCLoginActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PCLoginActivity_ViewBinding(final PCLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'confirmPCLogin'");
    target.confirmButton = Utils.castView(view, R.id.confirmButton, "field 'confirmButton'", Button.class);
    boundConfirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPCLogin();
      }
    });
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    // Cancel gets only a click handler and no activity field, so unbind reaches it through
    // boundCancelButtonView alone.
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelPCLogin'");
    boundCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPCLogin();
      }
    });
  }

  @Override
  public void unbind() {
    PCLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.descTextView = null;

    boundConfirmButtonView.setOnClickListener(null);
    boundConfirmButtonView = null;
    boundCancelButtonView.setOnClickListener(null);
    boundCancelButtonView = null;

    // The superclass unbinds last, after this class's fields and listeners are cleared, so both
    // levels of binding are released.
    super.unbind();
  }
}
