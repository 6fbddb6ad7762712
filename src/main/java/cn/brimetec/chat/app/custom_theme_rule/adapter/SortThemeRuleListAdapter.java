/*
 * Same ordering screen as the theme list, but for one theme's subject rules. Each row shows a rule
 * name with move-up, move-down and delete buttons. The buttons report rule ids and positions to
 * the SortPostNetListener rather than reordering locally. onItemMove is what changes the backing
 * list and notifies the RecyclerView.
 */
package cn.brimetec.chat.app.custom_theme_rule.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.custom_theme_rule.inner.SortPostNetListener;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.List;

public class SortThemeRuleListAdapter extends BaseQuickAdapter<ThemeList.DataDTO.RowsDTO.SubjectRuleDTO, BaseViewHolder> {


        /**
         * Gets every sort and delete request from this list.
         */
        private SortPostNetListener mListener;

        public SortThemeRuleListAdapter(int layoutResId, SortPostNetListener mListener) {
            super(layoutResId);
            this.mListener = mListener;
         
        }

        @Override
        protected void convert(BaseViewHolder holder, ThemeList.DataDTO.RowsDTO.SubjectRuleDTO bean) {
            //名字
            TextView name = holder.getView(R.id.text_name);
            //上移
            TextView text_up_move = holder.getView(R.id.text_up_move);
            //下移
            TextView text_down_move = holder.getView(R.id.text_down_move);
            //删除
            TextView text_delete = holder.getView(R.id.text_delete);

            // Row 0 has nothing above it, so move-up is disabled. Every other row sets enabled
            // explicitly so a recycled view does not keep stale state.
            if (holder.getLayoutPosition() == 0) {
                text_up_move.setEnabled(false);
            } else {
                text_up_move.setEnabled(true);
            }
            // The last row cannot move down. With 3 rules, position 2 gives 2 + 1 == 3, so the
            // button is disabled.
            if (holder.getLayoutPosition() + 1 == getData().size()) {
                text_down_move.setEnabled(false);
            } else {
                text_down_move.setEnabled(true);
            }
            text_up_move.setOnClickListener(v -> {
                // The neighbour is looked up from the current layout position when clicked. The
                // disabled state keeps row 0 from asking for index -1.
                ThemeList.DataDTO.RowsDTO.SubjectRuleDTO replaceBean = getData().get(holder.getLayoutPosition() - 1);
                // Sends this rule's id, the neighbour's id, and the from and to positions. Row 1
                // moving up sends (id of row 1, id of row 0, 1, 0).
                mListener.onPostSortNetListener(bean.getId(), replaceBean.getId(),  holder.getLayoutPosition(), holder.getLayoutPosition() - 1);
            });
            text_down_move.setOnClickListener(v -> {
                // The disabled state on the last row keeps this lookup from going past the end of
                // the list.
                ThemeList.DataDTO.RowsDTO.SubjectRuleDTO  replaceBean = getData().get(holder.getLayoutPosition() + 1);
                mListener.onPostSortNetListener(bean.getId(), replaceBean.getId(),  holder.getLayoutPosition(), holder.getLayoutPosition() + 1);
            });
            // Only the rule id and current position are sent; the row stays in the list until the
            // caller removes it.
            text_delete.setOnClickListener(v -> mListener.onPostDeleteNetListener(bean.getId(), holder.getLayoutPosition()));

            ImageView image_sort = holder.getView(R.id.image_sort);
            name.setText(bean.getRuleName());


        }

        /**
         * Moves one rule inside the backing list and reports it as a single move. For [A,B,C],
         * moving 2 to 0 first gives [A,B] and then [C,A,B].
         */
        public void onItemMove(int fromPosition, int toPosition) {
            List<ThemeList.DataDTO.RowsDTO.SubjectRuleDTO> data = getData();
            ThemeList.DataDTO.RowsDTO.SubjectRuleDTO dto = data.get(fromPosition);
            data.remove(fromPosition);
            data.add(toPosition, dto);
            notifyItemMoved(fromPosition, toPosition);
        }
}
