/*
 * Wraps a page of a subject's articles: data holds the total as a long and the rows, each with id,
 * title, publish time, site name, area and an excerpt.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Response of monitor/queryBySubject.do: one page of a subject's articles and the total count.
 */
public class ThematicMonitorBean extends BaseBean {
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    /**
     * A long, unlike the int total of FocuseMonitorArticles; a reply without it reads as 0.
     */
    private long total;
    private List<RowsBean> rows;

    public long getTotal() {
      return total;
    }

    public List<RowsBean> getRows() {
      return rows;
    }

    public static class RowsBean {
      private String id;
      private String title;
      private String pubTime;
      /**
       * Named siteName here, where the other article beans use source, so shared display code must
       * read each through its own getter.
       */
      private String siteName;
      private String area;
      // Content excerpt with the matched words wrapped in <span class='hl'>.
      private String highLight;

      public String getId() {
        return id;
      }

      public String getTitle() {
        return title;
      }

      public String getPubTime() {
        return pubTime;
      }

      public String getSiteName() {
        return siteName;
      }

      public String getArea() {
        return area;
      }

      public String getHighLight() {
        return highLight;
      }
    }
  }
}
