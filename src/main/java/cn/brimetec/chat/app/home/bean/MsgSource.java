/*
 * Wraps the list of source types, each a display label and the integer value sent in queries, plus
 * a checked flag used only on screen.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of search/source/type: the source types ({label, value}) the lists can be filtered by.
 * AppData keeps it as JSON; a source type is also passed to the search pages in a Bundle.
 */
public class MsgSource extends BaseBean {
  private List<DataBean> data;

  public List<DataBean> getData() {
    return data;
  }

  public static class DataBean implements Serializable {
    private String label;
    /**
     * The value that queries use; label is only for display.
     */
    private int value;
    // Checked in a rule editor; screen state only, so it is neither sent nor stored.
    private transient boolean tag;

    public String getLabel() {
      return label;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public int getValue() {
      return value;
    }

    public void setValue(int value) {
      this.value = value;
    }

    public boolean isTag() {
      return tag;
    }

    /**
     * Changes the on-screen flag only; because the field is transient, a copy made through
     * serialization starts unchecked.
     */
    public void setTag(boolean tag) {
      this.tag = tag;
    }
  }
}
