/*
 * Subclasses add the Disposable of each request to the shared CompositeDisposable. The two methods
 * differ in whether it still accepts new subscriptions afterwards.
 */
package cn.brimetec.chat.app.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the screen presenters: collects the subscriptions of running requests so a screen can
 * cancel them (disposeAll) or drop them for good when it is destroyed (destory).
 */
public abstract class BasePresent {
    protected CompositeDisposable disposables = new CompositeDisposable();

    public BasePresent() {
    }

    /**
     * Cancels the running requests; the presenter stays usable.
     */
    public void disposeAll() {
        // clear disposes what is held now and keeps accepting new additions.
        disposables.clear();
    }

    /**
     * Cancels the running requests and releases the presenter.
     */
    public void destory() {
        // After dispose, RxJava disposes any Disposable added later straight away.
        disposables.dispose();
    }
}
