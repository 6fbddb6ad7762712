/*
 * Wraps one page of articles: data holds rows, each with id, title, content, source type, publish
 * time, source and area, all as strings.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Article page returned by the search and Baidu hot-list endpoints: {data:{total, rows:[...]}}.
 */
public class Articles extends BaseBean {
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    /**
     * Stays null when the reply carries no rows field, so callers check both data and rows before
     * reading.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
      return rows;
    }

    public static class RowsBean {
      private String id;
      private String title;
      private String content;
      private String sourceType;
      /**
       * Kept as the server's text; nothing here parses it into a date.
       */
      private String pubTime;
      private String source;
      private String area;

      /**
       * The article id, used to build its details page URL.
       */
      public String getId() {
        return id;
      }

      public String getTitle() {
        return title;
      }

      public String getContent() {
        return content;
      }

      public String getSourceType() {
        return sourceType;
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
    }
  }
}
