/*
 * Holds the region tree from a reply: data wraps the top level, and each node nests nodes of its
 * own type, so the depth comes from the data and not from the classes.
 */
package cn.brimetec.chat.app.custom_theme_rule.bean;

import java.util.List;

import cn.brimetec.chat.app.bean.BaseBean;

/**
 * Reply of location/tree: the region tree, province, then city, then county. Cached as JSON by
 * AppData.
 */
public class AddressEntiy extends BaseBean {

  private DataDTO data;

  public DataDTO getData() {
    return data;
  }

  public static class DataDTO {
    /** The provinces. */
    private List<ChildrenDTO> children;

    public List<ChildrenDTO> getChildren() {
      return children;
    }

    /**
     * One region; its children are the next level down (cities of a province, counties of a
     * city), empty or absent at the bottom.
     */
    public static class ChildrenDTO {
      private String name;
      private List<ChildrenDTO> children;

      public String getName() {
        return name;
      }

      /**
       * Returns null when a node has no children key, so a walk must test for null as well as for
       * empty.
       */
      public List<ChildrenDTO> getChildren() {
        return children;
      }
    }
  }
}
