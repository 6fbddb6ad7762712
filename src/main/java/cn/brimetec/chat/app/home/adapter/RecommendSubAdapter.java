/*
 * Binds PublicDataBean rows as a checkbox plus label, for use as either a left or a right list
 * chosen in the constructor. In the left list one row at a time is highlighted as selected,
 * tracked by mSelectPosition and moved with select. A checkbox click writes the inverse of the
 * checked state into the item's cancel flag, redraws the row and reports the item, its position
 * and the side to the registered listener.
 */
package cn.brimetec.chat.app.home.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brimetec.chat.app.home.bean.PublicDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class RecommendSubAdapter extends BaseQuickAdapter<PublicDataBean, BaseViewHolder> {
    private OnClickSetCheckDataListener mListener;
    /**
     * Starts at 0 as an int field, so the first row of a left list is highlighted before select is
     * called.
     */
    private int mSelectPosition;
    private boolean mIsLeft;

    public RecommendSubAdapter(int layoutResId, boolean isLeft) {
        super(layoutResId);
        this.mIsLeft = isLeft;
    }

    public void setOnClickSetCheckDataListener(OnClickSetCheckDataListener listener) {
        this.mListener = listener;
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    protected void convert(BaseViewHolder helper, PublicDataBean item) {
        RelativeLayout parent = helper.getView(R.id.parent);
        // Only the left list shows the selection: the selected row is white and the others take a
        // fixed colour, while right-list rows are always white.
        if (mIsLeft) {
            if (helper.getLayoutPosition() == mSelectPosition) {
                parent.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            } else {
                parent.setBackgroundColor(Color.parseColor("#EDEBEE"));
            }
        } else {
            parent.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }

        CheckBox checkBox = helper.getView(R.id.checkbox);
        // The item stores a cancel flag, so checked means the flag is false.
        checkBox.setChecked(!item.isCancelCheck());
        checkBox.setOnClickListener(v -> {
            item.setCancelCheck(!checkBox.isChecked());
            // The position is read when the click happens, not at bind time, so it follows the row
            // after moves.
            notifyItemChanged(helper.getLayoutPosition());
            if (mListener != null) {
                mListener.onClickSetCheckData(item, helper.getLayoutPosition(), mIsLeft);
            }
        });
        TextView textView = helper.getView(R.id.text_content);
        String name = item.getName();
        if (name.equals("sys")) {
            textView.setText("系统方案");
        } else if (name.equals("self")) {
            textView.setText("自定义方案");
        } else {
            textView.setText(item.getName());
        }
    }

    public void select(int position) {
        // The old and the new row are both redrawn so that the old one loses its highlight;
        // selecting the same position twice redraws that single row twice.
        int lastCheck = mSelectPosition;
        mSelectPosition = position;
        notifyItemChanged(lastCheck);
        notifyItemChanged(mSelectPosition);
    }

    public int getSelect() {
        return mSelectPosition;
    }

    public interface OnClickSetCheckDataListener {
        void onClickSetCheckData(PublicDataBean item, int position, boolean isLeft);
    }
}
