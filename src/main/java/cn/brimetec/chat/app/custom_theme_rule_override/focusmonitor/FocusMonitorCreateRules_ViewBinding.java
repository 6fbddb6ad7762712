/*
 * Binds the views of a FocusMonitorCreateRules screen into that screen's fields and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each view by id under
 * a root view and assigns it straight to the target's field. unbind then drops the target
 * reference and nulls every field the constructor set. A second unbind on the same instance
 * throws, so each binding object is unbound once.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class FocusMonitorCreateRules_ViewBinding implements Unbinder {
    private FocusMonitorCreateRules target;

    public FocusMonitorCreateRules_ViewBinding(FocusMonitorCreateRules target) {
        // The one-argument form searches the window's decor view, so the activity's content view
        // must already be set when it is called.
        this(target, target.getWindow().getDecorView());
    }

    public FocusMonitorCreateRules_ViewBinding(FocusMonitorCreateRules target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name is used only in that error message.
        target.mEditRuleName = Utils.findRequiredViewAsType(source, R.id.edit_rule_name, "field 'mEditRuleName'", EditText.class);
        target.mTextMsgName = Utils.findRequiredViewAsType(source, R.id.text_msg_name, "field 'mTextMsgName'", TextView.class);
        // The two layout containers are kept as plain View, so no class check is made for them.
        target.mLayoutUnselect = Utils.findRequiredView(source, R.id.layout_unselect, "field 'mLayoutUnselect'");
        target.mLayoutSelect = Utils.findRequiredView(source, R.id.layout_select, "field 'mLayoutSelect'");
        target.mTextNumMsg = Utils.findRequiredViewAsType(source, R.id.text_num_msg, "field 'mTextNumMsg'", TextView.class);
        // These two are the generic ids "text" and "image", so the layout must use
        // exactly those ids.
        target.mTipText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTipText'", TextView.class);
        target.mTipImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mTipImage'", ImageView.class);
        target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
        target.mImageClear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'mImageClear'", ImageView.class);
        target.mTextCommit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'mTextCommit'", TextView.class);
    }

    @Override
    public void unbind() {
        FocusMonitorCreateRules target = this.target;
        // A null target means unbind already ran on this instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any later unbind hit the check above.
        this.target = null;

        target.mEditRuleName = null;
        target.mTextMsgName = null;
        target.mLayoutUnselect = null;
        target.mLayoutSelect = null;
        target.mTextNumMsg = null;
        target.mTipText = null;
        target.mTipImage = null;
        target.mEditSearch = null;
        target.mImageClear = null;
        target.mTextCommit = null;
    }
}
