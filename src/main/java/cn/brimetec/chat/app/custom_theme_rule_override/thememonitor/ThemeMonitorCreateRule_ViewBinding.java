/*
 * Connects the views of the rule screen's layout to the activity's fields and clears them again.
 * The constructor looks up each view by id with Utils.findRequiredViewAsType, which checks that
 * the view exists and has the expected type, and assigns it to the matching field of the target.
 * unbind sets every field back to null and drops the target.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.thememonitor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class ThemeMonitorCreateRule_ViewBinding implements Unbinder {
  private ThemeMonitorCreateRule target;

  public ThemeMonitorCreateRule_ViewBinding(ThemeMonitorCreateRule target) {
    // Without an explicit root view, lookups run against the activity window's decor view, which
    // contains the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeMonitorCreateRule_ViewBinding(ThemeMonitorCreateRule target, View source) {
    this.target = target;

    target.mEtThemeName = Utils.findRequiredViewAsType(source, R.id.et_theme_name, "field 'mEtThemeName'", TextView.class);
    target.mEdRuleName = Utils.findRequiredViewAsType(source, R.id.edit_rule_name, "field 'mEdRuleName'", EditText.class);
    target.mEdSubjectKey = Utils.findRequiredViewAsType(source, R.id.edit_subject_key, "field 'mEdSubjectKey'", EditText.class);
    target.mTvLeftBracket = Utils.findRequiredViewAsType(source, R.id.tv_left_bracket, "field 'mTvLeftBracket'", TextView.class);
    target.mTvRightBracket = Utils.findRequiredViewAsType(source, R.id.tv_right_bracket, "field 'mTvRightBracket'", TextView.class);
    target.mTvBracket = Utils.findRequiredViewAsType(source, R.id.tv_bracket, "field 'mTvBracket'", TextView.class);
    target.mTvWith = Utils.findRequiredViewAsType(source, R.id.tv_with, "field 'mTvWith'", TextView.class);
    target.mTvOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'mTvOr'", TextView.class);
    target.mTextKeywordMould = Utils.findRequiredViewAsType(source, R.id.text_keyword_mould, "field 'mTextKeywordMould'", TextView.class);
    target.mButtonCommit = Utils.findRequiredViewAsType(source, R.id.button_commit, "field 'mButtonCommit'", Button.class);
  }

  @Override
  public void unbind() {
    ThemeMonitorCreateRule target = this.target;
    // Binding can be cleared only once. A second unbind throws, because the target was set to null
    // the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtThemeName = null;
    target.mEdRuleName = null;
    target.mEdSubjectKey = null;
    target.mTvLeftBracket = null;
    target.mTvRightBracket = null;
    target.mTvBracket = null;
    target.mTvWith = null;
    target.mTvOr = null;
    target.mTextKeywordMould = null;
    target.mButtonCommit = null;
  }
}
