/*
 * Binds a ranked list of hot article titles. Each row shows its rank number, colored by place, and
 * three flame icons. The count of red icons falls from three to one as the rank drops.
 */
package cn.brimetec.chat.app.home.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.home.bean.Articles;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class HotArticleListAdapter extends BaseQuickAdapter<Articles.DataBean.RowsBean, BaseViewHolder> {

    public HotArticleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Articles.DataBean.RowsBean item) {
        TextView text_index = helper.getView(R.id.text_index);
        TextView text_content = helper.getView(R.id.text_content);
        ImageView image_1 = helper.getView(R.id.image_1);
        ImageView image_2 = helper.getView(R.id.image_2);
        ImageView image_3 = helper.getView(R.id.image_3);

        // Rank is the adapter position plus one, so the first row shows 1.
        int rank = helper.getAdapterPosition() + 1;
        text_index.setText(rank + "");
        // Ranks 1, 2 and 3 each get their own color, and all later ranks share one fixed hex
        // color.
        if (rank == 1) {
            text_index.setTextColor(getContext().getResources().getColor(R.color.red0));
        } else if (rank == 2) {
            text_index.setTextColor(getContext().getResources().getColor(android.R.color.holo_orange_light));
        } else if (rank == 3) {
            text_index.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            text_index.setTextColor(Color.parseColor("#666666"));
        }

        text_content.setText(item.getTitle());

        // Positions 0 to 2 (ranks 1 to 3) show three red icons, 3 to 5 show two red and one gray,
        // and 6 onward show one red. For example, position 4 is rank 5 with two red. Every branch
        // sets all three images, so recycled rows do not keep old icons.
        if (helper.getAdapterPosition() < 3) {
            image_1.setImageResource(R.drawable.ic_hot_red);
            image_2.setImageResource(R.drawable.ic_hot_red);
            image_3.setImageResource(R.drawable.ic_hot_red);
        } else {
            if (helper.getAdapterPosition() >= 3 && helper.getAdapterPosition() < 6) {
                image_1.setImageResource(R.drawable.ic_hot_red);
                image_2.setImageResource(R.drawable.ic_hot_red);
                image_3.setImageResource(R.drawable.ic_hot_gray);
            } else {
                image_1.setImageResource(R.drawable.ic_hot_red);
                image_2.setImageResource(R.drawable.ic_hot_gray);
                image_3.setImageResource(R.drawable.ic_hot_gray);
            }
        }
    }
}
