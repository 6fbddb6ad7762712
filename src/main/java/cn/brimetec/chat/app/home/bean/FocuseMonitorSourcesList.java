/*
 * Wraps the sources of one group as a list of entries, each with an id, a name and a numeric
 * source type.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of rule/source/getGroupItems.do: {"data":[{id, sourceName, sourceType}]}, the sources of
 * one group. DataBean is Serializable because the rule editor deep-copies the list.
 */
public class FocuseMonitorSourcesList extends BaseBean {

  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean implements Serializable {
    /**
     * No setters exist, so a copied entry keeps the id, name and type it was read with.
     */
    private int id;
    private String sourceName;
    /**
     * Numeric here, unlike the string sourceType of the article beans.
     */
    private int sourceType;

    public int getId() {
      return id;
    }

    public String getSourceName() {
      return sourceName;
    }

    public int getSourceType() {
      return sourceType;
    }
  }
}
