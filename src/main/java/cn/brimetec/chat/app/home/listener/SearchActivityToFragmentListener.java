/*
 * Single callback that passes a boolean flag about whether the search view is shown.
 */
package cn.brimetec.chat.app.home.listener;

public interface SearchActivityToFragmentListener {
    void onSearchViewShow(boolean isSearch);
}
