/*
 * Plain Serializable holder of a name, an id and a type; the paged row classes extend it so that
 * one list can mix rows of every kind.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean;

import java.io.Serializable;

/**
 * Common view of one candidate source of any kind (website, Weibo, WeChat, forum, Twitter). The
 * screen copies each row's own name and id into publicName/publicId, so chips and the selected
 * list can treat all kinds alike. type is the group type 1..5 of R.array.custom_focus_msg.
 */
public class MsgParent implements Serializable {
  private String publicName;
  /**
   * Defaults to 0 until set; a subclass row's own id is a separate field and is not copied here by
   * itself.
   */
  private int publicId;
  private int type;

  public MsgParent() {
  }

  public String getPublicName() {
    return publicName;
  }

  public void setPublicName(String publicName) {
    this.publicName = publicName;
  }

  public int getPublicId() {
    return publicId;
  }

  public void setPublicId(int publicId) {
    this.publicId = publicId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
