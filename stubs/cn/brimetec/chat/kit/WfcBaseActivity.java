// Stand-in for the IM kit's WfcBaseActivity (cn.brimetec.chat.kit; the kit cannot be had here):
// an AppCompatActivity base that sets the subclass's layout (contentLayout()), binds it with
// ButterKnife (which finds the subclass's _ViewBinding), then calls afterViews(); the binding is
// released in onDestroy.
package cn.brimetec.chat.kit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class WfcBaseActivity extends AppCompatActivity {
  private Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(contentLayout());
    unbinder = ButterKnife.bind(this);
    afterViews();
  }

  /** The layout of the screen. */
  protected abstract int contentLayout();

  /** Runs once the views are bound. */
  protected void afterViews() {
  }

  @Override
  protected void onDestroy() {
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestroy();
  }
}
