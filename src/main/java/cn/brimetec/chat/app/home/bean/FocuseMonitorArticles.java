/*
 * Wraps a page of focused-monitor articles: data carries the total count and the rows of this
 * page, and every row field is a string.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Reply of monitor/queryBySources.do: {"data":{"total":n,"rows":[{id,title,pubTime,source,area,
 * highLight}]}}. title and highLight may carry <span class='hl'> markers.
 */
public class FocuseMonitorArticles extends BaseBean {

  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    /**
     * A primitive, so a reply without it reads as 0.
     */
    private int total;
    /**
     * Null when the reply carries no rows field.
     */
    private List<RowsBean> rows;

    public int getTotal() {
      return total;
    }

    public List<RowsBean> getRows() {
      return rows;
    }

    public static class RowsBean {
      private String id;
      private String title;
      private String pubTime;
      private String source;
      private String area;
      /**
       * Returned as received, markers included; stripping or rendering them is left to whoever
       * displays it.
       */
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

      public String getSource() {
        return source;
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
