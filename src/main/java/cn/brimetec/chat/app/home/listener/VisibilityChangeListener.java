/*
 * Opening and closing share one method and differ only in isShow.
 */
package cn.brimetec.chat.app.home.listener;

/**
 * Told when a filter panel opens (isShow true) or closes, with the header tab (index) it belongs to.
 */
public interface VisibilityChangeListener {
  void change(boolean isShow, int index);
}
