/*
 * Binds each child entry of the address data to a list row by writing the entry's name into the
 * row's text_content view. The adapter keeps no state of its own, and the rows have no click
 * handling.
 */
package cn.brimetec.chat.app.custom_theme_rule.adapter;

import android.widget.TextView;

import cn.brimetec.chat.app.custom_theme_rule.bean.AddressEntiy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class AddressAdapter extends BaseQuickAdapter<AddressEntiy.DataDTO.ChildrenDTO, BaseViewHolder> {

    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressEntiy.DataDTO.ChildrenDTO bean) {
        TextView textContent = holder.getView(R.id.text_content);

        textContent.setText(bean.getName());
    }
}
