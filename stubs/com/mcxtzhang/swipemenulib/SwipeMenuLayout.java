// Stand-in for SwipeDelMenuLayout's SwipeMenuLayout (com.mcxtzhang.swipemenulib, not served here):
// a ViewGroup whose first child is the row content and whose other children are menu buttons laid
// out to its right. Dragging left reveals the menu (it snaps open past half its width, else
// closes); smoothClose() slides it shut. A tap on the content while open only closes it.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
  private final int touchSlop;
  private int menuWidth;
  private float downX;
  private float downY;
  private float lastX;
  private boolean dragging;
  private ValueAnimator animator;

  public SwipeMenuLayout(Context context) {
    this(context, null);
  }

  public SwipeMenuLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Unlike SwipeDelMenuLayout, attributes such as swipeEnable, ios and leftSwipe are not read, so
   * the menu always opens from the right and swiping is always enabled.
   */
  public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    setClickable(true);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int contentHeight = 0;
    int contentWidth = 0;
    View content = getChildCount() > 0 ? getChildAt(0) : null;
    if (content != null && content.getVisibility() != GONE) {
      measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
      MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
      contentWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }
    menuWidth = 0;
    for (int i = 1; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
          lp.leftMargin + lp.rightMargin, lp.width);
      int childHeightSpec = MeasureSpec.makeMeasureSpec(
          Math.max(0, contentHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
      child.measure(childWidthSpec, childHeightSpec);
      menuWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }
    setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        contentHeight + getPaddingTop() + getPaddingBottom());
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int left = getPaddingLeft();
    int top = getPaddingTop();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      left += lp.leftMargin;
      child.layout(left, top + lp.topMargin, left + child.getMeasuredWidth(),
          top + lp.topMargin + child.getMeasuredHeight());
      left += child.getMeasuredWidth() + lp.rightMargin;
    }
    if (getScrollX() > menuWidth) {
      scrollTo(menuWidth, 0);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // SwipeDelMenuLayout closes any other row whose menu is open when a new row is touched;
        // this stub shares no state between rows, so several can stay open at once.
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
        cancelAnimation();
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = ev.getX() - downX;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
          dragging = true;
          getParent().requestDisallowInterceptTouchEvent(true);
          return true;
        }
        break;
      case MotionEvent.ACTION_UP:
        // A tap on the content while the menu is open closes the menu instead of clicking.
        if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
          smoothClose();
          return true;
        }
        break;
      default:
        break;
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = ev.getX();
        downY = ev.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
          dragging = true;
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragging) {
          int x = (int) (getScrollX() + lastX - ev.getX());
          scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
        }
        lastX = ev.getX();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          dragging = false;
          if (getScrollX() > menuWidth / 2) {
            smoothTo(menuWidth);
          } else {
            smoothClose();
          }
          return true;
        }
        break;
      default:
        break;
    }
    return super.onTouchEvent(ev);
  }

  /** Slides the menu shut. */
  public void smoothClose() {
    smoothTo(0);
  }

  private void smoothTo(int x) {
    cancelAnimation();
    if (getScrollX() == x) {
      return;
    }
    animator = ValueAnimator.ofInt(getScrollX(), x);
    animator.setDuration(200);
    animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
    animator.start();
  }

  private void cancelAnimation() {
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    cancelAnimation();
    // Rows are recycled: a reused row starts closed.
    scrollTo(0, 0);
    super.onDetachedFromWindow();
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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
