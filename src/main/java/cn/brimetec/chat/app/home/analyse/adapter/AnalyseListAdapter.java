/*
 * Binds each topic row of the analysis list: its title, a star rating taken from the row's hot
 * value, and start and end times read from a JSON string in the row. It also wires click handlers
 * on the row body and on the swipe menu's edit and delete buttons. On the first visit to the page,
 * row 0 also shows an animated GIF tip until the owner calls setPosition0ImageGone, which flips
 * mGone and redraws row 0. Every click first closes the swipe menu, then hands the row and its
 * current layout position to the ItemChildClickListener given at construction.
 */
package cn.brimetec.chat.app.home.analyse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.home.analyse.bean.SearchBean;
import cn.brimetec.chat.app.home.analyse.bean.TopicList;
import cn.brimetec.chat.app.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mingtai.wp.R;

public class AnalyseListAdapter extends BaseQuickAdapter<TopicList.DataDTO.RowsDTO, BaseViewHolder> {

    /**
     * One Gson instance is made per adapter and reused on every bind to parse the row's search
     * JSON.
     */
    private final Gson gson;
    private ItemChildClickListener mListener;
    /**
     * Starts false and each setPosition0ImageGone call flips it; once it is true, row 0 stops
     * showing the tip even though analyFirst stays true.
     */
    private boolean mGone=false;
    // 是否是第一次进入分析页
    private final boolean analyFirst;

    public AnalyseListAdapter(int layoutResId, ItemChildClickListener listener) {
        super(layoutResId);
        mListener = listener;
        gson = new Gson();
        // Read once here, so saving the flag to AppData later does not change this adapter; hiding
        // the tip goes through mGone instead.
        analyFirst = AppData.get().getAnalyFirst();
    }

    // 第一个条目的动画播放完了 需要隐藏他
    public void setPosition0ImageGone(boolean b) {
        // Toggles the flag: one call after the delay takes it from false to true.
        mGone= !mGone;
        // 刷新某一个
        if (getData() == null || getData().size() == 0) {
            return;
        }
        // Only row 0 is rebound, which runs convert again for it with the new mGone.
        notifyItemChanged(0);
    }

    // 条目及滑动菜单按钮的点击回调
    public interface ItemChildClickListener {
        void itemChildClick(TopicList.DataDTO.RowsDTO dto, int position);

        void itemChildEditClick(TopicList.DataDTO.RowsDTO dto, int position);

        void itemChildDeleteClick(TopicList.DataDTO.RowsDTO dto, int position);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicList.DataDTO.RowsDTO dto) {
        // 整个条目
        SwipeMenuLayout parent = holder.getView(R.id.parent);
        // 教学的提示view
        View relativeTip = holder.getView(R.id.relative_tip);
        // 如果是第一次进入该列 第一个条目位置需要播放一个动画 动画播放完就要隐藏自己
        if (holder.getLayoutPosition() == 0 && !mGone && analyFirst) {
            relativeTip.setVisibility(View.VISIBLE);
            // 播放gif的view
            ImageView imageTip = holder.getView(R.id.image_tip);
            // Glide loads the drawable as an animated GIF into the tip image, scoped to the
            // adapter's context.
            Glide.with(getContext()).asGif().load(R.drawable.icon_tip_event_screen).into(imageTip);
        } else {
            relativeTip.setVisibility(View.GONE);
        }
        // 标题
        TextView textName = holder.getView(R.id.text_name);
        // 星级布局
        LinearLayout linearImage = holder.getView(R.id.linear_image);
        // 热点开始时间
        TextView textTime1 = holder.getView(R.id.text_time_1);
        // 热点结束时间
        TextView textTime2 = holder.getView(R.id.text_time_2);
        // 条目的点击事件
        View frame = holder.getView(R.id.frame);
        // 编辑按钮
        View relativeEdit = holder.getView(R.id.relative_edit);
        // 删除按钮
        View relativeDelete = holder.getView(R.id.relative_delete);
        // 设置标题
        textName.setText(dto.getName());
        // 设置星级
        double hotValue = dto.getHotValue();
        // The star row's children must all be ImageViews. With hotValue 2 in a row of five, stars
        // 0 and 1 are blue and stars 2 to 4 are gray.
        for (int i = 0; i < linearImage.getChildCount(); i++) {
            ImageView star = (ImageView) linearImage.getChildAt(i);
            // 热度为0全灰 否则热度大于下标的星星为蓝色
            if (hotValue == 0) {
                star.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_star_gray));
            } else if (hotValue > i) {
                star.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_star_blue));
            } else {
                star.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_star_gray));
            }
        }
        // 设置时间
        String search = dto.getSearch();
        // search holds a JSON string; its startTime and endTime fields are formatted by
        // DateUtils.deletY into the two time labels.
        SearchBean bean = gson.fromJson(search, SearchBean.class);
        textTime1.setText(DateUtils.deletY(bean.getStartTime()));
        textTime2.setText(DateUtils.deletY(bean.getEndTime()));
        // 条目的点击事件
        frame.setOnClickListener(v -> {
            // Closes any open swipe menu before dispatching, so the row is not left swiped open
            // after the action.
            parent.smoothClose();
            if (mListener != null) {
                // The position is read when the click happens, not when the row was bound, so it
                // matches the row's place after inserts or removals.
                mListener.itemChildClick(dto, holder.getLayoutPosition());
            }
        });
        // 编辑按钮
        relativeEdit.setOnClickListener(v -> {
            parent.smoothClose();
            if (mListener != null) {
                mListener.itemChildEditClick(dto, holder.getLayoutPosition());
            }
        });
        // 删除按钮
        relativeDelete.setOnClickListener(v -> {
            parent.smoothClose();
            if (mListener != null) {
                mListener.itemChildDeleteClick(dto, holder.getLayoutPosition());
            }
        });
    }
}
