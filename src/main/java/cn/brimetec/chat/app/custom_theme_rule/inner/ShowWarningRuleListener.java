/*
 * One callback passes a warning-rule row, a FilterBean and the row position to showDialog.
 */
package cn.brimetec.chat.app.custom_theme_rule.inner;

import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;

/**
 * 显示规则监听类
 */
public interface ShowWarningRuleListener<T> {
    void showDialog(SysEarlyWarningRule.DataBean.RowsBean dataBean, FilterBean bean,int position);
}
