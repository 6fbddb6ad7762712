/*
 * Wraps the focus-monitor HttpService requests in RxJava observers that turn each response into
 * calls on a UI callback. Every request follows one pattern. onSubscribe registers the Disposable
 * in the inherited disposables container. onNext splits the response into null, success and
 * failure cases. onError forwards the exception message to the callback's failure method. A failed
 * response whose message is empty is routed through onError with a fixed text, so the callback
 * still receives a non-empty message. The article and source-list requests also show a loading
 * dialog on subscribe and dismiss it on error or completion; the other three requests show none.
 */
package cn.brimetec.chat.app.home.present;

import android.text.TextUtils;

import cn.brimetec.chat.app.base.BasePresent;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.bean.FocuseMonitorArticles;
import cn.brimetec.chat.app.home.bean.FocuseMonitorFilter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesGroup;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesList;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;
import cn.brimetec.chat.app.utils.Loger;

import io.reactivex.disposables.Disposable;

public class FocuseMonitorPresent extends BasePresent {
    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static FocuseMonitorPresent get() {
        return new FocuseMonitorPresent();
    }

    /**
     * Requests the filter list for filterType and returns whatever HttpService returns for this
     * observer; no dialog is shown for this request.
     */
    public ObserverCallback<FocuseMonitorFilter> getFocuseMonitorFilterList(String filterType, RequestCallback<FocuseMonitorFilter> callback) {
        return HttpService.getInstance().getFocuseMonitorFilterList(filterType, new ObserverCallback<FocuseMonitorFilter>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                d.isDisposed();
            }

            @Override
            public void onNext(FocuseMonitorFilter filterBean) {
                if (filterBean != null) {
                    if (filterBean.isSuccess()) {
                        callback.onSuccess(filterBean);
                    } else {
                        // Example: a response with isSuccess false and an empty message goes
                        // through onError, which passes the fixed failure text to callback.onFail;
                        // a non-empty message is passed to onFail as it is.
                        if (TextUtils.isEmpty(filterBean.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            callback.onFail(filterBean.getMessage());
                        }
                    }
                } else {
                    // A null response is reported with the same fixed text directly, without going
                    // through onError.
                    callback.onFail("查询失败!!");
                }
            }

            @Override
            public void onError(Throwable e) {

                callback.onFail(e.getMessage());

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Unlike the other requests this returns nothing, so the caller cannot keep the observer.
     * isRefresh picks the callback family: onSuccess/onFail for a first page,
     * loadMore/loadMoreFail for a following page.
     */
    public void getFocuseMonitorArticlesList(FilterConditions conditions, boolean isRefresh, RefreshLoadMoreStatusCallback<FocuseMonitorArticles> callback) {
        HttpService.getInstance().getFocuseMonitorArticlesList(conditions, new ObserverCallback<FocuseMonitorArticles>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                // The dialog is only shown while the subscription is still live.
                if (!d.isDisposed()) {
                    callback.showDialog("");
                }
            }

            @Override
            public void onNext(FocuseMonitorArticles articles) {
                if (articles != null) {
                    if (articles.isSuccess()) {
                        if (isRefresh) {
                            callback.onSuccess(articles);
                        } else {
                            callback.loadMore(articles);
                        }
                    } else {
                        if (TextUtils.isEmpty(articles.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            if (isRefresh) {
                                callback.onFail(articles.getMessage());
                            } else {
                                callback.loadMoreFail(articles.getMessage());
                            }
                        }

                    }
                } else {
                    // A null response reports through onFail even on a load-more page, not through
                    // loadMoreFail.
                    callback.onFail("查询失败!!");
                }
            }


            @Override
            public void onError(Throwable e) {
                // Exceptions follow the same refresh/load-more split as failed responses. The
                // dialog is dismissed here as well as in onComplete, since a stream normally ends
                // with one or the other. When onNext calls onError itself, onComplete can still
                // follow and dismiss it again.
                if (isRefresh) {
                    callback.onFail(e.getMessage());
                } else {
                    callback.loadMoreFail(e.getMessage());
                }
                callback.disMissDialog();
                Loger.e("123", "-------------onError--" + e.getMessage());

            }

            @Override
            public void onComplete() {
                callback.disMissDialog();
                Loger.e("123", "-------------onComplete--");
            }
        });
    }

    /**
     * Fetches the sources of group groupId, showing a waiting dialog from subscribe until error or
     * completion.
     */
    public ObserverCallback<FocuseMonitorSourcesList> getFocuseMonitorSourcesList(int groupId, ShowStatusCallBack<FocuseMonitorSourcesList> callback) {
        return HttpService.getInstance().getFocuseMonitorSourcesList(groupId, new ObserverCallback<FocuseMonitorSourcesList>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (!d.isDisposed()) {
                    callback.showDialog("正在查询,请稍等");
                }
            }

            @Override
            public void onNext(FocuseMonitorSourcesList list) {
                if (list != null) {
                    if (list.isSuccess()) {
                        callback.onSuccess(list);
                    } else {
                        if (TextUtils.isEmpty(list.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            callback.onFail(list.getMessage());
                        }
                    }
                } else {
                    callback.onFail("查询失败!!");
                }


            }


            @Override
            public void onError(Throwable e) {
                callback.onFail(e.getMessage());
                callback.disMissDialog();
            }

            @Override
            public void onComplete() {
                callback.disMissDialog();
            }
        });
    }

    /**
     * Fetches source groups of groupType, passing pageSize straight to HttpService; no dialog is
     * shown.
     */
    public ObserverCallback<FocuseMonitorSourcesGroup> getFocuseMonitorSourcesGroupList(int groupType, int pageSize, RequestCallback<FocuseMonitorSourcesGroup> callback) {
        return HttpService.getInstance().getFocuseMonitorSourcesGroupList(groupType, pageSize, new ObserverCallback<FocuseMonitorSourcesGroup>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                d.isDisposed();
            }

            @Override
            public void onNext(FocuseMonitorSourcesGroup list) {
                if (list != null) {
                    if (list.isSuccess()) {
                        callback.onSuccess(list);
                    } else {
                        if (TextUtils.isEmpty(list.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            callback.onFail(list.getMessage());
                        }
                    }
                } else {
                    callback.onFail("查询失败!!");
                }


            }


            @Override
            public void onError(Throwable e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Deletes message group groupId with the same null/success/failure split as the queries, but
     * uses its own fixed delete-failure text for the null and empty-message cases.
     */
    public ObserverCallback<BaseBean> deleteMsgGroup(int groupId, RequestCallback<BaseBean> callback) {
        return HttpService.getInstance().deleteMsgGroup(groupId, new ObserverCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                d.isDisposed();
            }

            @Override
            public void onNext(BaseBean bean) {
                if (bean != null) {
                    if (bean.isSuccess()) {
                        callback.onSuccess(bean);
                    } else {
                        if (TextUtils.isEmpty(bean.getMessage())) {
                            onError(new Exception("删除失败!!"));
                        } else {
                            callback.onFail(bean.getMessage());
                        }
                    }
                } else {
                    callback.onFail("删除失败!!");
                }


            }


            @Override
            public void onError(Throwable e) {
                // Also reached from the empty-message branch of onNext, in which case the
                // generated exception's text is what onFail receives.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }


}
