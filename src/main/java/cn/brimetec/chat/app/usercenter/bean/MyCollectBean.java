/*
 * Gson model of one favourites page, read by MyCollectArticleAdapter. Fields have no setters and
 * are filled only by Gson, and the JSON total isn't mapped.
 */
package cn.brimetec.chat.app.usercenter.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Favourites page (collect/list.do): {data:{total, rows:[{id, typeName, reportId, title, pubTime,
 * source, area, content}]}}.
 */
public class MyCollectBean extends BaseBean {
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
      private String typeName;
      private String reportId;
      private String title;
      /**
       * The raw time string, which the adapter passes to DateUtils.get24Hourago when it isn't
       * empty.
       */
      private String pubTime;
      private String source;
      private String area;
      /**
       * Title and content may carry <span class='hl'> highlight markup; the adapter strips it from
       * the title and turns it red in the content.
       */
      private String content;

      /**
       * The favourite's own id, used to cancel it.
       */
      public int getId() {
        return id;
      }

      /**
       * 高级搜索, 主题监测, 重点监测, 系统预警 or 精编推送.
       */
      public String getTypeName() {
        return typeName;
      }

      /**
       * The id of the collected article.
       */
      public String getReportId() {
        return reportId;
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

      public String getContent() {
        return content;
      }
    }
  }
}
