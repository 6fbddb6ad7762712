/*
 * Shows each selected message-source name as plain text in its row, with no click handling and no
 * state of its own.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

/**
 * 已选消息源的适配器
 */
public class FocusMonitorMsgSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The layout must hold a TextView with id text_name, which convert looks up for every row.
     */
    public FocusMonitorMsgSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView text_name = helper.getView(R.id.text_name);
        text_name.setText(item);
    }

}
