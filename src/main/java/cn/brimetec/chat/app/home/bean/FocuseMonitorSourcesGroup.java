/*
 * Wraps one tree of sources in a PublicDataBean root, so the same node type walks both this tree
 * and the subject tree.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

/**
 * Reply of rule/source/getTenantSources.do: {"data":{"children":[...]}}, a tree of {id, name,
 * children}. The top level holds "sys" (index 0) and "self" (index 1); below them come the
 * categories and then the source groups.
 */
public class FocuseMonitorSourcesGroup extends BaseBean {

  private PublicDataBean data;

  public PublicDataBean getData() {
    return data;
  }
}
