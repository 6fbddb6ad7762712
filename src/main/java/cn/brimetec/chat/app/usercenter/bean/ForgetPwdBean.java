/*
 * Gson model whose only payload is the bound phone number; data is null when the answer has no
 * data object.
 */
package cn.brimetec.chat.app.usercenter.bean;

import cn.brimetec.chat.app.bean.BaseBean;

/**
 * Answer of cms/user/exist: success when the account exists; data.phone is the bound phone
 * (may be empty).
 */
public class ForgetPwdBean extends BaseBean {
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    private String phone;

    public String getPhone() {
      return phone;
    }
  }
}
