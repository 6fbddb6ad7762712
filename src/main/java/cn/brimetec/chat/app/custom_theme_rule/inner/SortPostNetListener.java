package cn.brimetec.chat.app.custom_theme_rule.inner;

/**
 * Reports a swap of two rows with both ids and both positions, or a deletion by id.
 */
public interface SortPostNetListener {
    void onPostSortNetListener(int id, int otherId, int position, int otherPosition);
    void onPostDeleteNetListener(int deleteId, int position);
}
