/*
 * Holds one titled group of FilterBean options as an item of a multi-type list, whose row layout
 * comes from the view type set after construction.
 */
package cn.brimetec.chat.app.filterconditions;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * A titled group of filter options. The view type picks the row layout in multi-type adapters
 * (0 = option grid, 1 = dropdown).
 */
public class FilterArray implements MultiItemEntity {

  private String title;
  private ArrayList<FilterBean> data;
  /**
   * Stays 0 until setViewType is called, so a group built with only the constructor is given type
   * 0.
   */
  private int viewType;

  public FilterArray(String title, ArrayList<FilterBean> data) {
    this.title = title;
    this.data = data;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public ArrayList<FilterBean> getData() {
    // Returns the list itself, so checking an option in it changes this group.
    return data;
  }

  public void setViewType(int viewType) {
    this.viewType = viewType;
  }

  @Override
  public int getItemType() {
    return viewType;
  }
}
