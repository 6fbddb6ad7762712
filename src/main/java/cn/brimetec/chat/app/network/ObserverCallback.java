package cn.brimetec.chat.app.network;

import io.reactivex.Observer;

/**
 * The observer HttpService subscribes to each request and hands back to the presenter.
 */
public abstract class ObserverCallback<T> implements Observer<T> {
}
