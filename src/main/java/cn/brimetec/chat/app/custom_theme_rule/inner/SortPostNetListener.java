package cn.brimetec.chat.app.custom_theme_rule.inner;

/**
 * Reports a finished drag with both positions and sort values, or a deletion by id.
 */
public interface SortPostNetListener {
    void onPostSortNetListener(int from_position, int to_position,int from_sort,int to_sort);
    void onPostDeleteNetListener(int position, int deleteId);
}
