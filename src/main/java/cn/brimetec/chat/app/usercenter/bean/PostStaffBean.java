/*
 * Gson model that reuses LoginBean's staff type for the saved record, so both answers parse into
 * the same class.
 */
package cn.brimetec.chat.app.usercenter.bean;

import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;

/**
 * Answer of cmt/mobile/staff/update: the staff record as saved.
 */
public class PostStaffBean extends BaseBean {
  private LoginBean.DataBean.StaffBean data;

  public LoginBean.DataBean.StaffBean getData() {
    return data;
  }
}
