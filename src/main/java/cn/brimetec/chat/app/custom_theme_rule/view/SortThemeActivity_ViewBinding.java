/*
 * Finds the three views of SortThemeActivity by resource id and stores them in its fields, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view. A view that is missing or of another type makes the lookup fail when the views are
 * bound.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class SortThemeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private SortThemeActivity target;

    @UiThread
    public SortThemeActivity_ViewBinding(SortThemeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SortThemeActivity_ViewBinding(SortThemeActivity target, View source) {
        this.target = target;

        target.mTextSortThemeRUleConfirm = Utils.findRequiredViewAsType(source, R.id.text_sort_theme_rule_confirm, "field 'mTextSortThemeRUleConfirm'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mTextThemeOrRule = Utils.findRequiredViewAsType(source, R.id.text_theme_or_rule, "field 'mTextThemeOrRule'", TextView.class);
    }

    @Override
    public void unbind() {
        SortThemeActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextSortThemeRUleConfirm = null;
        target.mRecycler = null;
        target.mTextThemeOrRule = null;
    }
}
