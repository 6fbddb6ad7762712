package cn.brimetec.chat.app.custom_theme_rule.inner;

/**
 * The same reporting as SortPostNetListener, used for warning rule lists.
 */
public interface WarningRuleSortPostNetListener {
    void onPostSortNetListener(int from_position, int to_position,int from_sort,int to_sort);  //排序拖拽
    void onPostDeleteNetListener(int position, int deleteId);  //删除item
}
