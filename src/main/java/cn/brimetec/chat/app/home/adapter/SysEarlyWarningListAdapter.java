/*
 * Binds system warning articles: the title without its highlight markup, a relative publish time,
 * the source and an optional area. The content view renders the same title as HTML, with an inline
 * colour style added to each highlight span.
 */
package cn.brimetec.chat.app.home.adapter;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.app.home.bean.Articles;
import cn.brimetec.chat.app.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import org.xml.sax.XMLReader;

public class SysEarlyWarningListAdapter extends BaseQuickAdapter<Articles.DataBean.RowsBean, BaseViewHolder> {
    public SysEarlyWarningListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Articles.DataBean.RowsBean item) {
        TextView title = helper.getView(R.id.text_title);
        TextView time = helper.getView(R.id.text_time);
        TextView source = helper.getView(R.id.text_source);
        TextView regional = helper.getView(R.id.regional);
        TextView text_regional = helper.getView(R.id.text_regional);
        TextView content = helper.getView(R.id.text_content);
        String text = item.getTitle();
        // Only the exact opening tag "<span class='hl'>" is removed, while every "</span>" is
        // removed whatever opened it.
        title.setText(text.replace("<span class='hl'>", "").replace("</span>", ""));
        time.setText(DateUtils.get24Hourago(item.getPubTime()));
        source.setText(item.getSource());
        String area = item.getArea();
        // An empty or null area hides both the area caption and its value, and both views are
        // shown again otherwise, since rows are recycled.
        if (TextUtils.isEmpty(area)) {
            regional.setVisibility(View.GONE);
            text_regional.setVisibility(View.GONE);
        } else {
            regional.setVisibility(View.VISIBLE);
            text_regional.setVisibility(View.VISIBLE);
            text_regional.setText(area);
        }
        String highlightStyle = "color:#EE30A7;";
        // Only opening highlight tags are rewritten; closing tags stay as they are, so each span
        // keeps its pair.
        String html = text.replace("<span class='hl'>", "<span class='hl' style='" + highlightStyle + "'>");
        // The handler ignores every tag that Html does not handle itself, so such tags add no
        // formatting.
        content.setText(Html.fromHtml(html, null, new Html.TagHandler() {
            @Override
            public void handleTag(boolean b, String s, Editable editable, XMLReader xmlReader) {
            }
        }));
    }
}
