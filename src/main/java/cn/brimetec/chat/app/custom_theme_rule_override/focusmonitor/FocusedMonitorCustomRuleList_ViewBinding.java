/*
 * Binds FocusedMonitorCustomRuleList's five view fields to the views in its layout and clears them
 * again, through ButterKnife's Unbinder interface. Each lookup is required and type-checked.
 * unbind nulls every bound field and can succeed only once per instance.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FocusedMonitorCustomRuleList_ViewBinding implements Unbinder {
    private FocusedMonitorCustomRuleList target;

    public FocusedMonitorCustomRuleList_ViewBinding(FocusedMonitorCustomRuleList target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public FocusedMonitorCustomRuleList_ViewBinding(FocusedMonitorCustomRuleList target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class; the quoted
        // name appears only in that error.
        target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mImageButtonRetrunTop = Utils.findRequiredViewAsType(source, R.id.imagbutton_retruntop, "field 'mImageButtonRetrunTop'", ImageButton.class);
        target.mTextCustomTheme = Utils.findRequiredViewAsType(source, R.id.text_custom_theme, "field 'mTextCustomTheme'", TextView.class);
        target.mTextRouteCustom = Utils.findRequiredViewAsType(source, R.id.text_route_custom, "field 'mTextRouteCustom'", TextView.class);
    }

    @Override
    public void unbind() {
        FocusedMonitorCustomRuleList target = this.target;
        // A second unbind finds the target already cleared and throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshlayout = null;
        target.mRecycler = null;
        target.mImageButtonRetrunTop = null;
        target.mTextCustomTheme = null;
        target.mTextRouteCustom = null;
    }
}
