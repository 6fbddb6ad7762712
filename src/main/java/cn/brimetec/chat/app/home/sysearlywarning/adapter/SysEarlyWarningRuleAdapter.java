/*
 * Shows a single-choice list of rules by rule name, disabling the text view of the checked row to
 * mark it. checkPosition stores the selected layout position, with -1 for none, and setNewInstance
 * resets it.
 */
package cn.brimetec.chat.app.home.sysearlywarning.adapter;

import android.widget.TextView;

import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.List;

public class SysEarlyWarningRuleAdapter extends BaseQuickAdapter<SysEarlyWarningRule.DataBean.RowsBean, BaseViewHolder> {
    private int checkPosition = -1;

    public SysEarlyWarningRuleAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysEarlyWarningRule.DataBean.RowsBean item) {
        TextView mTextView_content = helper.getView(R.id.text_content);
        mTextView_content.setText(item.getRuleName());

        if (checkPosition == helper.getLayoutPosition()) {
            mTextView_content.setEnabled(false);
        } else {
            mTextView_content.setEnabled(true);
        }
    }

    @Override
    public void setNewInstance(List<SysEarlyWarningRule.DataBean.RowsBean> data) {
        super.setNewInstance(data);
        // Cleared after the new list is installed, so an old index cannot select a row of the new
        // list; a check at 3 becomes -1.
        checkPosition = -1;
    }

    public void setCheck(int position) {
        checkPosition = position;
        // Redraws all rows so the old selection is re-enabled and the new one disabled.
        this.notifyDataSetChanged();
    }

    public int getCheck() {
        return checkPosition;
    }
}
