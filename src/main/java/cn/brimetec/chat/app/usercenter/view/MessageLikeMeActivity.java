/*
 * Supplies the likes list to MessageListActivity. It requests pages for the logged-in staff id and
 * turns each like into a row. The title is built from the liker's name, then come the comment
 * content and the time, and the link is null, so tapping a row opens nothing.
 */
package cn.brimetec.chat.app.usercenter.view;

import cn.brimetec.chat.app.usercenter.bean.LikeMeBean;
import cn.brimetec.chat.app.usercenter.present.UserCenterPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞我的: who liked this staff member's comments.
 */
public class MessageLikeMeActivity extends MessageListActivity<LikeMeBean> {

  @Override
  protected String initTitle() {
    return "赞我的";
  }

  @Override
  protected void request(int page, boolean isRefresh) {
    // The staff id comes from mDATA in the base class. This screen itself is the callback that
    // receives the page.
    UserCenterPresent.get().getLikeToMeList(mDATA.getStaff().getId(), page, isRefresh, this);
  }

  @Override
  protected List<String[]> rows(LikeMeBean bean) {
    // Null means no rows. A refresh then shows the empty view, and a load-more leaves the page
    // number where it was.
    if (bean.getData() == null || bean.getData().getRows() == null) {
      return null;
    }
    List<String[]> rows = new ArrayList<>();
    for (LikeMeBean.DataBean.RowsBean row : bean.getData().getRows()) {
      rows.add(new String[]{row.getStaffName() + " 赞了我的评论", row.getContent(), row.getCreateTime(), null});
    }
    return rows;
  }
}
