/*
 * Generic over the item type, so one listener shape serves every cascading picker.
 */
package cn.brimetec.chat.app.home.listener;

/**
 * Picks in a cascading list view: click reports the tapped item, isLast true when it has no lower
 * level; clickOutLayout reports a tap outside the lists.
 */
public interface ClickListener<T> {
  void click(T t, boolean isLast);

  void clickOutLayout();
}
