/*
 * Lets a filter panel hand its result, or a dismissal by an outside tap, to the screen that opened
 * it.
 */
package cn.brimetec.chat.app.home.listener;

import cn.brimetec.chat.app.filterconditions.FilterBean;

import java.util.ArrayList;

/**
 * A filter panel: clickConfrim hands over the checked option of every group, in group order;
 * clickFilterOutLayout reports a tap outside the panel.
 */
public interface ClickFilterListener {
  void clickConfrim(ArrayList<FilterBean> check);

  void clickFilterOutLayout();
}
