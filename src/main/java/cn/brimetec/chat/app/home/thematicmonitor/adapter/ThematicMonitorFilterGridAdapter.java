/*
 * Grid form of the option list for one filter group, where each cell shows a check box or a radio
 * button bound to a FilterBean's filtercheck flag. Click handlers write the flag into the shared
 * list and then redraw the whole grid from it. In check-box mode, item 0 acts as "select all".
 */
package cn.brimetec.chat.app.home.thematicmonitor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import cn.brimetec.chat.app.filterconditions.FilterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.ArrayList;

public class ThematicMonitorFilterGridAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    private int mParentIndex;//父标签位置
    /**
     * When false and this is group 0, the grid uses check boxes.
     */
    private boolean tag;
    ArrayList<FilterBean> mData;
    private boolean mIsSort;//为true时多选，否则按条件单选

    public ThematicMonitorFilterGridAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ThematicMonitorFilterGridAdapter(int layoutResId, int parentIndex, ArrayList<FilterBean> data, boolean tag, boolean isSort) {
        super(layoutResId, data);
        this.mParentIndex = parentIndex;
        this.mData = data;
        this.tag = tag;
        this.mIsSort = isSort;
    }

    private int checkPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {

        CheckBox mCheckBox = helper.findView(R.id.checkbox);
        RadioButton mRadioButton = helper.findView(com.mingtai.wp.R.id.radiobutton);
        // Check boxes for group 0 when tag is false, or for any group when mIsSort is set; radio
        // buttons otherwise.
        if ((!tag && mParentIndex == 0) || mIsSort) {
            mCheckBox.setVisibility(View.VISIBLE);
            mRadioButton.setVisibility(View.GONE);
            mCheckBox.setText(item.getContent());
            mCheckBox.setChecked(item.getFiltercheck() == 1 ? true : false);
            // The bind position is stored on the view so the click handler, which is replaced on
            // each bind, reads the row it was bound to.
            mCheckBox.setTag(helper.getLayoutPosition());
            // A click listener is used instead of a change listener, so setChecked during binding
            // cannot fire it; isChecked() already holds the toggled state when onClick runs.
            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int po = (int) mCheckBox.getTag();
                    // Ticking item 0 copies its state to every item; ticking any other item checks
                    // whether items 1 onward are all set and copies that result to item 0. For
                    // example, with four items and 1 and 2 checked, checking 3 sets item 0 to 1.
                    if (po != 0) {
                        mData.get(po).setFiltercheck(mCheckBox.isChecked() ? 1 : 0);
                        boolean isAll = false;
                        for (int i = 0; i < mData.size(); i++) {
                            if (i != 0) {
                                if (mData.get(i).getFiltercheck() == 0) {
                                    isAll = false;
                                    break;
                                } else {
                                    isAll = true;
                                }
                            }
                        }
                        mData.get(0).setFiltercheck(isAll ? 1 : 0);
                    } else {
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).setFiltercheck(mCheckBox.isChecked() ? 1 : 0);
                        }
                    }
                    ThematicMonitorFilterGridAdapter.this.notifyDataSetChanged();
                }
            });

        } else {
            mRadioButton.setText(item.getContent());
            mCheckBox.setVisibility(View.GONE);
            mRadioButton.setVisibility(View.VISIBLE);
            mRadioButton.setChecked(item.getFiltercheck() == 1);
            mRadioButton.setChecked(item.getFiltercheck() == 1 ? true : false);
            mRadioButton.setTag(helper.getLayoutPosition());
            mRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int po = (int) mRadioButton.getTag();
                    mData.get(po).setFiltercheck(mRadioButton.isChecked() ? 1 : 0);
                    // Clears every other item, so at most one stays set in this group.
                    for (int i = 0; i < mData.size(); i++) {
                        if (i != po) {
                            mData.get(i).setFiltercheck(0);
                        }
                    }
                    // Rebinds every cell so the cleared buttons show their new state.
                    ThematicMonitorFilterGridAdapter.this.notifyDataSetChanged();
                }
            });
        }

    }

}
