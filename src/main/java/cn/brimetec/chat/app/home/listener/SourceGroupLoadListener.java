/*
 * Single callback that carries only the group id, not the group itself.
 */
package cn.brimetec.chat.app.home.listener;

/**
 * Told which source group is chosen, by its id (the default one after loading, or the user's).
 */
public interface SourceGroupLoadListener {
  void checkGroup(int groupId);
}
