/*
 * Adds the two dialog methods, so implementers supply four methods in all.
 */
package cn.brimetec.chat.app.callback;

/**
 * A RequestCallback that is also told when to show and hide the progress dialog.
 */
public interface ShowStatusCallBack<T> extends RequestCallback<T> {
    void showDialog(String msg);

    void disMissDialog();
}
