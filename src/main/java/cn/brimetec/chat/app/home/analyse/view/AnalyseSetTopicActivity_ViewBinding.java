/*
 * Connects the activity's annotated view fields to views in its layout and clears them again. A
 * constructor looks up each id under a root view, by default the activity window's decor view, and
 * casts it to the field's type; unbind later sets every field to null and may run only once.
 */
package cn.brimetec.chat.app.home.analyse.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brimetec.chat.app.custom_theme_rule.view.FlowRadioGroup;

import com.mingtai.wp.R;

public class  AnalyseSetTopicActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private AnalyseSetTopicActivity target;

  public AnalyseSetTopicActivity_ViewBinding(AnalyseSetTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnalyseSetTopicActivity_ViewBinding(AnalyseSetTopicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name goes into that error's message.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'mEditKeyword'", EditText.class);
    target.mEditExclude = Utils.findRequiredViewAsType(source, R.id.edit_exclude, "field 'mEditExclude'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioGroup'", FlowRadioGroup.class);
    target.mRbDay3 = Utils.findRequiredViewAsType(source, R.id.rb_day_3, "field 'mRbDay3'", RadioButton.class);
    target.mRbHour24 = Utils.findRequiredViewAsType(source, R.id.rb_hour_24, "field 'mRbHour24'", RadioButton.class);
    target.mRbHour48 = Utils.findRequiredViewAsType(source, R.id.rb_hour_48, "field 'mRbHour48'", RadioButton.class);
    target.mRbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'mRbWeek'", RadioButton.class);
    target.mRbDay10 = Utils.findRequiredViewAsType(source, R.id.rb_day_10, "field 'mRbDay10'", RadioButton.class);
    target.mRbMonth = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'mRbMonth'", RadioButton.class);
    target.mButtonCommit = Utils.findRequiredViewAsType(source, R.id.button_commit, "field 'mButtonCommit'", Button.class);
  }

  @Override
  public void unbind() {
    AnalyseSetTopicActivity target = this.target;
    // A second unbind call meets the null target and throws rather than repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any later use of them finds
    // null.
    target.mEditName = null;
    target.mEditKeyword = null;
    target.mEditExclude = null;
    target.mRadioGroup = null;
    target.mRbDay3 = null;
    target.mRbHour24 = null;
    target.mRbHour48 = null;
    target.mRbWeek = null;
    target.mRbDay10 = null;
    target.mRbMonth = null;
    target.mButtonCommit = null;
  }
}
