/*
 * Fills SetRuleActivity's view fields from a view tree when constructed and clears them again in
 * unbind, one field per line in the same order. Each lookup checks both the id and the expected
 * class, so a changed id or widget type fails at bind time rather than later. Any new field needs
 * a line in both the constructor and unbind.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.mingtai.wp.R;

/**
 * Hand-written binder in the form ButterKnife generates: assigns SetRuleActivity's 31 @BindView fields
 * by id; findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
public class SetRuleActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is how a second unbind is detected.
   */
  private SetRuleActivity target;

  @UiThread
  public SetRuleActivity_ViewBinding(SetRuleActivity target) {
    // The activity's content must already be set, because the lookup searches its decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the subtree searched; if an id occurs more than once in it, the first view found is
   * used.
   */
  @UiThread
  public SetRuleActivity_ViewBinding(SetRuleActivity target, View source) {
    this.target = target;

    // Binding runs top to bottom and throws at the first missing view, which leaves the fields
    // after it null. This field is bound as a TextView, so an EditText at this id also passes,
    // since EditText extends TextView.
    target.mEtThemeName = Utils.findRequiredViewAsType(source, R.id.et_theme_name, "field 'mEtThemeName'", TextView.class);
    target.mEdRuleName = Utils.findRequiredViewAsType(source, R.id.edit_rule_name, "field 'mEdRuleName'", EditText.class);
    target.mRgSearch = Utils.findRequiredViewAsType(source, R.id.radiogroup_search, "field 'mRgSearch'", RadioGroup.class);
    // TagFlowLayout is the app's own class; the view at this id must be that class or a subclass
    // of it.
    target.mFLSourceLimit = Utils.findRequiredViewAsType(source, R.id.flowlayout_source_limit, "field 'mFLSourceLimit'", TagFlowLayout.class);
    target.mRgSubjectTerm = Utils.findRequiredViewAsType(source, R.id.radiogroup_subject_term, "field 'mRgSubjectTerm'", RadioGroup.class);
    target.mEdSubjectKey = Utils.findRequiredViewAsType(source, R.id.edit_subject_key, "field 'mEdSubjectKey'", EditText.class);
    // The bracket, with and or views below only need to be TextViews.
    target.mTvLeftBracket = Utils.findRequiredViewAsType(source, R.id.tv_left_bracket, "field 'mTvLeftBracket'", TextView.class);
    target.mTvRightBracket = Utils.findRequiredViewAsType(source, R.id.tv_right_bracket, "field 'mTvRightBracket'", TextView.class);
    target.mTvBracket = Utils.findRequiredViewAsType(source, R.id.tv_bracket, "field 'mTvBracket'", TextView.class);
    target.mTvWith = Utils.findRequiredViewAsType(source, R.id.tv_with, "field 'mTvWith'", TextView.class);
    target.mTvOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'mTvOr'", TextView.class);
    target.mRgTerritoryLexicon = Utils.findRequiredViewAsType(source, R.id.radiogroup_territory_lexicon, "field 'mRgTerritoryLexicon'", RadioGroup.class);
    // A FrameLayout is required here; a different container type at this id throws.
    target.mFrameCustomWordGroup = Utils.findRequiredViewAsType(source, R.id.frame_custom_wordgroup, "field 'mFrameCustomWordGroup'", FrameLayout.class);
    target.mEditCustomWordGroup = Utils.findRequiredViewAsType(source, R.id.edit_custom_wordgroup, "field 'mEditCustomWordGroup'", EditText.class);
    target.mLinearTerritorySelector = Utils.findRequiredViewAsType(source, R.id.linear_territory_selector, "field 'mLinearTerritorySelector'", LinearLayout.class);
    target.mEditRuleOutWords = Utils.findRequiredViewAsType(source, R.id.edit_rule_out_words, "field 'mEditRuleOutWords'", EditText.class);
    target.mEditSource = Utils.findRequiredViewAsType(source, R.id.edit_source, "field 'mEditSource'", EditText.class);
    // The quoted text names the field in the error raised when a lookup fails.
    target.mTvAddSource = Utils.findRequiredViewAsType(source, R.id.tv_add_source, "field 'mTvAddSource'", TextView.class);
    target.mFLSource = Utils.findRequiredViewAsType(source, R.id.flowlayout_source, "field 'mFLSource'", TagFlowLayout.class);
    target.mEditAuthor = Utils.findRequiredViewAsType(source, R.id.edit_author, "field 'mEditAuthor'", EditText.class);
    target.mTvAddAuthor = Utils.findRequiredViewAsType(source, R.id.tv_add_author, "field 'mTvAddAuthor'", TextView.class);
    target.mFLAuthor = Utils.findRequiredViewAsType(source, R.id.flowlayout_author, "field 'mFLAuthor'", TagFlowLayout.class);
    target.mTextMoreTag = Utils.findRequiredViewAsType(source, R.id.text_more_tag, "field 'mTextMoreTag'", TextView.class);
    target.mLinearRegion = Utils.findRequiredViewAsType(source, R.id.linear_region, "field 'mLinearRegion'", LinearLayout.class);
    target.mRgRegion = Utils.findRequiredViewAsType(source, R.id.radiogroup_region, "field 'mRgRegion'", RadioGroup.class);
    target.mLinearMoreLayout = Utils.findRequiredViewAsType(source, R.id.linear_more_layout, "field 'mLinearMoreLayout'", LinearLayout.class);
    // The field name is used as it is spelled; the id and the field need not share a spelling.
    target.mRelatvieMoreSetting = Utils.findRequiredViewAsType(source, R.id.relative_more_setting, "field 'mRelatvieMoreSetting'", RelativeLayout.class);
    target.mButtonCommit = Utils.findRequiredViewAsType(source, R.id.button_commit, "field 'mButtonCommit'", Button.class);
    // The three region texts are bound last, so if an earlier lookup throws, they stay unset.
    target.mTextProvince = Utils.findRequiredViewAsType(source, R.id.text_province, "field 'mTextProvince'", TextView.class);
    target.mTextCity = Utils.findRequiredViewAsType(source, R.id.text_city, "field 'mTextCity'", TextView.class);
    target.mTextCounty = Utils.findRequiredViewAsType(source, R.id.text_county, "field 'mTextCounty'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared before the views are released.
    SetRuleActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are cleared; the views themselves are left unchanged.
    target.mEtThemeName = null;
    target.mEdRuleName = null;
    target.mRgSearch = null;
    target.mFLSourceLimit = null;
    target.mRgSubjectTerm = null;
    target.mEdSubjectKey = null;
    target.mTvLeftBracket = null;
    target.mTvRightBracket = null;
    target.mTvBracket = null;
    target.mTvWith = null;
    target.mTvOr = null;
    target.mRgTerritoryLexicon = null;
    target.mFrameCustomWordGroup = null;
    target.mEditCustomWordGroup = null;
    target.mLinearTerritorySelector = null;
    target.mEditRuleOutWords = null;
    target.mEditSource = null;
    target.mTvAddSource = null;
    target.mFLSource = null;
    target.mEditAuthor = null;
    target.mTvAddAuthor = null;
    target.mFLAuthor = null;
    target.mTextMoreTag = null;
    target.mLinearRegion = null;
    target.mRgRegion = null;
    target.mLinearMoreLayout = null;
    target.mRelatvieMoreSetting = null;
    target.mButtonCommit = null;
    target.mTextProvince = null;
    target.mTextCity = null;
    target.mTextCounty = null;
  }
}
