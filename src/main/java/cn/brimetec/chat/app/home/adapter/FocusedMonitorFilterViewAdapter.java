/*
 * Shows filter groups as rows. Type 0 rows are option grids and type 1 rows are a spinner, and the
 * adapter gathers the picks from both. Each grid row gets a new FilterViewItemAdapter on every
 * bind. That adapter reports picks back through checkIndex into mItemCheckIndexArray, which holds
 * one slot per group and is sized when data arrives through setNewInstance or setList. The
 * spinner's pick is kept in spinnerSelectBean. getCheck, setCheck and resetCheck all treat group 0
 * as the spinner and groups 1 onward as grids, so the data must keep that order.
 */
package cn.brimetec.chat.app.home.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.utils.GridSpaceItemDecoration;
import cn.brimetec.chat.app.utils.Loger;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FocusedMonitorFilterViewAdapter extends BaseMultiItemQuickAdapter<FilterArray, BaseViewHolder> implements FilterViewItemAdapter.CheckIndexListener {
    /**
     * Grid child adapters, indexed by group position minus 1, because group 0 is the spinner.
     */
    private ArrayList<FilterViewItemAdapter> adpaterArray = new ArrayList<>();
    private List<FilterArray> mData;
    /**
     * All slots are set to 0 whenever new data arrives; getCheck reads them from index 1 upward.
     */
    private ArrayList<Integer> mItemCheckIndexArray = new ArrayList<>(); // 每一个Adapter的选择的Index
    private ArrayList<FilterBean> checkData;
    /**
     * Only the most recently bound spinner row is held here.
     */
    private Spinner mSpinner;
    private CustomSpinnerAdapter spinnerAdapter;
    /**
     * Null until the spinner reports a selection or a reset or setCheck fills it; getCheck then
     * falls back to the first option of group 0.
     */
    FilterBean spinnerSelectBean;

    public FocusedMonitorFilterViewAdapter(ArrayList<FilterArray> data) {
        super(data);
        // Each FilterArray's item type chooses which of these two layouts its row inflates.
        addItemType(0, R.layout.item_conditions);  //设置网格样式布局
        addItemType(1, R.layout.item_conditions_dropdownlist); //设置下拉列表样式布局
    }

    @Override
    public void setNewInstance(List<FilterArray> data) {
        super.setNewInstance(data);
        mData = data;
        // Replacing the data drops the child adapters and resets every pick to 0, so earlier
        // selections do not carry over unless setCheck restores them.
        adpaterArray.clear();
        Loger.e("123", "data的大小--------------" + data.size());
        mItemCheckIndexArray.clear();
        for (int i = 0; i < data.size(); i++) {
            mItemCheckIndexArray.add(0);
        }
    }

    @Override
    public void setList(Collection<? extends FilterArray> list) {
        super.setList(list);
        // The cast requires the passed collection to be a List, or it throws ClassCastException.
        mData = (List<FilterArray>) list;
        adpaterArray.clear();
        Loger.e("123", "data的大小--------------" + list.size());
        mItemCheckIndexArray.clear();
        for (int i = 0; i < list.size(); i++) {
            mItemCheckIndexArray.add(0);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterArray item) {
        TextView textTitle = helper.findView(R.id.text_title);
        textTitle.setText(item.getTitle());
        // Type 0 builds a grid and type 1 a spinner; any other type shows only the title.
        switch (helper.getItemViewType()) {
            case 0:
                setListView(helper, item);
                break;
            case 1:
                setOtherView(helper, item);
                break;
        }
    }

    private void setOtherView(BaseViewHolder helper, FilterArray item) {
        ArrayList<FilterBean> otherBeans = item.getData();
        mSpinner = helper.findView(R.id.spinner);
        // A new spinner adapter is built on each bind, over the group's own list.
        spinnerAdapter = new CustomSpinnerAdapter(otherBeans);
        mSpinner.setAdapter(spinnerAdapter);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the bean itself rather than its position, the same way setCheck stores a
                // passed bean.
                spinnerSelectBean = otherBeans.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setListView(BaseViewHolder helper, FilterArray item) {
        // 两要素: 标题（条件）, 内容
        RecyclerView recyclerContent = helper.findView(R.id.recycler_content);

        // 内容需要获取对应的Adapter
        FilterViewItemAdapter adapter = new FilterViewItemAdapter(R.layout.item_conditions_column, this, helper.getLayoutPosition());
        // A fresh child adapter is built on every bind. It is tagged with this row's position, so
        // its picks land in mItemCheckIndexArray at that slot; it shows that slot's pick and takes
        // the place of the row's earlier adapter at position - 1, where setCheck looks for it.
        adapter.setCheckPosition(mItemCheckIndexArray.get(helper.getLayoutPosition()));
        // For example, row 2 with three adapters stored replaces slot 1. Row 3 with two adapters
        // stored appends at slot 2. Row 1 with none stored appends at slot 0.
        if (helper.getLayoutPosition() - 1 < adpaterArray.size()) adpaterArray.set(helper.getLayoutPosition() - 1, adapter);
        else adpaterArray.add(adapter);
        // The saved pick is applied before the data, and setNewInstance then installs the click
        // handler that moves it.
        adapter.setNewInstance(item.getData());
        adapter.setUseEmpty(false);

        // GridLayoutManager 为4排布局
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // A recycled RecyclerView keeps its decorations, so adding one on every bind would stack
        // the spacing.
        if (recyclerContent.getItemDecorationCount() == 0) {
            recyclerContent.addItemDecoration(new GridSpaceItemDecoration(4, 10, 20));
        }
        recyclerContent.setLayoutManager(layoutManager);
        // With nested scrolling off, the grid moves with the outer list instead of scrolling on
        // its own.
        recyclerContent.setNestedScrollingEnabled(false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setFocusable(false);
        recyclerContent.setAdapter(adapter);
    }

    // 重置
    public void resetCheck() {
        if (mSpinner != null && spinnerAdapter != null) {
            // Resets the spinner to its first entry and stores group 0's first option, which needs
            // group 0 to be non-empty.
            mSpinner.setSelection(0, true);
            spinnerSelectBean = mData.get(0).getData().get(0);
        }

        // resetCheckPosition goes through setCheckPosition, so each grid's listener also puts its
        // slot in mItemCheckIndexArray back to 0.
        for (int i = 0; i < adpaterArray.size(); i++) {
            FilterViewItemAdapter adapter = adpaterArray.get(i);
            adapter.resetCheckPosition();
        }
    }

    // 设置选择群组
    public void setCheck(ArrayList<FilterBean> list) {
        // No data has been set yet, so there is nothing to apply.
        if (mItemCheckIndexArray.size() == 0) {
            return;
        }
        for (int i = 0; i < mItemCheckIndexArray.size(); i++) {
            if (i == 0) {
                // Slot 0 is the spinner. The passed bean's getIndex() picks the spinner position,
                // and the bean itself becomes the stored pick.
                if (mSpinner != null) {
                    if (list != null && list.size() > 0) {
                        FilterBean bean = list.get(0);
                        mSpinner.setSelection(bean.getIndex(), true);
                        spinnerSelectBean = bean;
                    } else {
                        mSpinner.setSelection(0, true);
                        spinnerSelectBean = mData.get(0).getData().get(0);
                    }
                }
            } else {
                // Without any bound grid adapters, the method returns and leaves the grid groups
                // as they are.
                if (adpaterArray == null || adpaterArray.size() == 0) {
                    return;
                }
                // Group i maps to adapter i - 1. The list needs an entry for every group, because
                // list.get(i) is read for each one.
                FilterViewItemAdapter adapter = adpaterArray.get(i - 1);
                if (list != null && list.size() > 0) {
                    // The new pick reaches mItemCheckIndexArray through checkIndex; no
                    // notifyDataSetChanged is called here.
                    adapter.setCheckPosition(list.get(i).getIndex());
                } else {
                    adapter.setCheckPosition(0);
                }
            }
        }
    }

    // 获取所有选择选项
    public ArrayList<FilterBean> getCheck() {
        //返回值为每个Adapater选中的FilterBean;
        if (mData == null) {
            // Returns null, not an empty list, before any data has been set.
            return null;
        }
        // The same list object is reused and cleared on each call, so a list returned earlier
        // changes on the next call.
        if (checkData == null) {
            checkData = new ArrayList<>();
        } else {
            checkData.clear();
        }

        if (spinnerSelectBean == null) {
            spinnerSelectBean = mData.get(0).getData().get(0);
        }
        // Result slot 0 is always the spinner's bean, followed by one bean per grid group in group
        // order.
        checkData.add(spinnerSelectBean);

        Loger.e("123", "mItemCheckIndexArray的大小--------------" + mItemCheckIndexArray.size());
        Loger.e("123", "mData--------------" + mData.size());
        for (int i = 1; i < mItemCheckIndexArray.size(); i++) {
            int index = mItemCheckIndexArray.get(i);
            // Reads the stored index into the group's own data. For example, slot 2 holding 3
            // returns option 3 of group 2. An index past that group's size throws.
            FilterBean filterBean = mData.get(i).getData().get(index);
            checkData.add(filterBean);
        }

        return checkData;
    }

    @Override
    public void checkIndex(int adapterPosition, int checkPosition) {
        // adapterPosition is the row's layout position, captured when its grid adapter was built.
        mItemCheckIndexArray.set(adapterPosition, checkPosition);
    }
}
