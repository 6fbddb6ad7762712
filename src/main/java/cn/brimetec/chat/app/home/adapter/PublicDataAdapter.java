/*
 * Binds PublicDataBean rows to a text label, showing fixed labels for the names "sys" and "self"
 * and the name itself otherwise. One row can be marked by position through setCheck, which
 * disables that row's label, and loading a new list clears the mark.
 */
package cn.brimetec.chat.app.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.home.bean.PublicDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.List;

public class PublicDataAdapter extends BaseQuickAdapter<PublicDataBean, BaseViewHolder> {
    /**
     * Layout position of the marked row; -1 means none, because no row has that position.
     */
    private int checkPosition = -1;

    public PublicDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicDataBean item) {
        TextView textView = helper.getView(R.id.text_content);
        ImageView image = helper.getView(R.id.image);
        String name = item.getName();
        if (name.equals("sys")) {
            textView.setText("系统方案");
        } else if (name.equals("self")) {
            textView.setText("自定义方案");
        } else {
            textView.setText(item.getName());
        }
        // Both branches set the enabled state because recycled views may still carry the state of
        // another position.
        if (checkPosition == helper.getLayoutPosition()) {
            textView.setEnabled(false);
        } else {
            textView.setEnabled(true);
        }
    }

    @Override
    public void setNewInstance(List<PublicDataBean> list) {
        super.setNewInstance(list);
        // The old position would point at an unrelated row of the new list, so the mark is
        // dropped.
        checkPosition = -1;
    }

    public void setCheck(int position) {
        checkPosition = position;
        notifyDataSetChanged();
    }
}
