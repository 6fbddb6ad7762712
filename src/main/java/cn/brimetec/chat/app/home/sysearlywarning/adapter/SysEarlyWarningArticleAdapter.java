/*
 * Binds warning message rows showing title, time, source site, an optional area and a summary.
 * Taps on a row's top and bottom sections are forwarded to the listener registered through
 * setOnItemChildViewClick. The listener is read when the click happens, so it may be set before or
 * after rows are bound, and nothing is called while it is null.
 */
package cn.brimetec.chat.app.home.sysearlywarning.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningMessage;
import cn.brimetec.chat.app.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class SysEarlyWarningArticleAdapter extends BaseQuickAdapter<SysEarlyWarningMessage.DataBean.RowsBean, BaseViewHolder> {
    private OnItemChildViewClick mListener;

    public SysEarlyWarningArticleAdapter(int layoutId) {
        super(layoutId);
    }

    public void setOnItemChildViewClick(OnItemChildViewClick listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SysEarlyWarningMessage.DataBean.RowsBean item) {
        ImageView imageView_article_more = helper.getView(R.id.image_more);
        imageView_article_more.setVisibility(View.VISIBLE);
        // The position comes from getLayoutPosition at click time rather than at bind time, so it
        // stays correct after items shift; the clicked view is passed so the listener can tell the
        // two sections apart.
        helper.getView(R.id.sys_linear_top).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.viewClick(v, helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.sys_linear_bottom).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.viewClick(v, helper.getLayoutPosition());
            }
        });
        TextView mTextView_title = helper.getView(R.id.text_title);
        TextView mTextView_time = helper.getView(R.id.text_time);
        TextView mTextView_source = helper.getView(R.id.text_source);
        TextView mTextView_regional_tag = helper.getView(R.id.regional);
        TextView mTextView_regional = helper.getView(R.id.text_regional);
        TextView mTextView_content = helper.getView(R.id.text_content);

        // Removes the highlight span tags but keeps the text inside them; getTitle must not return
        // null here.
        mTextView_title.setText(item.getTitle().replace("<span class='hl'>", "")
                .replace("</span>", ""));
        mTextView_time.setText(DateUtils.get24Hourago(item.getPubTime()));
        mTextView_source.setText(item.getSiteName());

        String jbtsName = item.getArea();
        // The area label and its value are hidden or shown together on every bind, because
        // recycled rows may still carry the previous row's visibility.
        if (TextUtils.isEmpty(jbtsName)) {
            mTextView_regional_tag.setVisibility(View.GONE);
            mTextView_regional.setVisibility(View.GONE);
        } else {
            mTextView_regional_tag.setVisibility(View.VISIBLE);
            mTextView_regional.setVisibility(View.VISIBLE);
            mTextView_regional.setText(jbtsName);
        }
        mTextView_content.setText(item.getSummary());
    }

    public interface OnItemChildViewClick {
        void viewClick(View view, int position);
    }
}
