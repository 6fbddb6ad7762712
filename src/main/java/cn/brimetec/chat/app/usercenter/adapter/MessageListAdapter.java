/*
 * Draws each message from a String array into item_message: index 0 is the title, 1 the content
 * and 2 the time. Every item must have at least three elements, or binding it throws.
 */
package cn.brimetec.chat.app.usercenter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

/**
 * Message rows of the message-centre lists, each given as {title, content, time}. An empty
 * content line is hidden.
 */
public class MessageListAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
  public MessageListAdapter() {
    super(R.layout.item_message);
  }

  @Override
  protected void convert(BaseViewHolder helper, String[] item) {
    TextView title = helper.getView(R.id.text_title);
    TextView content = helper.getView(R.id.text_content);
    TextView time = helper.getView(R.id.text_time);
    title.setText(item[0]);
    content.setText(item[1]);
    // GONE takes the row's content line out of the layout. Visibility is set on every bind because
    // recycled rows may have been hidden before.
    content.setVisibility(TextUtils.isEmpty(item[1]) ? View.GONE : View.VISIBLE);
    time.setText(item[2]);
  }
}
