/*
 * Wraps one page of morning/evening news, each row holding a title, a creation time and a page
 * address.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Morning/evening news page (report/html/page.do): {data:{total, rows:[{id, title, createTime, url}]}}.
 */
public class MorningEveningNewsBean extends BaseBean {
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    /**
     * Null when the reply has no rows field; ReportActivity.rows returns null in that case.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
      return rows;
    }

    public static class RowsBean {
      private String title;
      /**
       * Shown as received; ReportActivity puts it in the third slot of a row.
       */
      private String createTime;
      private String url;

      public String getTitle() {
        return title;
      }

      public String getCreateTime() {
        return createTime;
      }

      /**
       * The news page, absolute or relative to the base URL.
       */
      public String getUrl() {
        return url;
      }
    }
  }
}
