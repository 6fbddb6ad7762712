/*
 * Shows a list of FilterBean options and tracks one picked position. The picked row is drawn with
 * its text view disabled and all other rows enabled. A click handler, installed in setNewInstance,
 * moves the pick and redraws every row. When built with a CheckIndexListener and an index, each
 * setCheckPosition call reports that index and the new position to the listener, so a parent
 * adapter can follow each group's pick.
 */
package cn.brimetec.chat.app.home.adapter;

import android.widget.TextView;

import cn.brimetec.chat.app.filterconditions.FilterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.List;

public class FilterViewItemAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first option shows as picked until it is changed. The value is never
     * checked against the data size.
     */
    private int checkPosition = 0;

    private CheckIndexListener mListener;
    private int startCheckIndex;
    private int currentAdapterIndex;

    public FilterViewItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public FilterViewItemAdapter(int layoutResId, CheckIndexListener listener, int currentAdapterIndex) {
        super(layoutResId);
        mListener = listener;
        this.currentAdapterIndex = currentAdapterIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        TextView textContent = helper.getView(R.id.text_content);
        textContent.setText(item.getContent());

        // Compares against the layout position, so the pick follows a row's place in the list, not
        // the bean itself.
        if (checkPosition == helper.getLayoutPosition()) {
            textContent.setEnabled(false);
        } else {
            textContent.setEnabled(true);
        }
    }

    public void resetCheckPosition() {
        this.checkPosition = 0;
        // Goes through setCheckPosition so that the listener also hears of the reset to 0.
        setCheckPosition(0);
        notifyDataSetChanged();
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        // Does not redraw the rows; callers call notifyDataSetChanged themselves when the change
        // must show.
        this.checkPosition = checkPosition;
        if (mListener != null) {
            mListener.checkIndex(currentAdapterIndex, checkPosition);
        }
    }

    @Override
    public void setNewInstance(List<FilterBean> data) {
        super.setNewInstance(data);
        // The click listener is set again on each new data set, replacing the previous one.
        this.setOnItemClickListener((adapter, view, position) -> {
            setCheckPosition(position);
            notifyDataSetChanged();
        });
    }

    /**
     * adapterPosition is the index given at construction, and checkPosition is the new pick.
     */
    interface CheckIndexListener {
        void checkIndex(int adapterPosition, int checkPosition);
    }
}
