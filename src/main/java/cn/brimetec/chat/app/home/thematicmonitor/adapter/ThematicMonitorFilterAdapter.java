/*
 * Binds each filter group row by showing its title and building a fresh FilterFlowlayoutAdapter
 * for the group's options. The new adapter gets the mode tag, the row position as the group index,
 * and whether the title holds the sort keyword. In mode 2 it also gets the full group list and a
 * callback that redraws rows 0 and 1.
 */
package cn.brimetec.chat.app.home.thematicmonitor.adapter;

import android.widget.TextView;

import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.ArrayList;

/**
 * 专题监测-筛选条件列表
 */
public class ThematicMonitorFilterAdapter extends BaseQuickAdapter<FilterArray, BaseViewHolder> {

    private int mTag;
    /**
     * Full list of groups, set only by the three-argument constructor; in mode 2 each row passes
     * it to its inner adapter.
     */
    private ArrayList<FilterArray> mAdapterData;

    public ThematicMonitorFilterAdapter(int layoutResId, int JumpTag) {
        super(layoutResId);
        this.mTag = JumpTag;
    }

    public ThematicMonitorFilterAdapter(int layoutResId, int JumpTag, ArrayList<FilterArray> data) {
        super(layoutResId);
        this.mTag = JumpTag;
        this.mAdapterData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterArray item) {
        TextView mTextView = helper.findView(R.id.text_title);

        String title = item.getTitle();
        mTextView.setText(title);

        TagFlowLayout mConditionLayout = helper.findView(R.id.flowlayout);
        ArrayList<FilterBean> filterBeans = item.getData();
        // The row's layout position becomes the inner adapter's group index, which decides between
        // check boxes and radio buttons there.
        int position = helper.getLayoutPosition();
        FilterFlowlayoutAdapter tagAdapter = new FilterFlowlayoutAdapter(filterBeans, getContext(), mConditionLayout, position);
        tagAdapter.set(mTag, title.contains("情感"));
        if (mTag == 2) {
            tagAdapter.setParentAdapterData(mAdapterData, new FilterFlowlayoutAdapter.NotifyParentAdapterUpdate() {
                @Override
                public void notifyParentAdapter(int position) {
                    // Rows 0 and 1 are refreshed whatever index is passed, since they are the
                    // linked pair.
                    notifyItemChanged(0);
                    notifyItemChanged(1);
                }
            });
        } else {
            tagAdapter.setParentAdapterData(null,null);
        }
        mConditionLayout.setAdapter(tagAdapter);

    }


}
