/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. getMovementFlags lets items
 * be dragged in four directions on a grid layout and only up and down otherwise, with swiping
 * turned off in both cases. During a drag, onMove passes each step's source and target adapter
 * positions to SortThemeListAdapter.onItemMove, which reorders the data. The remaining callbacks
 * only defer to the base class.
 */
package cn.brimetec.chat.app.custom_theme_rule.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.custom_theme_rule.adapter.SortThemeListAdapter;

public class DragItemHelperCallBack extends ItemTouchHelper.Callback {

    @Override

    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;           //拖拽的标记
        int swipeFlags;          //滑动标记
        //获取布局管理器
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // GridLayoutManager is checked first; LinearLayoutManager and any other manager, including
        // a null one, fall to the vertical-only branch.
        if (manager instanceof GridLayoutManager){
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        }else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // 由于每次移动过程中onMove方法都会被调用
        // 所以我们只需要拿到每次的起始位置和最终位置，中间的一系列走位都不需要关注
        // 只需要将数据源按照我们的需要排列，最后通知Adapter更新数据即可

        if (recyclerView.getAdapter() instanceof SortThemeListAdapter) {
            SortThemeListAdapter mAdapter = (SortThemeListAdapter) recyclerView.getAdapter();
            // Returning true tells ItemTouchHelper the move took place; the other branch also
            // returns true, without changing any data.
            mAdapter.onItemMove(fromPosition, toPosition);
            return true;
        }

        return true;
    }


    /**
     * Left empty because both branches of getMovementFlags set swipeFlags to 0, so ItemTouchHelper
     * never starts a swipe.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

}
