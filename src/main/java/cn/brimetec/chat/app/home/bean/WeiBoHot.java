/*
 * Wraps the hot topics as a plain list of titles; no rank or heat field is read, so order alone
 * ranks them.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.util.List;

/**
 * Weibo hot topics: {data:[{title}]}, already in rank order.
 */
public class WeiBoHot extends BaseBean {
  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean {
    private String title;

    public String getTitle() {
      return title;
    }
  }
}
