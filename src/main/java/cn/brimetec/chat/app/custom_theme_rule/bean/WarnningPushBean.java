/*
 * Carries a rule's push choices as two integer lists with plain accessors, so the JSON maps
 * straight onto the fields.
 */
package cn.brimetec.chat.app.custom_theme_rule.bean;

import java.util.List;

/**
 * Push settings of a warning rule, stored as JSON in the rule's msgConfig, e.g. {"windows":[2]}.
 * windows holds the popup push range (-1 all, 1 front, 2 middle, 3 negative); an absent or empty
 * list means popup push is off. wechat has the same shape for WeChat push, which the app does not
 * set yet.
 */
public class WarnningPushBean {
  private List<Integer> windows;
  private List<Integer> wechat;

  public WarnningPushBean() {
  }

  public List<Integer> getWindows() {
    return windows;
  }

  public void setWindows(List<Integer> windows) {
    this.windows = windows;
  }

  /**
   * No setter exists for wechat, so this class never changes it; only a parsed value fills it.
   */
  public List<Integer> getWechat() {
    return wechat;
  }
}
