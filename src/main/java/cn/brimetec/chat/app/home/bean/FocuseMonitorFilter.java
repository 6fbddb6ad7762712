/*
 * Wraps groups of subject rules; each group lists rules with id, name and sort order, and a
 * group's position in data carries its meaning.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Reply of subject/getTenantMediaSubjectRule.do: {"data":[{"subjectRule":[{id,ruleName,orderId}]}]}.
 * data[0] holds the system-recommended rules, the later groups the region rules.
 */
public class FocuseMonitorFilter extends BaseBean {

  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {
    private List<SubjectRuleBean> subjectRule;

    public List<SubjectRuleBean> getSubjectRule() {
      return subjectRule;
    }

    public static class SubjectRuleBean {
      private int id;
      private String ruleName;
      /**
       * Sort key sent by the server; the list is kept in reply order, and nothing here sorts by
       * it.
       */
      private int orderId;

      public int getId() {
        return id;
      }

      public String getRuleName() {
        return ruleName;
      }

      public int getOrderId() {
        return orderId;
      }
    }
  }
}
