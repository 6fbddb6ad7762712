/*
 * Gson model of one page of system messages. The JSON total isn't mapped, and data, rows or any
 * row field is null when the server omits it.
 */
package cn.brimetec.chat.app.usercenter.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * System messages (notice/push/page.do): {data:{total, rows:[{title, content, createTime, url}]}}.
 */
public class SysMsgbean extends BaseBean {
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
      private String title;
      private String content;
      private String createTime;
      private String url;

      public String getTitle() {
        return title;
      }

      public String getContent() {
        return content;
      }

      public String getCreateTime() {
        // A raw string from the server, with no parsing here.
        return createTime;
      }

      /**
       * A page to open for the message; empty when there is none.
       */
      public String getUrl() {
        return url;
      }
    }
  }
}
