/*
 * One callback hands a parent bean, its item and position to showDialog.
 */
package cn.brimetec.chat.app.custom_theme_rule.inner;

import cn.brimetec.chat.app.home.bean.PublicDataBean;

public interface FocusMonitorCustomRuleManagerListener<T> {
void showDialog(PublicDataBean parent, PublicDataBean item, int position);
}
