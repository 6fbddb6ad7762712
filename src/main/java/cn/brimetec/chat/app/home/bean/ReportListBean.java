/*
 * Wraps one page of analysis reports, each row holding a name, a type, a creation time and a page
 * address.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Analysis report page (report/page.do): {data:{total, rows:[{id, name, reportType, createTime, url}]}}.
 */
public class ReportListBean extends BaseBean {
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    /**
     * Null when the reply has no rows field; ReportActivity.rows then returns null.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
      return rows;
    }

    public static class RowsBean {
      private String name;
      /**
       * Kept as text; ReportActivity puts it in the second slot of a row, which news rows leave
       * null.
       */
      private String reportType;
      private String createTime;
      private String url;

      public String getName() {
        return name;
      }

      public String getReportType() {
        return reportType;
      }

      public String getCreateTime() {
        return createTime;
      }

      /**
       * The report page, absolute or relative to the base URL.
       */
      public String getUrl() {
        return url;
      }
    }
  }
}
