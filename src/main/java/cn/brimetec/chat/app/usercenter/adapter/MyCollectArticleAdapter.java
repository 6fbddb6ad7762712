/*
 * Binds a favourite into the row layout shared with the monitoring lists. It hides the menu icon,
 * strips highlight spans from the title and turns the publish time into text through
 * DateUtils.get24Hourago. For the content, it rewrites highlight spans as red font tags before
 * parsing the HTML.
 */
package cn.brimetec.chat.app.usercenter.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.usercenter.bean.MyCollectBean;
import cn.brimetec.chat.app.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

/**
 * Favourite rows, drawn like the monitoring lists: plain title, age, source, area and the
 * content with its highlight spans in red.
 */
public class MyCollectArticleAdapter extends BaseQuickAdapter<MyCollectBean.DataBean.RowsBean, BaseViewHolder> {
  public MyCollectArticleAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, MyCollectBean.DataBean.RowsBean item) {
    ImageView imageMore = helper.getView(R.id.image_more);
    // Rows here have no menu, so image_more is hidden on every bind.
    imageMore.setVisibility(View.GONE);
    TextView title = helper.getView(R.id.text_title);
    TextView time = helper.getView(R.id.text_time);
    TextView source = helper.getView(R.id.text_source);
    TextView regional = helper.getView(R.id.regional);
    TextView textRegional = helper.getView(R.id.text_regional);
    TextView content = helper.getView(R.id.text_content);

    String text = item.getTitle() == null ? "" : item.getTitle();
    // Only this exact single-quoted span form is removed, e.g. "A <span class='hl'>fire</span>
    // report" becomes "A fire report"; a null title shows as empty.
    title.setText(text.replace("<span class='hl'>", "").replace("</span>", ""));
    // A null or empty pubTime gives empty text without calling DateUtils.
    time.setText(TextUtils.isEmpty(item.getPubTime()) ? "" : DateUtils.get24Hourago(item.getPubTime()));
    // The kind of favourite stands in when the row has no source.
    source.setText(TextUtils.isEmpty(item.getSource()) ? item.getTypeName() : item.getSource());
    String area = item.getArea();
    // The area label and its value are shown or hidden together, and an empty area hides both.
    int areaVisibility = TextUtils.isEmpty(area) ? View.GONE : View.VISIBLE;
    regional.setVisibility(areaVisibility);
    textRegional.setVisibility(areaVisibility);
    textRegional.setText(area);
    String body = item.getContent() == null ? "" : item.getContent();
    // "<span class='hl'>flood</span>" becomes "<font color='#FB0303'>flood</font>", which
    // Html.fromHtml draws as red text; any other HTML in the content is rendered too.
    content.setText(Html.fromHtml(body.replace("<span class='hl'>", "<font color='#FB0303'>").replace("</span>", "</font>")), TextView.BufferType.SPANNABLE);
  }
}
