/*
 * Binds a ranked list of Weibo hot topics: each row shows its rank, the topic title and three heat
 * icons. The rank is the adapter position plus one, and it picks the colour of the rank number;
 * the position band picks how many of the icons are red.
 */
package cn.brimetec.chat.app.home.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.home.bean.WeiBoHot;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class WeiboHotArticleListAdapter extends BaseQuickAdapter<WeiBoHot.DataBean, BaseViewHolder> {
    public WeiboHotArticleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeiBoHot.DataBean item) {
        TextView tv_index = helper.getView(R.id.text_index);
        TextView content = helper.getView(R.id.text_content);
        ImageView image_1 = helper.getView(R.id.image_1);
        ImageView image_2 = helper.getView(R.id.image_2);
        ImageView image_3 = helper.getView(R.id.image_3);
        // Position 0 shows rank 1, so the rank follows the row order of the list and not a field
        // of the item.
        int rank = helper.getAdapterPosition() + 1;
        tv_index.setText(rank + "");
        // Ranks 1 to 3 each get their own colour, and rank 4 and later share one fixed colour; for
        // example position 4 gives rank 5 in that shared colour.
        if (rank == 1) {
            tv_index.setTextColor(getContext().getResources().getColor(R.color.red0));
        } else if (rank == 2) {
            tv_index.setTextColor(getContext().getResources().getColor(android.R.color.holo_orange_light));
        } else if (rank == 3) {
            tv_index.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            tv_index.setTextColor(Color.parseColor("#666666"));
        }
        content.setText(item.getTitle());
        // Positions 0 to 2 show three red icons, positions 3 to 5 two red and one grey, and
        // position 6 onward one red and two grey; every branch sets all three icons, so a recycled
        // row never keeps the icons of its previous position.
        if (helper.getAdapterPosition()<3){
            image_1.setImageResource(R.drawable.ic_hot_red);
            image_2.setImageResource(R.drawable.ic_hot_red);
            image_3.setImageResource(R.drawable.ic_hot_red);
        }else if (helper.getAdapterPosition()>=3&&helper.getAdapterPosition()<6){
            image_1.setImageResource(R.drawable.ic_hot_red);
            image_2.setImageResource(R.drawable.ic_hot_red);
            image_3.setImageResource(R.drawable.ic_hot_gray);
        }else {
            image_1.setImageResource(R.drawable.ic_hot_red);
            image_2.setImageResource(R.drawable.ic_hot_gray);
            image_3.setImageResource(R.drawable.ic_hot_gray);
        }

    }
}
