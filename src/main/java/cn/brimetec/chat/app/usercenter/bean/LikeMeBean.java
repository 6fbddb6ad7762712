/*
 * Gson model of one page of likes on the user's comments. The JSON total isn't mapped, so only
 * rows can be read, and data or rows is null when absent.
 */
package cn.brimetec.chat.app.usercenter.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Likes on my comments (cmt/duty/drill/mobile/attitudes/toMe): {data:{total, rows:[{staffName, title, content, createTime}]}}.
 */
public class LikeMeBean extends BaseBean {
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
      private String staffName;
      private String title;
      private String content;
      private String createTime;

      /**
       * Who liked or replied.
       */
      public String getStaffName() {
        return staffName;
      }

      /**
       * The drill item the comment belongs to.
       */
      public String getTitle() {
        return title;
      }

      /**
       * The comment text.
       */
      public String getContent() {
        return content;
      }

      /**
       * The time is kept as the server's string, unparsed.
       */
      public String getCreateTime() {
        return createTime;
      }
    }
  }
}
