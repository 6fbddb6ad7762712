/*
 * Shows a single-choice list of filter options in which the checked row's text view is disabled to
 * mark it as selected. checkPosition holds the selected layout position, -1 meaning none, and is
 * reset whenever a new list is installed.
 */
package cn.brimetec.chat.app.home.sysearlywarning.adapter;

import android.widget.TextView;

import cn.brimetec.chat.app.filterconditions.FilterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.List;

public class SysEarlyWarningLevelAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
    private int checkPosition = -1;

    public SysEarlyWarningLevelAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        TextView mTextView_content = helper.getView(R.id.text_content);
        mTextView_content.setText(item.getContent());

        // -1 never equals a layout position, so no row is marked until setCheck is called.
        if (checkPosition == helper.getLayoutPosition()) {
            mTextView_content.setEnabled(false);
        } else {
            mTextView_content.setEnabled(true);
        }
    }

    @Override
    public void setNewInstance(List<FilterBean> data) {
        super.setNewInstance(data);
        checkPosition = -1;
    }

    public void setCheck(int position) {
        checkPosition = position;
        // Every row is redrawn because both the previously and the newly checked rows change.
        this.notifyDataSetChanged();
    }

    public int getCheck() {
        return checkPosition;
    }
}
