/*
 * Holds one parsed page of warnings: data carries a total count and this page's rows, each with an
 * id, a title, a publish time, a site name, an area and a summary. All members are getters only,
 * so a reply is read as received.
 */
package cn.brimetec.chat.app.home.sysearlywarning.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Response of auto/caution/pageEmotion.do: one page of warnings and the total count.
 */
public class SysEarlyWarningMessage extends BaseBean {
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    /**
     * Kept as a long, so counts beyond the int range still fit.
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
      private int id;
      // May hold <span class='hl'> highlight markup.
      private String title;
      private String pubTime;
      private String siteName;
      private String area;
      private String summary;

      public int getId() {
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

      public String getSummary() {
        return summary;
      }
    }
  }
}
