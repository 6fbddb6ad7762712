/*
 * Empty bean whose response fields all come from BaseBean.
 */
package cn.brimetec.chat.app.usercenter.bean;

import cn.brimetec.chat.app.bean.BaseBean;

public class ThemeRuleList extends BaseBean{

}
