/*
 * A pure interface with no default methods, so implementers must supply all six methods even where
 * a screen has no paging.
 */
package cn.brimetec.chat.app.callback;

/**
 * Callback of paged lists: onSuccess/onFail for a refresh (first page), loadMore/loadMoreFail for
 * the next pages, plus the progress dialog.
 */
public interface RefreshLoadMoreStatusCallback<T> {
    void showDialog(String msg);

    void disMissDialog();

    void onSuccess(T t);

    void onFail(String msg);

    void loadMore(T t);

    void loadMoreFail(String msg);
}
