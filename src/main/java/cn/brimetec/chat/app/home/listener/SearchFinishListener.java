/*
 * Single no-argument callback: it carries no result, only the moment of completion.
 */
package cn.brimetec.chat.app.home.listener;

/**
 * Told when a list page has finished showing a keyword search.
 */
public interface SearchFinishListener {
  void searchFinish();
}
