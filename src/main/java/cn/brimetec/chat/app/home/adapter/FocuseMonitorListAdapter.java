/*
 * Binds monitored-article rows. Each row hides the more icon and shows the title with its
 * highlight span tags stripped. It also shows a publish time formatted by DateUtils, the source,
 * and a region pair that appears only when an area is present. The highlight snippet has its spans
 * turned into colored font tags and is rendered as HTML.
 */
package cn.brimetec.chat.app.home.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.home.bean.FocuseMonitorArticles;
import cn.brimetec.chat.app.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class FocuseMonitorListAdapter extends BaseQuickAdapter<FocuseMonitorArticles.DataBean.RowsBean, BaseViewHolder> {
    public FocuseMonitorListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocuseMonitorArticles.DataBean.RowsBean item) {
        ImageView image_more = helper.getView(R.id.image_more);
        image_more.setVisibility(View.GONE);

        TextView text_title = helper.getView(R.id.text_title);
        TextView text_time = helper.getView(R.id.text_time);
        TextView text_source = helper.getView(R.id.text_source);
        TextView regional = helper.getView(R.id.regional);
        TextView text_regional = helper.getView(R.id.text_regional);
        TextView text_content = helper.getView(R.id.text_content);


        String title = item.getTitle();
        // Only this exact span markup, with single quotes, is removed. For example, "<span
        // class='hl'>flood</span> warning" becomes "flood warning"; any other tags stay as literal
        // text.
        title = title.replace("<span class='hl'>", "").replace("</span>", "");

        text_title.setText(title);

        String pubTime = item.getPubTime();
        // The raw pubTime string is passed straight to DateUtils.get24Hourago, which decides how
        // it is shown.
        text_time.setText(DateUtils.get24Hourago(pubTime));

        String sourceStr = item.getSource();
        text_source.setText(sourceStr);

        String area = item.getArea();
        // The label and the value are hidden together when the area is null or empty, and both are
        // shown again otherwise. Each bind sets both states, so a recycled row never keeps the
        // other row's visibility.
        if (TextUtils.isEmpty(area)) {
            regional.setVisibility(View.GONE);
            text_regional.setVisibility(View.GONE);
        } else {
            regional.setVisibility(View.VISIBLE);
            text_regional.setVisibility(View.VISIBLE);
            text_regional.setText(area);
        }

        String highLight = item.getHighLight();

        // "<span class='hl'>x</span>" becomes a font tag with a color around x, which
        // Html.fromHtml turns into colored text. Every closing span becomes a closing font,
        // whatever opening tag it matched.
        highLight = highLight.replace("<span class='hl'>", "<font color='#FB0303'>").replace("</span>", "</font>");

        text_content.setText(Html.fromHtml(highLight), TextView.BufferType.SPANNABLE);
    }
}
