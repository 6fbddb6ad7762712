/*
 * Sets SetWarnningRuleActivity's view fields from a view tree in the constructor and nulls the
 * same fields in unbind. Every lookup checks the id and the widget class it is cast to, so a
 * layout whose id or widget type changed fails at once. Many ids match the ones the rule screen
 * binds, but each binder looks only in its own view tree, so they do not clash. A field added on
 * one side must be added on the other.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.mingtai.wp.R;

/**
 * Hand-written binder in the form ButterKnife generates: assigns SetWarnningRuleActivity's 36 @BindView fields
 * by id; findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
public class SetWarnningRuleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are gone.
   */
  private SetWarnningRuleActivity target;

  @UiThread
  public SetWarnningRuleActivity_ViewBinding(SetWarnningRuleActivity target) {
    // Searches the decor view, so this must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWarnningRuleActivity_ViewBinding(SetWarnningRuleActivity target, View source) {
    // Stored first so unbind can find the activity later.
    this.target = target;

    // The lookups run in order and stop at the first failure, so the fields after it are not
    // assigned. This id is bound as a plain TextView, which an EditText also satisfies.
    target.mEtWarnningName = Utils.findRequiredViewAsType(source, R.id.tv_warnning_name, "field 'mEtWarnningName'", TextView.class);
    target.mEdRuleName = Utils.findRequiredViewAsType(source, R.id.edit_rule_name, "field 'mEdRuleName'", EditText.class);
    // Unlike the rule screen, this one also binds a correlation group here and a territory search
    // group further down.
    target.mRgCorrelation = Utils.findRequiredViewAsType(source, R.id.radiogroup_correlation, "field 'mRgCorrelation'", RadioGroup.class);
    target.mRgSearch = Utils.findRequiredViewAsType(source, R.id.radiogroup_search, "field 'mRgSearch'", RadioGroup.class);
    // The quoted field text appears in the exception message when a lookup fails.
    target.mRgSubjectTerm = Utils.findRequiredViewAsType(source, R.id.radiogroup_subject_term, "field 'mRgSubjectTerm'", RadioGroup.class);
    target.mEdSubjectKey = Utils.findRequiredViewAsType(source, R.id.edit_subject_key, "field 'mEdSubjectKey'", EditText.class);
    target.mTvLeftBracket = Utils.findRequiredViewAsType(source, R.id.tv_left_bracket, "field 'mTvLeftBracket'", TextView.class);
    target.mTvRightBracket = Utils.findRequiredViewAsType(source, R.id.tv_right_bracket, "field 'mTvRightBracket'", TextView.class);
    target.mTvBracket = Utils.findRequiredViewAsType(source, R.id.tv_bracket, "field 'mTvBracket'", TextView.class);
    target.mTvWith = Utils.findRequiredViewAsType(source, R.id.tv_with, "field 'mTvWith'", TextView.class);
    target.mTvOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'mTvOr'", TextView.class);
    target.mRgTerritoryLexicon = Utils.findRequiredViewAsType(source, R.id.radiogroup_territory_lexicon, "field 'mRgTerritoryLexicon'", RadioGroup.class);
    target.mLinearTerritorySelector = Utils.findRequiredViewAsType(source, R.id.linear_territory_selector, "field 'mLinearTerritorySelector'", LinearLayout.class);
    target.mFrameCustomWordGroup = Utils.findRequiredViewAsType(source, R.id.frame_custom_wordgroup, "field 'mFrameCustomWordGroup'", FrameLayout.class);
    // The three region texts only need to be TextViews; any subclass passes.
    target.mTextProvince = Utils.findRequiredViewAsType(source, R.id.text_province, "field 'mTextProvince'", TextView.class);
    target.mTextCity = Utils.findRequiredViewAsType(source, R.id.text_city, "field 'mTextCity'", TextView.class);
    target.mTextCounty = Utils.findRequiredViewAsType(source, R.id.text_county, "field 'mTextCounty'", TextView.class);
    // Must be the app's TagFlowLayout or a subclass; the same holds for the other flow layouts
    // below.
    target.mFLSourceLimit = Utils.findRequiredViewAsType(source, R.id.flowlayout_source_limit, "field 'mFLSourceLimit'", TagFlowLayout.class);
    target.mEditCustomWordGroup = Utils.findRequiredViewAsType(source, R.id.edit_custom_wordgroup, "field 'mEditCustomWordGroup'", EditText.class);
    target.mEditRuleOutWords = Utils.findRequiredViewAsType(source, R.id.edit_rule_out_words, "field 'mEditRuleOutWords'", EditText.class);
    target.mRgTerritorySearch = Utils.findRequiredViewAsType(source, R.id.radiogroup_territory_search, "field 'mRgTerritorySearch'", RadioGroup.class);
    target.mEditSource = Utils.findRequiredViewAsType(source, R.id.edit_source, "field 'mEditSource'", EditText.class);
    target.mTvAddSource = Utils.findRequiredViewAsType(source, R.id.tv_add_source, "field 'mTvAddSource'", TextView.class);
    target.mFLSource = Utils.findRequiredViewAsType(source, R.id.flowlayout_source, "field 'mFLSource'", TagFlowLayout.class);
    target.mEditAuthor = Utils.findRequiredViewAsType(source, R.id.edit_author, "field 'mEditAuthor'", EditText.class);
    target.mTvAddAuthor = Utils.findRequiredViewAsType(source, R.id.tv_add_author, "field 'mTvAddAuthor'", TextView.class);
    // mRgRegion is bound before mFLAuthor and mLinearRegion; the order changes only which fields
    // stay unset on a failure.
    target.mRgRegion = Utils.findRequiredViewAsType(source, R.id.radiogroup_region, "field 'mRgRegion'", RadioGroup.class);
    target.mFLAuthor = Utils.findRequiredViewAsType(source, R.id.flowlayout_author, "field 'mFLAuthor'", TagFlowLayout.class);
    target.mLinearRegion = Utils.findRequiredViewAsType(source, R.id.linear_region, "field 'mLinearRegion'", LinearLayout.class);
    // SwitchCompat comes from androidx appcompat; a platform Switch at this id fails the type
    // check, because it is not a SwitchCompat.
    target.mSwitchEnablePush = Utils.findRequiredViewAsType(source, R.id.switch_enable_push, "field 'mSwitchEnablePush'", SwitchCompat.class);
    target.mLinearPush = Utils.findRequiredViewAsType(source, R.id.linear_push, "field 'mLinearPush'", LinearLayout.class);
    // The pop and wechat rows each pair a CheckBox with a RadioGroup, and each type is checked on
    // its own.
    target.mCheckBoxPopPush = Utils.findRequiredViewAsType(source, R.id.checkbox_pop_push, "field 'mCheckBoxPopPush'", CheckBox.class);
    // A RadioGroup subclass, such as the app's FlowRadioGroup, also satisfies this check.
    target.mRgPopPush = Utils.findRequiredViewAsType(source, R.id.radiogroup_pop_push, "field 'mRgPopPush'", RadioGroup.class);
    target.mCheckBoxWechatPush = Utils.findRequiredViewAsType(source, R.id.checkbox_wechat_push, "field 'mCheckBoxWechatPush'", CheckBox.class);
    target.mRgWechatPush = Utils.findRequiredViewAsType(source, R.id.radiogroup_wechat_push, "field 'mRgWechatPush'", RadioGroup.class);
    // The commit button is bound last, so any failure above leaves it unset.
    target.mButtonCommit = Utils.findRequiredViewAsType(source, R.id.button_commit, "field 'mButtonCommit'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are.
    SetWarnningRuleActivity target = this.target;
    // Calling unbind twice throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the references are dropped; no view is removed or changed.
    target.mEtWarnningName = null;
    target.mEdRuleName = null;
    target.mRgCorrelation = null;
    target.mRgSearch = null;
    target.mRgSubjectTerm = null;
    target.mEdSubjectKey = null;
    target.mTvLeftBracket = null;
    target.mTvRightBracket = null;
    target.mTvBracket = null;
    target.mTvWith = null;
    target.mTvOr = null;
    target.mRgTerritoryLexicon = null;
    target.mLinearTerritorySelector = null;
    target.mFrameCustomWordGroup = null;
    target.mTextProvince = null;
    target.mTextCity = null;
    target.mTextCounty = null;
    target.mFLSourceLimit = null;
    target.mEditCustomWordGroup = null;
    target.mEditRuleOutWords = null;
    target.mRgTerritorySearch = null;
    target.mEditSource = null;
    target.mTvAddSource = null;
    target.mFLSource = null;
    target.mEditAuthor = null;
    target.mTvAddAuthor = null;
    target.mRgRegion = null;
    target.mFLAuthor = null;
    target.mLinearRegion = null;
    // The push section's five fields are cleared last, in the order they were bound.
    target.mSwitchEnablePush = null;
    target.mLinearPush = null;
    target.mCheckBoxPopPush = null;
    target.mRgPopPush = null;
    target.mCheckBoxWechatPush = null;
    target.mRgWechatPush = null;
    target.mButtonCommit = null;
  }
}
