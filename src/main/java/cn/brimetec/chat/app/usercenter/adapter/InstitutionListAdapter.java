/*
 * Fills each row's text_name view with the InstitutionBean's site name; the caller supplies the
 * row layout.
 */
package cn.brimetec.chat.app.usercenter.adapter;

import android.widget.TextView;

import cn.brimetec.chat.app.bean.InstitutionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

/**
 * Institutions to choose from at login; each row shows the institution name. The item layout must
 * contain R.id.text_name.
 */
public class InstitutionListAdapter extends BaseQuickAdapter<InstitutionBean, BaseViewHolder> {

    public InstitutionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstitutionBean item) {
        TextView textName = helper.getView(R.id.text_name);
        textName.setText(item.getSiteName());
    }
}
