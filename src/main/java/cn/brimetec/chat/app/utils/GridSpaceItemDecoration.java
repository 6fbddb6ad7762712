/*
 * Splits the column spacing so each cell gives up the same width and the outer edges get none, and
 * puts row spacing above every row but the first. The dp values are converted once, with the
 * system density.
 */
package cn.brimetec.chat.app.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: rowSpacing between rows, columnSpacing between columns
 * (both in dp), none at the outer edges.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mRowSpacing;
    private final int mColumnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        mSpanCount = spanCount;
        mRowSpacing = (int) (rowSpacing * density + 0.5f);
        mColumnSpacing = (int) (columnSpacing * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item without an adapter position gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % mSpanCount;
        // For span 3 and 30 px: column 0 gets left 0 and right 20, column 1 gets 10 and 10, and
        // column 2 gets 20 and 0, so every gap is 30 and every cell loses 20 px.
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        if (position >= mSpanCount) {
            outRect.top = mRowSpacing;
        }
    }
}
