/*
 * Callbacks for a theme row at a position: showThemeRule shows its rules, and setRule passes one
 * chosen rule.
 */
package cn.brimetec.chat.app.custom_theme_rule.inner;

import cn.brimetec.chat.app.usercenter.bean.ThemeList;

public interface ShowThemeRuleListener {
    void showThemeRule(ThemeList.DataDTO.RowsDTO rows, int position);//显示主题规则列表
    //设置主题规则
    void setRule(ThemeList.DataDTO.RowsDTO themeRule, ThemeList.DataDTO.RowsDTO.SubjectRuleDTO subjectRule, int position);
}
