/*
 * Shows a single-choice list whose items are either PublicDataBean schemes or FilterBeans. The
 * picked row is marked by disabling its text and showing its image. The pick is a position set
 * through setCheck, which redraws the list, and getCheckData returns the bean at that position.
 */
package cn.brimetec.chat.app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.thematicmonitor.bean.PublicAdapterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class ProgrammeViewAdapter<T extends PublicAdapterBean> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row shows as picked before setCheck is called.
     */
    private int checkPosition = 0;

    public ProgrammeViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        TextView text_content = helper.getView(R.id.text_content);
        ImageView imageView = helper.getView(R.id.image);

        // The scheme names sys and self get fixed Chinese labels, and any other name is shown as
        // is. A FilterBean shows its content. Any other PublicAdapterBean type leaves the text
        // unchanged.
        if (item instanceof PublicDataBean) {
            String name = ((PublicDataBean) item).getName();
            if (name.equals("sys")) {
                text_content.setText("系统方案");
            } else if (name.equals("self")) {
                text_content.setText("自定义方案");
            } else {
                text_content.setText(name);
            }
        } else if(item instanceof FilterBean) {
            text_content.setText(((FilterBean) item).getContent());
        }

        // Both branches set the text state and the image visibility, since rows are recycled.
        if (checkPosition == helper.getLayoutPosition()) {
            text_content.setEnabled(false);
            imageView.setVisibility(View.VISIBLE);
        } else {
            text_content.setEnabled(true);
            imageView.setVisibility(View.GONE);
        }
    }

    public void setCheck(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    public int getCheck() {
        return checkPosition;
    }

    public PublicAdapterBean getCheckData() {
        // Throws when the list is empty or the pick is past the end, for example a pick of 3 on a
        // two-item list.
        return getData().get(checkPosition);
    }
}
