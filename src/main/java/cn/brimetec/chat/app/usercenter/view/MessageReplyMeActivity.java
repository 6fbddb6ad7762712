/*
 * Supplies the replies list to MessageListActivity. It requests pages for the logged-in staff id
 * and maps each reply to a row of title, content, time and a null link, so rows are not clickable.
 */
package cn.brimetec.chat.app.usercenter.view;

import cn.brimetec.chat.app.usercenter.bean.ReplyMeBean;
import cn.brimetec.chat.app.usercenter.present.UserCenterPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复我的: replies to this staff member's comments.
 */
public class MessageReplyMeActivity extends MessageListActivity<ReplyMeBean> {

  @Override
  protected String initTitle() {
    return "回复我的";
  }

  @Override
  protected void request(int page, boolean isRefresh) {
    // The staff id comes from mDATA in the base class. This screen receives the page answers
    // itself.
    UserCenterPresent.get().getReplyToMeList(mDATA.getStaff().getId(), page, isRefresh, this);
  }

  @Override
  protected List<String[]> rows(ReplyMeBean bean) {
    // Null leads to the empty view on refresh and leaves the page number unchanged on load-more.
    if (bean.getData() == null || bean.getData().getRows() == null) {
      return null;
    }
    List<String[]> rows = new ArrayList<>();
    for (ReplyMeBean.DataBean.RowsBean row : bean.getData().getRows()) {
      // The title joins the replier's name with the reply's title. The content goes on the second
      // line.
      rows.add(new String[]{row.getStaffName() + " 回复了我：" + row.getTitle(), row.getContent(), row.getCreateTime(), null});
    }
    return rows;
  }
}
