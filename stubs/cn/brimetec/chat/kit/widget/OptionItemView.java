// Stand-in for the IM kit's OptionItemView (cn.brimetec.chat.kit.widget; the kit cannot be had
// here): a settings row, a horizontal LinearLayout with a title (XML android:title) and a
// trailing ">" marker.
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OptionItemView extends LinearLayout {
  private final TextView titleView;

  public OptionItemView(Context context) {
    this(context, null);
  }

  public OptionItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
    setPadding(padding, padding, padding, padding);

    titleView = new TextView(context);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    TextView arrow = new TextView(context);
    arrow.setText(">");
    addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
      titleView.setText(a.getText(0));
      a.recycle();
    }
    setClickable(true);
  }
}
