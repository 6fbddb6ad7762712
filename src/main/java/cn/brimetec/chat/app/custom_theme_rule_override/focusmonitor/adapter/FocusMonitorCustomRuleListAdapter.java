/*
 * Binds the children of one group as rows in the warning-rule layout, showing each child's name
 * and hiding the enable switch. Tapping a row's more area calls the shared listener's showDialog
 * with the parent group, the tapped child and the row's position, so the handler can tell which
 * group and which entry to act on.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.adapter;

import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.app.custom_theme_rule.inner.FocusMonitorCustomRuleManagerListener;
import cn.brimetec.chat.app.home.bean.PublicDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

/**
 * 小组件-列表规则
 */
public class FocusMonitorCustomRuleListAdapter extends BaseQuickAdapter<PublicDataBean, BaseViewHolder> {

    /**
     * The group whose children fill this list; sent as-is with every dialog request.
     */
    private final PublicDataBean parentData;
    private final FocusMonitorCustomRuleManagerListener mListener;

    public FocusMonitorCustomRuleListAdapter(int layoutResId, PublicDataBean parentData, FocusMonitorCustomRuleManagerListener mListener) {
        super(layoutResId);
        this.parentData = parentData;
        this.mListener = mListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicDataBean item) {
        TextView text_rule_name = helper.getView(R.id.text_rule_name);
        View frame_more = helper.getView(R.id.frame_more);

        text_rule_name.setText(item.getName());
        // The shared row layout has an enable switch for warning rules; source groups have none.
        helper.getView(R.id.switch_enable).setVisibility(View.GONE);

        // The position is read when the tap happens, not at bind time, so it matches the row's
        // place in the list at that moment.
        frame_more.setOnClickListener(v -> {
            // 更多操作弹窗
            mListener.showDialog(parentData, item, helper.getLayoutPosition());
        });

    }

}
