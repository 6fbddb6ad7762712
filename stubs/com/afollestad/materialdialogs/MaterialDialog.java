// Stand-in for material-dialogs' MaterialDialog (com.afollestad.materialdialogs; the served 0.9.x
// is built on the pre-AndroidX support library and cannot sit beside AndroidX here): a plain
// android.app.Dialog showing the content text beside a ProgressBar (a spinner when
// indeterminate, else a horizontal bar of the given max).
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

  /**
   * This stub builds only a progress bar and content text on a plain Dialog; the library's dialog
   * also draws its own themed layout with title and action buttons, which this Builder cannot set.
   */
  private MaterialDialog(Builder builder) {
    super(builder.context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Context context = builder.context;
    int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.HORIZONTAL);
    root.setGravity(Gravity.CENTER_VERTICAL);
    root.setPadding(padding, padding, padding, padding);
    if (builder.progress) {
      ProgressBar bar;
      if (builder.indeterminate) {
        bar = new ProgressBar(context);
        bar.setIndeterminate(true);
      } else {
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(builder.max);
      }
      root.addView(bar, new LinearLayout.LayoutParams(
          builder.indeterminate ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
          ViewGroup.LayoutParams.WRAP_CONTENT, builder.indeterminate ? 0f : 1f));
    }
    if (builder.content != null) {
      TextView text = new TextView(context);
      text.setText(builder.content);
      text.setPadding(padding / 2, 0, 0, 0);
      root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    setContentView(root);
    setCancelable(builder.cancelable);
  }

  public static class Builder {
    private final Context context;
    private CharSequence content;
    private boolean progress;
    private boolean indeterminate;
    private int max;
    private boolean cancelable = true;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder content(CharSequence content) {
      this.content = content;
      return this;
    }

    public Builder progress(boolean indeterminate, int max) {
      this.progress = true;
      this.indeterminate = indeterminate;
      this.max = max;
      return this;
    }

    public Builder cancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public MaterialDialog build() {
      return new MaterialDialog(this);
    }
  }
}
