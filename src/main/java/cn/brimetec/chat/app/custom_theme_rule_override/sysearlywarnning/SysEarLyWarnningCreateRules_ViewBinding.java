/*
 * Assigns each view of the rule screen to its activity field by id, and clears those fields again
 * on unbind. Binding uses either the activity's window decor view or a given root view. Each
 * lookup requires the view to exist with the stated type, so a layout missing one of these ids
 * fails during binding rather than later. Unbinding works once per binding.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.sysearlywarnning;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class SysEarLyWarnningCreateRules_ViewBinding implements Unbinder {
  private SysEarLyWarnningCreateRules target;

  public SysEarLyWarnningCreateRules_ViewBinding(SysEarLyWarnningCreateRules target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SysEarLyWarnningCreateRules_ViewBinding(SysEarLyWarnningCreateRules target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the id is missing or has the
    // wrong type.
    target.mEtWarnningLevel = Utils.findRequiredViewAsType(source, R.id.et_theme_name, "field 'mEtWarnningLevel'", TextView.class);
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
    SysEarLyWarnningCreateRules target = this.target;
    // A second unbind throws, because the target is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWarnningLevel = null;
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
