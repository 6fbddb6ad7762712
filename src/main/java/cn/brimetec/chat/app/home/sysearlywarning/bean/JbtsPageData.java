/*
 * Holds one page of notices as parsed from the server reply: data wraps the rows, each with an id,
 * a title, a publish time and a level. There are only getters, so the values come from whatever
 * builds the object from the reply.
 */
package cn.brimetec.chat.app.home.sysearlywarning.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Response of reedit/page.do: one page of institution/department notices (机构/部门事件通告).
 */
public class JbtsPageData extends BaseBean {
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
      return rows;
    }

    public static class RowsBean {
      private int id;
      private String title;
      /**
       * Kept as the server's text; nothing here parses it into a date.
       */
      private String publishTime;
      // 4 red, 3 orange, 2 blue, 1 general.
      private int level;

      public int getId() {
        return id;
      }

      public String getTitle() {
        return title;
      }

      public String getPublishTime() {
        return publishTime;
      }

      public int getLevel() {
        return level;
      }
    }
  }
}
