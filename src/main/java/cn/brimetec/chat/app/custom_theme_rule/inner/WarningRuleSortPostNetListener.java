/*
 * Reports a dragged swap of two rows, or a deletion, by id and position.
 */
package cn.brimetec.chat.app.custom_theme_rule.inner;

public interface WarningRuleSortPostNetListener {
    void onPostSortNetListener(int id, int otherId, int position, int otherPosition);  //排序拖拽
    void onPostDeleteNetListener(int deleteId, int position);  //删除item
}
