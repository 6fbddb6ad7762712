/*
 * Binds topic monitoring rows: a title without highlight markup, a relative publish time, the site
 * name, an optional area and a content line rendered from the item's highlight string. The "more"
 * icon is hidden on every row, and highlight spans are turned into font tags so that Html.fromHtml
 * draws them in a fixed colour.
 */
package cn.brimetec.chat.app.home.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.home.bean.ThematicMonitorBean;
import cn.brimetec.chat.app.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class ThematicMonitorListAdapter extends BaseQuickAdapter<ThematicMonitorBean.DataBean.RowsBean, BaseViewHolder> {
    public ThematicMonitorListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThematicMonitorBean.DataBean.RowsBean item) {
        TextView title = helper.getView(R.id.text_title);
        TextView time = helper.getView(R.id.text_time);
        ImageView image_more = helper.getView(R.id.image_more);
        // The layout is shared with other lists, and this list never shows that icon.
        image_more.setVisibility(View.GONE);
        TextView source = helper.getView(R.id.text_source);
        TextView regional = helper.getView(R.id.regional);
        TextView text_regional = helper.getView(R.id.text_regional);
        TextView content = helper.getView(R.id.text_content);
        String text = item.getTitle();
        // The opening highlight tag and every closing span tag are stripped, so the title shows
        // plain text.
        title.setText(text.replace("<span class='hl'>", "").replace("</span>", ""));
        time.setText(DateUtils.get24Hourago(item.getPubTime()));
        source.setText(item.getSiteName());
        String area = item.getArea();
        // Caption and value are hidden together when the area is empty or null, and set visible
        // again otherwise, because a recycled row may have hidden them.
        if (TextUtils.isEmpty(area)) {
            regional.setVisibility(View.GONE);
            text_regional.setVisibility(View.GONE);
        } else {
            regional.setVisibility(View.VISIBLE);
            text_regional.setVisibility(View.VISIBLE);
            text_regional.setText(area);
        }
        String highLight = item.getHighLight();
        // Content shows the highlight string, and is cleared without one because rows are recycled.
        if (!TextUtils.isEmpty(highLight)) {
        // The opening highlight tag becomes a font tag and every "</span>" becomes "</font>", so
        // each pair stays balanced when only highlight spans are present.
        String html = highLight.replace("<span class='hl'>", "<font color='#FB0303'>").replace("</span>", "</font>");
        // SPANNABLE lets the text keep the colour spans produced by the HTML parse.
        content.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);

        } else {
            content.setText("");
        }
    }
}
