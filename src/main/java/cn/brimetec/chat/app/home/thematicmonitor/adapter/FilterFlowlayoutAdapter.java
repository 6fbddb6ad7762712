/*
 * Supplies the tag views for one group of filter options shown in a flow layout. Each view is a
 * label plus either a check box or a radio button. Which control appears depends on the mode tag,
 * the group's index and the sort flag, so set() must be called before any views are built.
 * Checking or unchecking changes the filtercheck flag (1 checked, 0 not) on the shared FilterBean
 * list, then calls notifyDataChanged so that getView, which reads each flag, can show the new
 * state. In mode 2, groups 0 and 1 are linked through the outer data and listener given by
 * setParentAdapterData, so a pick in one clears the other.
 */
package cn.brimetec.chat.app.home.thematicmonitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.widget.flowlayout.FlowLayout;
import cn.brimetec.chat.app.widget.flowlayout.TagAdapter;
import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

public class FilterFlowlayoutAdapter extends TagAdapter<FilterBean> {

    /**
     * Mode number handed in by the outer list; 1, 2 and 3 are the values tested in getView.
     */
    private int mTag;
    private boolean mIsSort;
    private List<FilterBean> mData;
    public Context mContext;
    public TagFlowLayout mParentView;
    /**
     * Position of this group in the outer list, used to give group 0 check boxes in mode 1 and to
     * pair groups 0 and 1 in mode 2.
     */
    private int mParentIndex;
    private ArrayList<FilterArray> mAdapterData;
    private NotifyParentAdapterUpdate mListener;

    public FilterFlowlayoutAdapter(List<FilterBean> datas, Context context, TagFlowLayout parentView, int parentIndex) {
        super(datas);
        mContext = context;
        mParentView = parentView;
        mData = datas;
        mParentIndex = parentIndex;
    }

    public void set(int tag, boolean isSort) {
        mTag = tag;
        mIsSort = isSort;
    }

    public void setParentAdapterData(ArrayList<FilterArray> data, NotifyParentAdapterUpdate listener) {
        mAdapterData = data;
        mListener = listener;
    }

    /**
     * Collects, in list order, each bean whose flag is 1, including item 0 when it is checked; the
     * list is empty when nothing is checked.
     */
    public ArrayList<FilterBean> getCheck() {
        ArrayList<FilterBean> filterBeans = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getFiltercheck() == 1) {
                filterBeans.add(mData.get(i));
            }
        }
        return filterBeans;
    }

    @Override
    public View getView(FlowLayout parent, final int position, FilterBean o) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_rule_msg_checkbox_item, mParentView, false);
        CheckBox mCheckBox = view.findViewById(R.id.checkbox);
        RadioButton mRadioButton = view.findViewById(R.id.radiobutton);
        TextView mTextView = view.findViewById(R.id.text_content);
        mTextView.setText(o.getContent());
        // Multi-select for group 0 in mode 1 and for sort groups in mode 3; every other case is
        // single-select with radio buttons.
        if ((mTag == 1 && mParentIndex == 0) || (mTag == 3 && mIsSort)) {
            mCheckBox.setVisibility(View.VISIBLE);
            mRadioButton.setVisibility(View.GONE);
            // The state is set before any listener is attached, so filling a freshly inflated view
            // does not fire the handler.
            mCheckBox.setChecked(o.getFiltercheck() == 1 ? true : false);
            mCheckBox.setTag(position);
            mCheckBox.setOnCheckedChangeListener((compoundButton, check) -> {
                int po = (int) mCheckBox.getTag();
                // Item 0 acts as "select all": ticking it sets every item, while ticking any other
                // item recomputes item 0.
                if (po != 0) {
                    mData.get(po).setFiltercheck(check ? 1 : 0);
                    // Item 0 ends up checked only if every item from index 1 on is checked; with
                    // items 1 and 2 of 1..3 checked, checking 3 turns item 0 on, and unchecking
                    // any of them turns it off.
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
                        mData.get(i).setFiltercheck(check ? 1 : 0);
                    }
                }
                notifyDataChanged();
            });
        } else {
            mCheckBox.setVisibility(View.GONE);
            mRadioButton.setVisibility(View.VISIBLE);
            mRadioButton.setChecked(o.getFiltercheck() == 1 ? true : false);
            mRadioButton.setTag(position);
            mRadioButton.setOnCheckedChangeListener((compoundButton, check) -> {
                int pos = (int) mRadioButton.getTag();
                mData.get(pos).setFiltercheck(check ? 1 : 0);
                if (mTag == 2 && (mParentIndex == 0 || mParentIndex == 1)) {
                    // Maps group 0 to 1 and group 1 to 0, so the partner group is the one cleared.
                    int otherParentIndex = Math.abs(mParentIndex - 1);
                    ArrayList<FilterBean> otherData = mAdapterData.get(otherParentIndex).getData();
                    for (int i = 0; i < otherData.size(); i++) {
                        otherData.get(i).setFiltercheck(0);
                    }
                    // Leaves only the clicked item set in this group, keeping one choice across
                    // the pair.
                    ArrayList<FilterBean> currentData = mAdapterData.get(mParentIndex).getData();
                    for (int i = 0; i < currentData.size(); i++) {
                        if (i != pos) {
                            currentData.get(i).setFiltercheck(0);
                        }
                    }
                    if (mListener != null) {
                        // The outer list then redraws its rows so the cleared partner group shows
                        // its new state.
                        mListener.notifyParentAdapter(mParentIndex);
                    }
                    notifyDataChanged();
                } else {
                    // Plain single choice within this group: every item other than the clicked one
                    // is cleared.
                    for (int i = 0; i < mData.size(); i++) {
                        if (i != pos) {
                            mData.get(i).setFiltercheck(0);
                        }
                    }
                    notifyDataChanged();
                }
            });
        }
        return view;
    }

    /**
     * Callback into the owner of the outer list after a mode-2 choice changes both paired groups;
     * it receives this group's index.
     */
    public interface NotifyParentAdapterUpdate {
        void notifyParentAdapter(int position);
    }

}
