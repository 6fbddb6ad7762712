/*
 * Binds article search results, colouring each occurrence of the current keyword in both title and
 * content and showing the publish time through DateUtils. A flag decides whether the source label
 * and the red point are shown. setKeyWord and setSourceVisible only store their values and do not
 * redraw, so they affect rows bound after the call.
 */
package cn.brimetec.chat.app.home.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.app.home.bean.Articles;
import cn.brimetec.chat.app.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchArticleListAdapter extends BaseQuickAdapter<Articles.DataBean.RowsBean, BaseViewHolder> {
    /**
     * Keyword to colour; null or empty means plain text.
     */
    private String mKeyWord;
    private boolean isShow;

    public SearchArticleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Articles.DataBean.RowsBean item) {
        TextView redPoint = helper.getView(R.id.text_point);
        TextView text_title = helper.getView(R.id.text_title);
        TextView text_content = helper.getView(R.id.text_content);
        TextView text_source = helper.getView(R.id.text_source);
        TextView text_time = helper.getView(R.id.text_time);
        setHighlightText(text_title, item.getTitle(), mKeyWord);
        setHighlightText(text_content, item.getContent(), mKeyWord);
        // Source label and red point are shown or hidden together, and both branches run so that
        // recycled rows are reset.
        if (isShow) {
            text_source.setVisibility(View.VISIBLE);
            redPoint.setVisibility(View.VISIBLE);
        } else {
            text_source.setVisibility(View.GONE);
            redPoint.setVisibility(View.GONE);
        }
        text_source.setText(item.getSourceType());
        text_time.setText(DateUtils.get24Hourago(item.getPubTime()));
    }

    public void setSourceVisible(boolean visible) {
        isShow = visible;
    }

    /**
     * With an empty or null keyword the text is set without colouring.
     */
    private void setHighlightText(TextView view, String str, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            view.setText(str);
            return;
        }
        SpannableString spannableString = new SpannableString(str);
        // Pattern.quote makes the keyword match literally, so a keyword such as "a+b" matches the
        // three characters a, +, b and not one or more a followed by b; the match is
        // case-sensitive.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));//正则
        Matcher matcher = pattern.matcher(str);
        // Every non-overlapping match gets its own span: keyword "ab" in "abcab" colours positions
        // 0 to 2 and 3 to 5.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Exclusive-exclusive spans do not grow when text is inserted at either edge.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1943BC")), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannableString);
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }
}
