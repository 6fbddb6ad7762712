/*
 * Shows each FilterBean as a single text row by writing its content into text_content. The adapter
 * keeps no state and handles no clicks.
 */
package cn.brimetec.chat.app.custom_theme_rule.adapter;

import android.widget.TextView;

import cn.brimetec.chat.app.filterconditions.FilterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class RuleFilterBeanAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    public RuleFilterBeanAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterBean bean) {
        TextView textContent = holder.getView(R.id.text_content);

        textContent.setText(bean.getContent());
    }
}
