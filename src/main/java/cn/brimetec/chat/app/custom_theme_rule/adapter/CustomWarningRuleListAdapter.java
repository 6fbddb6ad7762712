/*
 * Lists the early-warning rules of one group. Each row shows the rule name and an enable switch
 * that reflects the rule's status. A row's more button calls showDialog with the rule, its parent
 * group and the row position.
 */
package cn.brimetec.chat.app.custom_theme_rule.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import cn.brimetec.chat.app.custom_theme_rule.inner.ShowWarningRuleListener;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class CustomWarningRuleListAdapter extends BaseQuickAdapter<SysEarlyWarningRule.DataBean.RowsBean , BaseViewHolder> {

    private final ShowWarningRuleListener mListener;
    /**
     * The group that owns these rules, passed with every click so the listener can tell which
     * group was touched.
     */
    private final FilterBean themeData;

    public CustomWarningRuleListAdapter(int layoutResId, FilterBean themeData, ShowWarningRuleListener mListener) {
        super(layoutResId);
        this.themeData = themeData;
        this.mListener = mListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, SysEarlyWarningRule.DataBean.RowsBean bean) {
        //规则名
        TextView text_rule_name = holder.getView(R.id.text_rule_name);
        //更多
        View frame_more = holder.getView(R.id.frame_more);
        SwitchCompat  switch_enable = holder.getView(R.id.switch_enable);
        // Only status 1 counts as enabled; any other value, such as 0 or 2, leaves the switch off.
        // The switch has no change listener here, so it only displays the state.
        switch_enable.setChecked(bean.getStatus()==1);
        text_rule_name.setText(bean.getRuleName());
        frame_more.setOnClickListener(v -> mListener.showDialog(bean,themeData,holder.getLayoutPosition()));



    }
}
