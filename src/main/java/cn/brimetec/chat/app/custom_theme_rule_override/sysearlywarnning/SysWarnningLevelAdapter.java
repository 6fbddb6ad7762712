/*
 * Lists the warning-level options in the level dialog, showing each FilterBean's content text in
 * the row's text_name view; clicks are handled by the activity's item listener.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.sysearlywarnning;

import android.widget.TextView;

import cn.brimetec.chat.app.filterconditions.FilterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

//预警等级
public class SysWarnningLevelAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
    public SysWarnningLevelAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        TextView text_name = helper.getView(R.id.text_name);
        text_name.setText(item.getContent());
    }
}
