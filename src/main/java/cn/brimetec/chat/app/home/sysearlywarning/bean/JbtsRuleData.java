/*
 * Holds the parsed catalogue reply: data wraps two lists of label and int value pairs, one for
 * catalogues and one for organisations. The two entry types have the same shape but stay separate,
 * and only getters exist, so nothing here changes a reply once it is built.
 */
package cn.brimetec.chat.app.home.sysearlywarning.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Response of reedit/catalog.do: the notice catalogues and the organisations ({label, value}) the
 * notice list can be filtered by.
 */
public class JbtsRuleData extends BaseBean {
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    private List<CatalogBean> catalog;
    private List<OrgsBean> orgs;

    public List<CatalogBean> getCatalog() {
      return catalog;
    }

    public List<OrgsBean> getOrgs() {
      return orgs;
    }

    public static class CatalogBean {
      private String label;
      /**
       * Int key of the option, paired with the label text.
       */
      private int value;

      public String getLabel() {
        return label;
      }

      public int getValue() {
        return value;
      }
    }

    public static class OrgsBean {
      private String label;
      private int value;

      public String getLabel() {
        return label;
      }

      public int getValue() {
        return value;
      }
    }
  }
}
