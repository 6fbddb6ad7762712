package cn.brimetec.chat.app.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit,
 * honouring child margins and its own padding. setMaxLine limits the number of lines; children
 * that would start a later line are not shown.
 */
public class FlowLayout extends ViewGroup {

  private int mMaxLine = Integer.MAX_VALUE;

  public FlowLayout(Context context) {
    this(context, null);
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /** At most this many lines are shown (any value below 1 means no limit). */
  public void setMaxLine(int maxLine) {
    mMaxLine = maxLine < 1 ? Integer.MAX_VALUE : maxLine;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
        : widthSize - getPaddingLeft() - getPaddingRight();

    int lineWidth = 0;
    int lineHeight = 0;
    int lines = 0;
    int maxWidth = 0;
    int height = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      if (lines == 0 || (lineWidth + childWidth > available && lineWidth > 0)) {
        if (lines == mMaxLine) {
          break;
        }
        height += lineHeight;
        maxWidth = Math.max(maxWidth, lineWidth);
        lines++;
        lineWidth = childWidth;
        lineHeight = childHeight;
      } else {
        lineWidth += childWidth;
        lineHeight = Math.max(lineHeight, childHeight);
      }
    }
    height += lineHeight;
    maxWidth = Math.max(maxWidth, lineWidth);

    int width = widthMode == MeasureSpec.EXACTLY ? widthSize
        : maxWidth + getPaddingLeft() + getPaddingRight();
    if (widthMode == MeasureSpec.AT_MOST) {
      width = Math.min(width, widthSize);
    }
    setMeasuredDimension(width,
        resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int available = getWidth() - getPaddingLeft() - getPaddingRight();
    int left = getPaddingLeft();
    int top = getPaddingTop();
    int lineWidth = 0;
    int lineHeight = 0;
    int lines = 0;
    boolean full = false;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      if (!full && (lines == 0 || (lineWidth + childWidth > available && lineWidth > 0))) {
        if (lines == mMaxLine) {
          full = true;
        } else {
          top += lineHeight;
          lines++;
          lineWidth = 0;
          lineHeight = 0;
        }
      }
      if (full) {
        // Beyond the last allowed line: laid out with no size, so it is not seen.
        child.layout(0, 0, 0, 0);
        continue;
      }
      int childLeft = left + lineWidth + lp.leftMargin;
      int childTop = top + lp.topMargin;
      child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
          childTop + child.getMeasuredHeight());
      lineWidth += childWidth;
      lineHeight = Math.max(lineHeight, childHeight);
    }
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return new MarginLayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(LayoutParams p) {
    return p instanceof MarginLayoutParams;
  }
}
