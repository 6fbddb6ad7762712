/*
 * Generic in the response bean type; implementers supply both methods.
 */
package cn.brimetec.chat.app.callback;

/**
 * Result of a request: the bean on success, a message on failure.
 */
public interface RequestCallback<T> {
    void onSuccess(T t);

    void onFail(String msg);
}
