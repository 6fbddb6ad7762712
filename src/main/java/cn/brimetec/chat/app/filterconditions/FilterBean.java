/*
 * Describes one selectable option: a label with either a numeric id or a date string, a checked
 * flag, and the positional data used by the lists that show it. The two constructors cover the two
 * value kinds. The setters fill in the rest as screens mark options or attach warning rules.
 */
package cn.brimetec.chat.app.filterconditions;

import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;
import cn.brimetec.chat.app.home.thematicmonitor.bean.PublicAdapterBean;

import java.io.Serializable;
import java.util.List;

/**
 * One option of a filter group: its label (content), its value (id, or date for time options
 * whose value is a start time) and whether it is checked (filtercheck 1). Serializable because
 * screens pass it in Intents.
 */
public class FilterBean extends PublicAdapterBean implements Serializable {

  private String content;
  private int id;
  // Start time ("yyyy-MM-dd HH:mm:ss") of a time option; null or "" means no lower bound / custom.
  private String date;
  // 1 = checked, 0 = not checked.
  private int filtercheck;
  // Extra value, e.g. "[1,2,3]" (every source value) for the 全部 source entry.
  private String content1;
  /**
   * Sort key for the option; it is only stored and returned here.
   */
  private int orderId;
  // Position of the option in its list (spinner / grid).
  private int index;
  // The warning rules of a level, when the bean stands for a warning level (id = ruleType).
  private List<SysEarlyWarningRule.DataBean.RowsBean> data;

  /**
   * Option whose value is a number; date stays null and filtercheck stays 0, so the option starts
   * unchecked.
   */
  public FilterBean(String content, int id) {
    this.content = content;
    this.id = id;
  }

  /**
   * Option whose value is a time string; id stays 0, so code that reads the id of a time option
   * gets 0.
   */
  public FilterBean(String content, String date) {
    this.content = content;
    this.date = date;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public int getFiltercheck() {
    return filtercheck;
  }

  public void setFiltercheck(int filtercheck) {
    this.filtercheck = filtercheck;
  }

  public String getContent1() {
    return content1;
  }

  public void setContent1(String content1) {
    this.content1 = content1;
  }

  public int getOrderId() {
    return orderId;
  }

  public void setOrderId(int orderId) {
    this.orderId = orderId;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public List<SysEarlyWarningRule.DataBean.RowsBean> getData() {
    return data;
  }

  public void setData(List<SysEarlyWarningRule.DataBean.RowsBean> data) {
    this.data = data;
  }
}
