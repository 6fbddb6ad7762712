package cn.brimetec.chat.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture pad. The user draws a path through the dots; the listener gets the cells in the
 * order they were joined. setPattern(DisplayMode) colours the drawn path (ERROR red).
 */
public class LockPatternView extends View {

    public static class Cell {
        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return new Cell(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * 3 + column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    public enum DisplayMode {
        DEFAULT, RIGHT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    private static final int COLOR_DEFAULT = Color.parseColor("#3A8EF6");
    private static final int COLOR_IDLE = Color.parseColor("#C8C8C8");
    private static final int COLOR_ERROR = Color.parseColor("#F4333C");

    private final List<Cell> mPattern = new ArrayList<>();
    private final boolean[][] mSelected = new boolean[3][3];
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode mMode = DisplayMode.DEFAULT;
    private OnPatternListener mListener;
    private boolean mInProgress;
    private float mTouchX;
    private float mTouchY;

    private final Runnable mClearPatternRunnable = this::clearPattern;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setPattern(DisplayMode mode) {
        mMode = mode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mSelected) {
            java.util.Arrays.fill(row, false);
        }
        mMode = DisplayMode.DEFAULT;
        mInProgress = false;
        invalidate();
    }

    public void postClearPatternRunnable(long delayMillis) {
        removeCallbacks(mClearPatternRunnable);
        postDelayed(mClearPatternRunnable, delayMillis);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(mClearPatternRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else {
            size = Math.min(width, height);
        }
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * column + cellSize() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * row + cellSize() / 2;
    }

    private Cell hitCell(float x, float y) {
        float radius = cellSize() * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        if (mSelected[cell.row][cell.column]) {
            return;
        }
        if (!mPattern.isEmpty()) {
            // A straight move over the middle of two dots joins the dot in between as well.
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                if (!mSelected[middle.row][middle.column]) {
                    mSelected[middle.row][middle.column] = true;
                    mPattern.add(middle);
                }
            }
        }
        mSelected[cell.row][cell.column] = true;
        mPattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removePostClearPatternRunnable();
                clearPattern();
                mInProgress = true;
                if (mListener != null) {
                    mListener.onPatternStart();
                }
                Cell first = hitCell(mTouchX, mTouchY);
                if (first != null) {
                    addCell(first);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                Cell cell = hitCell(mTouchX, mTouchY);
                if (cell != null) {
                    addCell(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                mInProgress = false;
                if (!mPattern.isEmpty() && mListener != null) {
                    mListener.onPatternComplete(new ArrayList<>(mPattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        int active = mMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_DEFAULT;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                mDotPaint.setColor(mSelected[row][column] ? active : COLOR_IDLE);
                canvas.drawCircle(centerX(column), centerY(row), size * (mSelected[row][column] ? 0.14f : 0.1f), mDotPaint);
            }
        }
        mLinePaint.setColor(active);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1);
            Cell b = mPattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), mLinePaint);
        }
        if (mInProgress && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mTouchX, mTouchY, mLinePaint);
        }
    }
}
