/*
 * Binds the activity's four annotated view fields by looking up their ids under a root view,
 * failing if any view is missing or has the wrong type. unbind sets them back to null and can run
 * only once.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CustomThemeRulesActivity_ViewBinding implements Unbinder {
  private CustomThemeRulesActivity target;

  public CustomThemeRulesActivity_ViewBinding(CustomThemeRulesActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CustomThemeRulesActivity_ViewBinding(CustomThemeRulesActivity target, View source) {
    this.target = target;

    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mImageButtonRetrunTop = Utils.findRequiredViewAsType(source, R.id.imagbutton_retruntop, "field 'mImageButtonRetrunTop'", ImageButton.class);
    target.mTextCustomTheme = Utils.findRequiredViewAsType(source, R.id.text_custom_theme, "field 'mTextCustomTheme'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomThemeRulesActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshlayout = null;
    target.mRecycler = null;
    target.mImageButtonRetrunTop = null;
    target.mTextCustomTheme = null;
  }
}
