/*
 * Butter Knife binding for a MeFragment. The constructor looks up each required view under the
 * given source view, stores some of them in the fragment's fields, and attaches debounced click
 * listeners that call the fragment's handler methods. unbind undoes this by clearing those fields
 * and listeners. It must be called after the constructor and only once.
 */
package cn.brimetec.chat.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.OptionItemView;

import com.mingtai.wp.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null. That null value is how a second unbind is
   * detected.
   */
  private MeFragment target;

  /**
   * These views are kept only so unbind can detach their listeners. The fav and theme views have
   * no fragment field, so these references are the only handle on them.
   */
  private View boundMeLinearLayoutView;
  private View boundNotificationOptionItemView;
  private View boundSettingOptionItemView;
  private View boundFavOptionItemView;
  private View boundThemeOptionItemView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent under source. The description
    // string names the field and method so that error points at what is missing.
    view = Utils.findRequiredView(source, R.id.meLinearLayout, "field 'meLinearLayout' and method 'showMyInfo'");
    target.meLinearLayout = Utils.castView(view, R.id.meLinearLayout, "field 'meLinearLayout'", LinearLayout.class);
    boundMeLinearLayoutView = view;
    // The debouncing listener ignores a click that arrives too soon after a previous one, so
    // showMyInfo is not run twice by a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyInfo();
      }
    });
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.accountTextView = Utils.findRequiredViewAsType(source, R.id.accountTextView, "field 'accountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notificationOptionItemView, "field 'notificationOptionItem' and method 'msgNotifySetting'");
    target.notificationOptionItem = Utils.castView(view, R.id.notificationOptionItemView, "field 'notificationOptionItem'", OptionItemView.class);
    boundNotificationOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgNotifySetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.settintOptionItemView, "field 'settingOptionItem' and method 'setting'");
    target.settingOptionItem = Utils.castView(view, R.id.settintOptionItemView, "field 'settingOptionItem'", OptionItemView.class);
    boundSettingOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    // This view is only a click target: no fragment field receives it, so the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.favOptionItemView, "method 'fav'");
    boundFavOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fav();
      }
    });
    view = Utils.findRequiredView(source, R.id.themeOptionItemView, "method 'theme'");
    boundThemeOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.theme();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing. A repeated
    // unbind therefore throws at the check instead of clearing again.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six fields assigned in the constructor are cleared. The fav and theme views were
    // never stored on the fragment.
    target.meLinearLayout = null;
    target.portraitImageView = null;
    target.nameTextView = null;
    target.accountTextView = null;
    target.notificationOptionItem = null;
    target.settingOptionItem = null;

    // Removing each listener drops the anonymous listener, and with it the captured target, from
    // views that may outlive the fragment.
    boundMeLinearLayoutView.setOnClickListener(null);
    boundMeLinearLayoutView = null;
    boundNotificationOptionItemView.setOnClickListener(null);
    boundNotificationOptionItemView = null;
    boundSettingOptionItemView.setOnClickListener(null);
    boundSettingOptionItemView = null;
    boundFavOptionItemView.setOnClickListener(null);
    boundFavOptionItemView = null;
    boundThemeOptionItemView.setOnClickListener(null);
    boundThemeOptionItemView = null;
  }
}
