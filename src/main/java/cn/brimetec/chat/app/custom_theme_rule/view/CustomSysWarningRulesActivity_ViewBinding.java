/*
 * Looks up the activity's five bound views by id and assigns them to its fields, then clears those
 * fields on unbind.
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

public class CustomSysWarningRulesActivity_ViewBinding implements Unbinder {
    private CustomSysWarningRulesActivity target;

    public CustomSysWarningRulesActivity_ViewBinding(CustomSysWarningRulesActivity target) {
        // Searches from the window's decor view, so every id must lie in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public CustomSysWarningRulesActivity_ViewBinding(CustomSysWarningRulesActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or has another type; the field
        // description names the field in that error.
        target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mImageButtonRetrunTop = Utils.findRequiredViewAsType(source, R.id.imagbutton_retruntop, "field 'mImageButtonRetrunTop'", ImageButton.class);
        target.mTextCustomTheme = Utils.findRequiredViewAsType(source, R.id.text_custom_theme, "field 'mTextCustomTheme'", TextView.class);
        target.mTextRouteCustom = Utils.findRequiredViewAsType(source, R.id.text_route_custom, "field 'mTextRouteCustom'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomSysWarningRulesActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshlayout = null;
        target.mRecycler = null;
        target.mImageButtonRetrunTop = null;
        target.mTextCustomTheme = null;
        target.mTextRouteCustom = null;
    }
}
