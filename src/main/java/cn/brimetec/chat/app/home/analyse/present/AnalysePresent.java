/*
 * Wraps the three topic requests made through HttpService (listing, creating or updating, and
 * deleting) and turns each response into calls on the caller's status callback. Each observer adds
 * its Disposable to the inherited disposables collection and asks for a loading dialog. A
 * successful body goes to onSuccess, or to loadMore for a non-refresh list request. A failed body
 * with a message goes to onFail or loadMoreFail, while one without a message falls through to the
 * observer's own onError with a fixed text. The dialog is dismissed only in onError and
 * onComplete.
 */
package cn.brimetec.chat.app.home.analyse.present;

import android.text.TextUtils;

import cn.brimetec.chat.app.base.BasePresent;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.home.analyse.bean.TopicList;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AnalysePresent extends BasePresent {

    /**
     * Returns a fresh presenter on each call, so every caller holds its own disposables.
     */
    public static AnalysePresent get() {
        return new AnalysePresent();
    }

    // 获取专题列表
    public ObserverCallback<TopicList> getTopicList(boolean isRefresh, int siteId, int deptId, int userId, int startPage, RefreshLoadMoreStatusCallback<TopicList> callback) {
        // isRefresh only chooses which callback methods receive the outcome; startPage is passed
        // to HttpService as given.
        return HttpService.getInstance().getTopicList(siteId, deptId, userId, startPage, new ObserverCallback<TopicList>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                // The dialog is requested only if the subscription was not already disposed when
                // it started.
                if (!d.isDisposed()) {
                    callback.showDialog("");
                }
            }

            @Override
            public void onNext(TopicList data) {
                if (data != null) {
                    if (data.isSuccess()) {
                        if (isRefresh) {
                            callback.onSuccess(data);
                        } else {
                            callback.loadMore(data);
                        }
                    } else {
                        if (TextUtils.isEmpty(data.getMessage())) {
                            // Calls this observer's own onError directly, so the fixed message
                            // reaches onFail or loadMoreFail according to isRefresh and the dialog
                            // is dismissed; no RxJava error signal is involved.
                            onError(new Exception("查询失败!!"));
                        } else {
                            if (isRefresh) {
                                // A failure that carries a message does not dismiss the dialog
                                // here; that is left to onComplete.
                                callback.onFail(data.getMessage());
                            } else {
                                callback.loadMoreFail(data.getMessage());
                            }
                        }
                    }
                } else {
                    // A null body goes to onFail even for a load more request, so loadMoreFail is
                    // not called in this case.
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
                // Dismissal follows the failure callback, so the caller sees the error before the
                // dialog closes.
                callback.disMissDialog();
            }

            @Override
            public void onComplete() {
                callback.disMissDialog();
            }
        });
    }

    // 新增/修改专题
    public ObserverCallback<BaseBean> addUpdateTopic(Map<String, Object> map, ShowStatusCallBack<BaseBean> callback) {
        // map is passed through unchanged to HttpService.updateTopic; the same path serves both
        // creating and updating.
        return HttpService.getInstance().updateTopic(map, new ObserverCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (!d.isDisposed()) {
                    callback.showDialog("");
                }
            }

            @Override
            public void onNext(BaseBean data) {
                if (data != null) {
                    if (data.isSuccess()) {
                        callback.onSuccess(data);
                    } else {
                        if (TextUtils.isEmpty(data.getMessage())) {
                            // Same fallback as in the list request: an empty server message
                            // becomes a fixed text and runs the full error path, including
                            // dismissing the dialog.
                            onError(new Exception("提交失败!!"));
                        } else {
                            callback.onFail(data.getMessage());
                        }
                    }
                } else {
                    callback.onFail("提交失败!!");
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

    // 删除专题
    public ObserverCallback<BaseBean> deleteTopic(int siteId, int deptId, int userId, int topicId, ShowStatusCallBack<BaseBean> callback) {
        // The topic is identified by topicId together with the user's site, department and user
        // ids.
        return HttpService.getInstance().deleteTopic(siteId, deptId, userId, topicId, new ObserverCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (!d.isDisposed()) {
                    callback.showDialog("");
                }
            }

            @Override
            public void onNext(BaseBean data) {
                if (data != null) {
                    if (data.isSuccess()) {
                        callback.onSuccess(data);
                    } else {
                        if (TextUtils.isEmpty(data.getMessage())) {
                            onError(new Exception("提交失败!!"));
                        } else {
                            callback.onFail(data.getMessage());
                        }
                    }
                } else {
                    // A null body is reported through onFail with the same fixed text used for an
                    // empty message.
                    callback.onFail("提交失败!!");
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
}
