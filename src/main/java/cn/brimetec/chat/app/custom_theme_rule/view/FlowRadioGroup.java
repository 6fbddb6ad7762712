/*
 * onMeasure and onLayout walk the visible children with the same wrapping rule, so the lines
 * counted while sizing the group match where the children are placed. GONE children take no room
 * in either pass.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup that lays its children out left to right and wraps onto a new line when the next
 * child would not fit the width, like a flow layout. Margins and padding are honoured; the
 * RadioGroup's check handling is unchanged for direct RadioButton children.
 */
public class FlowRadioGroup extends RadioGroup {

  public FlowRadioGroup(Context context) {
    super(context);
  }

  public FlowRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    // With no width limit nothing ever wraps, and all children share one line.
    int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
        ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

    int lineWidth = 0;
    int lineHeight = 0;
    int usedWidth = 0;
    int usedHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      // Each child is measured against the whole width, with no room counted as already used.
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      // A line wraps only if it already holds a child, so a child wider than the line sits alone.
      // Example: with an inner width of 300 and children 120 wide, the third gives 360, so it
      // starts line two.
      if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;
        lineWidth = 0;
        lineHeight = 0;
      }
      lineWidth += childWidth;
      lineHeight = Math.max(lineHeight, childHeight);
    }
    // Closes the last line, which the loop never adds by itself.
    usedWidth = Math.max(usedWidth, lineWidth);
    usedHeight += lineHeight;

    // EXACTLY keeps the given width; AT_MOST takes the widest line plus padding but no more than
    // the limit; UNSPECIFIED uses the content width.
    int width = widthMode == MeasureSpec.EXACTLY
        ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
    if (widthMode == MeasureSpec.AT_MOST) {
      width = Math.min(width, widthSize);
    }
    int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int maxRight = r - l - getPaddingRight();
    int x = getPaddingLeft();
    int y = getPaddingTop();
    int lineHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == View.GONE) {
        continue;
      }
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      // Mirrors the lineWidth > 0 test in onMeasure; maxRight equals the inner width used there
      // when the final width matches the measured one.
      if (x > getPaddingLeft() && x + childWidth > maxRight) {
        x = getPaddingLeft();
        y += lineHeight;
        lineHeight = 0;
      }
      int left = x + lp.leftMargin;
      int top = y + lp.topMargin;
      // The child sits inside its margins, while x moves on by its width including the margins.
      child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      x += childWidth;
      lineHeight = Math.max(lineHeight, childHeight);
    }
  }
}
