/*
 * Shows themes as an ordered list in which each row has move-up, move-down and delete buttons.
 * These buttons do not change the list themselves. They report ids and positions to the
 * SortPostNetListener. onItemMove is the separate step that actually moves an item in the
 * adapter's backing list and tells the RecyclerView to animate the move.
 */
package cn.brimetec.chat.app.custom_theme_rule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.custom_theme_rule.inner.SortPostNetListener;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.List;

public class SortThemeListAdapter extends BaseQuickAdapter<ThemeList.DataDTO.RowsDTO, BaseViewHolder> {

    private SortPostNetListener mListener;

    public SortThemeListAdapter(int layoutResId, SortPostNetListener mListener) {
        super(layoutResId);
        this.mListener = mListener;

    }

    @Override
    protected void convert(BaseViewHolder holder, ThemeList.DataDTO.RowsDTO bean) {
        //名字
        TextView name = holder.getView(R.id.text_name);
        //上移
        TextView text_up_move = holder.getView(R.id.text_up_move);
        //下移
        TextView text_down_move = holder.getView(R.id.text_down_move);
        //删除
        TextView text_delete = holder.getView(R.id.text_delete);
        // The first row has no previous row, so move-up is disabled. The else branch re-enables it
        // because a recycled view keeps its old enabled state.
        if (holder.getLayoutPosition() == 0) {
            text_up_move.setEnabled(false);
        } else {
            text_up_move.setEnabled(true);
        }
        // The last row cannot move down. With 5 items, position 4 gives 4 + 1 == 5, so the button
        // is disabled.
        if (holder.getLayoutPosition() + 1 == getData().size()) {
            text_down_move.setEnabled(false);
        } else {
            text_down_move.setEnabled(true);
        }

        text_up_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects moves made since the bind. A
                // disabled button fires no click, so index -1 is never reached from row 0.
                ThemeList.DataDTO.RowsDTO replaceBean = getData().get(holder.getLayoutPosition() - 1);
                // Arguments are this theme's id, the neighbour's id, the current position and the
                // target position. Row 2 moving up sends (id of row 2, id of row 1, 2, 1).
                mListener.onPostSortNetListener(bean.getId(), replaceBean.getId(), holder.getLayoutPosition(), holder.getLayoutPosition() - 1);

            }
        });
        text_down_move.setOnClickListener(v -> {
            ThemeList.DataDTO.RowsDTO replaceBean = getData().get(holder.getLayoutPosition() + 1);
            // Mirrors the move-up case with the next row. Row 2 moving down targets position 3.
            mListener.onPostSortNetListener(bean.getId(), replaceBean.getId(), holder.getLayoutPosition(), holder.getLayoutPosition() + 1);
        });
        // Delete sends only this theme's id and current position; removing the row is left to the
        // listener.
        text_delete.setOnClickListener(v -> mListener.onPostDeleteNetListener(bean.getId(), holder.getLayoutPosition()));

        ImageView image_sort = holder.getView(R.id.image_sort);

        name.setText(bean.getName());


    }

    /**
     * Removes the item and then inserts it at toPosition in the shortened list, so toPosition must
     * be between 0 and size - 1. For [A,B,C], moving 0 to 2 first gives [B,C] and then [B,C,A].
     */
    public void onItemMove(int fromPosition, int toPosition) {
        List<ThemeList.DataDTO.RowsDTO> data = getData();
        ThemeList.DataDTO.RowsDTO dto = data.get(fromPosition);
        data.remove(fromPosition);
        data.add(toPosition, dto);
        notifyItemMoved(fromPosition, toPosition);
    }
}
