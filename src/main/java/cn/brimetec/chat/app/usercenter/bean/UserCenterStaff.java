/*
 * Gson model of the staff info answer, holding the avatar path in note and a score as a double;
 * totalScore is 0.0 when absent.
 */
package cn.brimetec.chat.app.usercenter.bean;

import cn.brimetec.chat.app.bean.BaseBean;

/**
 * Answer of cmt/mobile/staff/info: {data:{note, totalScore}}.
 */
public class UserCenterStaff extends BaseBean {
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    private String note;
    private double totalScore;

    /**
     * The avatar path.
     */
    public String getNote() {
      return note;
    }

    public double getTotalScore() {
      return totalScore;
    }
  }
}
