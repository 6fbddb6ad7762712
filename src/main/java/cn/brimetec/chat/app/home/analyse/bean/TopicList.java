/*
 * Wraps a page of topics: data holds rows, and each row has an id, a name, a heat value and the
 * search conditions as a string.
 */
package cn.brimetec.chat.app.home.analyse.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of topic/page.do: {"data":{"rows":[{id, name, hotValue, search}]}}. search is a JSON
 * string of a SearchBean. RowsDTO is Serializable because the editor receives it in an Intent;
 * when editing, all its fields are sent back to topic/save.
 */
public class TopicList extends BaseBean {

  private DataDTO data;

  public DataDTO getData() {
    return data;
  }

  public static class DataDTO {
    private List<RowsDTO> rows;

    public List<RowsDTO> getRows() {
      return rows;
    }

    public static class RowsDTO implements Serializable {
      /**
       * Has no setter, so an edited row keeps the id it was read with.
       */
      private int id;
      private String name;
      private double hotValue;
      /**
       * Kept as raw text; turning it into a SearchBean is left to the caller, and setSearch stores
       * the rewritten text.
       */
      private String search;

      public int getId() {
        return id;
      }

      public String getName() {
        return name;
      }

      public void setName(String name) {
        this.name = name;
      }

      public double getHotValue() {
        return hotValue;
      }

      public String getSearch() {
        return search;
      }

      public void setSearch(String search) {
        this.search = search;
      }
    }
  }
}
