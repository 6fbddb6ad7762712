/*
 * Parsed page of the reply: data holds the rows plus the total, and each row has its own id and
 * sourceName next to the MsgParent fields, which stay unset until copied.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.app.bean.BaseBean;

/**
 * One page of websites or forums (rule/source/sourceList.do), rows {id, sourceName}.
 */
public class MsgWebForunm extends BaseBean {

  /**
   * May be null if the reply lacks data; getRows guards only the list inside.
   */
  private DataDTO data;

  public DataDTO getData() {
    return data;
  }

  public static class DataDTO {
    private List<RowsDTO> rows;
    /** Number of matching rows over all pages. */
    private int total;

    /**
     * Never null: a page without rows gives an empty list.
     */
    public List<RowsDTO> getRows() {
      // Stores the new list, so later additions to it persist.
      if (rows == null) {
        rows = new ArrayList<>();
      }
      return rows;
    }

    public int getTotal() {
      return total;
    }

    public static class RowsDTO extends MsgParent {
      private int id;
      private String sourceName;

      public int getId() {
        return id;
      }

      public String getSourceName() {
        return sourceName;
      }
    }
  }
}
