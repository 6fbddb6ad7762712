/*
 * Wraps the subject tree in a single PublicDataBean root, whose children lists lead down to
 * subjects and rules.
 */
package cn.brimetec.chat.app.home.bean;

import cn.brimetec.chat.app.bean.BaseBean;

/**
 * Response of subject/getTenantSubjectTree.do: data is the tree's root, whose children are the
 * "sys" (recommended) and "self" (custom) branches; their children are subjects, whose children
 * are rules.
 */
public class ProgrammeData extends BaseBean {
  private PublicDataBean data;

  public PublicDataBean getData() {
    return data;
  }
}
