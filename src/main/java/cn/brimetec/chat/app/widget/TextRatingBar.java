package cn.brimetec.chat.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A stepped scale with a text label over each step (小, 标准, 大, 特大) and a thumb on the chosen
 * step. Tapping or dragging moves the thumb to the nearest step; when the finger lifts on a step
 * other than the previous one, the listener gets the step index (0 = leftmost).
 */
public class TextRatingBar extends View {

  private static final String[] LABELS = {"小", "标准", "大", "特大"};

  private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float mDensity;
  private int mRating;
  private int mTouchRating = -1;
  private OnRatingListener mListener;

  public interface OnRatingListener {
    void onRating(int rating);
  }

  public TextRatingBar(Context context) {
    this(context, null);
  }

  public TextRatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    mDensity = context.getResources().getDisplayMetrics().density;
    mLinePaint.setColor(Color.parseColor("#A5A5A5"));
    mLinePaint.setStrokeWidth(2 * mDensity);
    mTextPaint.setColor(Color.parseColor("#333333"));
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    mThumbPaint.setColor(Color.parseColor("#3A7BF0"));
  }

  /** Selects a step; values outside the scale are clamped to its ends. */
  public void setRating(int rating) {
    mRating = Math.max(0, Math.min(LABELS.length - 1, rating));
    invalidate();
  }

  public void setOnRatingListener(OnRatingListener listener) {
    mListener = listener;
  }

  private float stepX(int step) {
    float margin = 24 * mDensity;
    float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * margin;
    return getPaddingLeft() + margin + width * step / (LABELS.length - 1);
  }

  private int nearestStep(float x) {
    int best = 0;
    for (int i = 1; i < LABELS.length; i++) {
      if (Math.abs(stepX(i) - x) < Math.abs(stepX(best) - x)) {
        best = i;
      }
    }
    return best;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = (int) (72 * mDensity) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float lineY = getHeight() * 2f / 3f;
    float tick = 6 * mDensity;
    mTextPaint.setTextSize(14 * mDensity);
    canvas.drawLine(stepX(0), lineY, stepX(LABELS.length - 1), lineY, mLinePaint);
    int shown = mTouchRating >= 0 ? mTouchRating : mRating;
    for (int i = 0; i < LABELS.length; i++) {
      float x = stepX(i);
      canvas.drawLine(x, lineY - tick, x, lineY + tick, mLinePaint);
      canvas.drawText(LABELS[i], x, lineY - 3 * tick, mTextPaint);
    }
    canvas.drawCircle(stepX(shown), lineY, 10 * mDensity, mThumbPaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        getParent().requestDisallowInterceptTouchEvent(true);
        mTouchRating = nearestStep(event.getX());
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
        int rating = nearestStep(event.getX());
        mTouchRating = -1;
        boolean changed = rating != mRating;
        setRating(rating);
        performClick();
        if (changed && mListener != null) {
          mListener.onRating(rating);
        }
        return true;
      case MotionEvent.ACTION_CANCEL:
        mTouchRating = -1;
        invalidate();
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }
}
