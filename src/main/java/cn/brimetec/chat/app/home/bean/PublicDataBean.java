/*
 * Serves both as a server tree node, with child nodes of its own type, and as a pick-list entry
 * that the screens build. The client fields travel with the node wherever it is stored or passed.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.home.thematicmonitor.bean.PublicAdapterBean;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the subject tree (subject/getTenantSubjectTree.do: {id, name, children}) and, built
 * by the screens, an entry of a pick list (warning levels, rules). The client-side fields
 * (content, ruleId, cancelCheck, parentIndex, tagIndex) are kept with the node when AppData stores
 * the subscription lists as JSON.
 */
public class PublicDataBean extends PublicAdapterBean implements Serializable {
  private int id;
  private String name;
  /**
   * Same type as the node, so one walker handles every level; null when the reply carries no
   * children field.
   */
  private List<PublicDataBean> children;
  // Label shown for built entries.
  private String content;
  // Id of the warning rule an entry stands for.
  private int ruleId;
  // true = the user unsubscribed this node.
  private boolean cancelCheck;
  // Position of the node's first-level parent in the recommend list.
  private int parentIndex;
  // Depth of the node's list in a cascading picker.
  private int tagIndex;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<PublicDataBean> getChildren() {
    return children;
  }

  public void setChildren(List<PublicDataBean> children) {
    this.children = children;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getRuleId() {
    return ruleId;
  }

  public void setRuleId(int ruleId) {
    this.ruleId = ruleId;
  }

  public boolean isCancelCheck() {
    return cancelCheck;
  }

  public void setCancelCheck(boolean cancelCheck) {
    this.cancelCheck = cancelCheck;
  }

  public int getParentIndex() {
    return parentIndex;
  }

  public void setParentIndex(int parentIndex) {
    this.parentIndex = parentIndex;
  }

  public int getTagIndex() {
    return tagIndex;
  }

  public void setTagIndex(int tagIndex) {
    this.tagIndex = tagIndex;
  }
}
