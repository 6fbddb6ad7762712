/*
 * Wraps the general HttpService requests in RxJava observers that turn each response into calls on
 * a UI callback. These requests cover keyword search, message source types, hot lists, programme
 * data and thematic monitoring data. Each observer registers its Disposable in the inherited
 * disposables container and splits onNext into null, success and failure cases. A failed response
 * with an empty message is sent through onError with a fixed text. Two requests also write to
 * AppData.get() on success: search adds the keyword to search history, and getMsgSourceType caches
 * the source list. The paged requests take isRefresh to choose between first-page and load-more
 * callbacks.
 */
package cn.brimetec.chat.app.home.present;

import android.text.TextUtils;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BasePresent;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.home.bean.Articles;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.bean.ProgrammeData;
import cn.brimetec.chat.app.home.bean.SearchConditions;
import cn.brimetec.chat.app.home.bean.ThematicMonitorBean;
import cn.brimetec.chat.app.home.bean.WeiBoHot;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;
import cn.brimetec.chat.app.utils.Loger;

import io.reactivex.disposables.Disposable;

public class YQPresent extends BasePresent {

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static YQPresent get() {
        return new YQPresent();
    }

    /**
     * Runs a keyword search. isRefresh selects onSuccess/onFail for a first page or
     * loadMore/loadMoreFail for a following page. A dialog is shown on subscribe and dismissed on
     * error or completion.
     */
    public ObserverCallback<Articles> search(SearchConditions searchConditions, boolean isRefresh, RefreshLoadMoreStatusCallback<Articles> callback) {
        return HttpService.getInstance().search(searchConditions, new ObserverCallback<Articles>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (!d.isDisposed()) {
                    callback.showDialog("");
                }
            }

            @Override
            public void onNext(Articles articles) {
                if (articles != null) {
                    if (articles.isSuccess()) {
                        // History is written before the callback runs and only for a successful
                        // response, so failed searches add nothing. It is written again for every
                        // load-more page of the same keyword.
                        AppData.get().addSearchHistory(searchConditions.getKeyword());
                        if (isRefresh) {
                            callback.onSuccess(articles);
                        } else {
                            callback.loadMore(articles);
                        }
                    } else {
                        // Example: isSuccess false with an empty message calls onError with the
                        // fixed failure text. That text then reaches onFail or loadMoreFail
                        // according to isRefresh, and the dialog is dismissed.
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
                    // A null response always reports through onFail, even on a load-more page.
                    callback.onFail("查询失败!!");
                }
            }


            @Override
            public void onError(Throwable e) {
                if (isRefresh) {
                    callback.onFail(e.getMessage());
                } else {
                    callback.loadMoreFail(e.getMessage());
                }
                // Dismissed here as well as in onComplete. When onNext calls onError itself,
                // onComplete may still follow and dismiss a second time.
                callback.disMissDialog();
            }

            @Override
            public void onComplete() {
                callback.disMissDialog();
            }
        });
    }

    /**
     * Loads the message source types behind a waiting dialog; the result is cached before the
     * callback sees it.
     */
    public ObserverCallback<MsgSource> getMsgSourceType(ShowStatusCallBack<MsgSource> callback) {
        return HttpService.getInstance().getMsgSourceType(new ObserverCallback<MsgSource>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (!d.isDisposed()) {
                    callback.showDialog("正在查询,请稍等");
                }
            }

            @Override
            public void onNext(MsgSource source) {
                if (source != null) {
                    if (source.isSuccess()) {
                        // The cache is updated before onSuccess, so code reached from the callback
                        // can already read it from AppData. Failed or null responses leave the
                        // previous cache untouched.
                        AppData.get().setMsgCache(source);
                        callback.onSuccess(source);
                    } else {
                        if (TextUtils.isEmpty(source.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            callback.onFail(source.getMessage());
                        }
                    }
                } else {
                    callback.onFail("查询失败!!");
                }


            }


            // Also receives the empty-message case from onNext; the dialog is closed here and
            // again in onComplete if that follows.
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
     * Fetches hot Articles, passing size straight to HttpService. No dialog is shown, and errors
     * are logged before being forwarded.
     */
    public ObserverCallback<Articles> getBaiduHot(int size, RequestCallback<Articles> callback) {
        return HttpService.getInstance().getBaiduHot(size, new ObserverCallback<Articles>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                d.isDisposed();
            }

            @Override
            public void onNext(Articles articles) {
                if (articles != null) {
                    if (articles.isSuccess()) {
                        callback.onSuccess(articles);
                    } else {
                        if (TextUtils.isEmpty(articles.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            callback.onFail(articles.getMessage());
                        }
                    }
                } else {
                    callback.onFail("查询失败!!");
                }

            }

            @Override
            public void onError(Throwable e) {
                // The log line does not include the exception message; only callback.onFail
                // receives it.
                Loger.e("123", "----------onError--------百度---------------");
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same pattern as getBaiduHot, but for WeiBoHot and without the error log.
     */
    public ObserverCallback<WeiBoHot> getWeiboHot(int size, RequestCallback<WeiBoHot> callback) {
        return HttpService.getInstance().getWeiboHot(size, new ObserverCallback<WeiBoHot>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                d.isDisposed();
            }

            @Override
            public void onNext(WeiBoHot hot) {
                if (hot != null) {
                    if (hot.isSuccess()) {
                        callback.onSuccess(hot);
                    } else {
                        if (TextUtils.isEmpty(hot.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            callback.onFail(hot.getMessage());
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
     * Fetches programme data for zh, passing it straight through. A dialog is shown from subscribe
     * until error or completion.
     */
    public ObserverCallback<ProgrammeData> getProgramme(String zh, ShowStatusCallBack<ProgrammeData> callback) {
        return HttpService.getInstance().getProgramme(zh, new ObserverCallback<ProgrammeData>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (!d.isDisposed()) {
                    callback.showDialog("");
                }
            }

            @Override
            public void onNext(ProgrammeData list) {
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

    //获取专题监控数据列表
    public ObserverCallback<ThematicMonitorBean> getThematicMonitorDataList(FilterConditions conditions, boolean isRefresh, RefreshLoadMoreStatusCallback<ThematicMonitorBean> callback) {
        // Uses the same refresh/load-more split and dialog handling as search, but writes nothing
        // to AppData and logs both onError and onComplete.
        return HttpService.getInstance().getThematicMonitorDataList(conditions, new ObserverCallback<ThematicMonitorBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (!d.isDisposed()) {
                    callback.showDialog("");
                }
            }

            @Override
            public void onNext(ThematicMonitorBean thematicMonitorBean) {
                if (thematicMonitorBean != null) {
                    if (thematicMonitorBean.isSuccess()) {
                        if (isRefresh) {
                            callback.onSuccess(thematicMonitorBean);
                        } else {
                            callback.loadMore(thematicMonitorBean);
                        }
                    } else {
                        if (TextUtils.isEmpty(thematicMonitorBean.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            if (isRefresh) {
                                callback.onFail(thematicMonitorBean.getMessage());
                            } else {
                                callback.loadMoreFail(thematicMonitorBean.getMessage());
                            }
                        }

                    }
                } else {
                    // A null response reports through onFail regardless of isRefresh.
                    callback.onFail("查询失败!!");
                }
            }


            @Override
            public void onError(Throwable e) {
                if (isRefresh) {
                    callback.onFail(e.getMessage());
                } else {
                    callback.loadMoreFail(e.getMessage());
                }
                callback.disMissDialog();
                // Logged after the callbacks run, so the log line only follows once onFail or
                // loadMoreFail and disMissDialog have returned.
                Loger.e("123", "-------------onError--" + e.getMessage());

            }

            @Override
            public void onComplete() {
                callback.disMissDialog();
                Loger.e("123", "-------------onComplete--");
            }
        });

    }
}
