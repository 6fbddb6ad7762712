/*
 * Feeds the shared paged message list with system notices. request asks UserCenterPresent for a
 * page, passing this screen as the receiver, and rows turns each response into string arrays of
 * title, content, creation time and url.
 */
package cn.brimetec.chat.app.usercenter.view;

import cn.brimetec.chat.app.usercenter.bean.SysMsgbean;
import cn.brimetec.chat.app.usercenter.present.UserCenterPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息: the system notices pushed to this user; a notice with a page opens it.
 */
public class SysMessageActivity extends MessageListActivity<SysMsgbean> {

  @Override
  protected String initTitle() {
    return "系统消息";
  }

  @Override
  protected void request(int page, boolean isRefresh) {
    UserCenterPresent.get().getSysMsg(page, isRefresh, this);
  }

  @Override
  protected List<String[]> rows(SysMsgbean bean) {
    // A response without data or rows gives null rather than an empty list.
    if (bean.getData() == null || bean.getData().getRows() == null) {
      return null;
    }
    List<String[]> rows = new ArrayList<>();
    for (SysMsgbean.DataBean.RowsBean row : bean.getData().getRows()) {
      rows.add(new String[]{row.getTitle(), row.getContent(), row.getCreateTime(), row.getUrl()});
    }
    return rows;
  }
}
