package cn.brimetec.chat.app.home.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.utils.GridSpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists filter groups, each with a title and a four-column grid of options. Each grid has its own
 * FilterViewItemAdapter, kept in itemAdapters at the group's index.
 */
public class FilterViewAdapter extends BaseQuickAdapter<FilterArray, BaseViewHolder> {
    private ArrayList<FilterViewItemAdapter> itemAdapters = new ArrayList<>();
    private ArrayList<FilterBean> checkData;

    public FilterViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterArray item) {
        // 两要素: 标题（条件）, 内容
        TextView textTitle = helper.findView(R.id.text_title);
        RecyclerView recyclerContent = helper.findView(R.id.recycler_content);
        textTitle.setText(item.getTitle());  // 设置标题

        // 内容需要获取对应的Adapter
        FilterViewItemAdapter adapter = itemAdapters.get(helper.getLayoutPosition());

        // GridLayoutManager 为4排布局
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // Row views are recycled, so the spacing decoration is added only once. Adding it on every
        // bind would stack the gaps.
        if (recyclerContent.getItemDecorationCount() == 0) {
            recyclerContent.addItemDecoration(new GridSpaceItemDecoration(4, 10, 20));
        }
        recyclerContent.setLayoutManager(layoutManager);
        recyclerContent.setNestedScrollingEnabled(false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setFocusable(false);
        recyclerContent.setAdapter(adapter);
    }

    @Override
    public void setNewInstance(List<FilterArray> data) {
        super.setNewInstance(data);
        // One child adapter is built per group, so itemAdapters index i matches data index i.
        itemAdapters.clear();
        for (int index = 0; index < data.size(); index++) {
            FilterViewItemAdapter adapter = new FilterViewItemAdapter(R.layout.item_conditions_column);
            itemAdapters.add(adapter);
            adapter.setNewInstance(data.get(index).getData());
            adapter.setUseEmpty(false);

            // getCheck rebuilds from the adapters added so far, so index always has an entry here.
            // A group with no options yields null and keeps its default pick.
            if (getCheck() != null) {
                FilterBean bean = getCheck().get(index);
                if (bean != null) {
                    adapter.setCheckPosition(bean.getIndex());
                }
            }

        }
    }

    // 重置
    public void resetCheck() {
        for (int i = 0; i < itemAdapters.size(); i++) {
            FilterViewItemAdapter adapter = itemAdapters.get(i);
            adapter.resetCheckPosition();
        }
    }

    // 设置选择群组
    public void setCheck(ArrayList<FilterBean> list) {
        for (int i = 0; i < itemAdapters.size(); i++) {
            FilterViewItemAdapter adapter = itemAdapters.get(i);
            // A null or empty list resets every group to its first option, and a null entry (a
            // group without options) its own group. Otherwise list needs one entry per group, in
            // the same order, or get(i) throws.
            if (list != null && list.size() > 0 && list.get(i) != null) {
                adapter.setCheckPosition(list.get(i).getIndex());
            } else {
                adapter.setCheckPosition(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 获取所有选择选项
    public ArrayList<FilterBean> getCheck() {
        //返回值为每个Adapater选中的FilterBean;
        if (checkData == null) {
            // The same list instance is cleared and refilled on each call, so an earlier result
            // held by a caller changes too.
            checkData = new ArrayList<>();
        } else {
            checkData.clear();
        }
        for (int i = 0; i < itemAdapters.size(); i++) {
            FilterViewItemAdapter adapter = itemAdapters.get(i);
            // 数据为空时添加null, 避免越界
            List<FilterBean> data = adapter.getData();
            // Groups without options add null, so the result keeps one entry per group and index i
            // matches group i.
            if (data.size() != 0) {
                FilterBean bean = data.get(adapter.getCheckPosition());
                // The chosen bean is stamped with its position so setCheck can restore the same
                // pick later.
                bean.setIndex(adapter.getCheckPosition()); // 设置当前被选择项的索引
                checkData.add(bean);
            } else {
                checkData.add(null);
            }

        }
        return checkData;
    }
}
