/*
 * Issues the early warning network requests through the HttpService singleton and turns each
 * response into calls on the caller's callback. Every method hands HttpService an anonymous
 * ObserverCallback that registers its Disposable in the inherited disposables container; all but
 * the rule list request show a loading dialog on subscribe and dismiss it on completion or error.
 * A response is routed by isSuccess: success goes to onSuccess, or to loadMore for paged requests
 * when isRefresh is false; a failure with a message goes to onFail or loadMoreFail; a failure
 * without a message is sent through onError with a fixed text.
 */
package cn.brimetec.chat.app.home.sysearlywarning.present;

import android.text.TextUtils;

import cn.brimetec.chat.app.base.BasePresent;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.sysearlywarning.bean.JbtsPageData;
import cn.brimetec.chat.app.home.sysearlywarning.bean.JbtsRuleData;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningMessage;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;

import io.reactivex.disposables.Disposable;

public class SysEarlyWarningPresent extends BasePresent {
    /**
     * 创建P层实例
     *
     * @return P层实例
     */
    public static SysEarlyWarningPresent get() {
        return new SysEarlyWarningPresent();
    }

    /**
     * 预警规则
     *
     * @param requestCallback 请求状态观察
     */
    public ObserverCallback<SysEarlyWarningRule> getSysEarlyWarningRuleList(RequestCallback<SysEarlyWarningRule> requestCallback) {
        // The rule list request shows no dialog and dismisses none; results go straight to
        // requestCallback.
        return HttpService.getInstance().getSysEarlyWarningRuleList(new ObserverCallback<SysEarlyWarningRule>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
                if (!disposable.isDisposed()) {
                }
            }

            @Override
            public void onNext(SysEarlyWarningRule sysEarlyWarningRule) {
                if (sysEarlyWarningRule != null) {
                    if (sysEarlyWarningRule.isSuccess()) {
                        requestCallback.onSuccess(sysEarlyWarningRule);
                    } else {
                        if (TextUtils.isEmpty(sysEarlyWarningRule.getMessage())) {
                            // Calling onError reuses its failure path, so an unsuccessful response
                            // without a message still reaches onFail, carrying the fixed text.
                            onError(new Exception("查询失败!!"));
                        } else {
                            requestCallback.onFail(sysEarlyWarningRule.getMessage());
                        }
                    }
                } else {
                    requestCallback.onFail("查询失败!!");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // throwable.getMessage may be null, and that value is passed to onFail as is.
                requestCallback.onFail(throwable.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads one page of warning messages for filterConditions; isRefresh selects whether a
     * successful page replaces the list through onSuccess or is appended through loadMore, and
     * also picks the failure callback.
     */
    public ObserverCallback<SysEarlyWarningMessage> getSysEarlyWarningMessageList(FilterConditions filterConditions, boolean isRefresh, RefreshLoadMoreStatusCallback<SysEarlyWarningMessage> refreshLoadMoreStatusCallback) {
        return HttpService.getInstance().getSysEarlyWarningMessageList(filterConditions, new ObserverCallback<SysEarlyWarningMessage>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
                if (!disposable.isDisposed()) {
                    // The dialog is shown only while the subscription is still live, so a request
                    // disposed during subscribe shows nothing.
                    refreshLoadMoreStatusCallback.showDialog("");
                }
            }

            @Override
            public void onNext(SysEarlyWarningMessage sysEarlyWarningMessage) {
                if (sysEarlyWarningMessage != null) {
                    if (sysEarlyWarningMessage.isSuccess()) {
                        if (isRefresh) {
                            refreshLoadMoreStatusCallback.onSuccess(sysEarlyWarningMessage);
                        } else {
                            refreshLoadMoreStatusCallback.loadMore(sysEarlyWarningMessage);
                        }
                    } else {
                        if (TextUtils.isEmpty(sysEarlyWarningMessage.getMessage())) {
                            // this.onError dispatches by isRefresh and also dismisses the dialog,
                            // while the other branches leave dismissal to onComplete.
                            this.onError(new Exception("查询失败!!"));
                        } else {
                            if (isRefresh) {
                                refreshLoadMoreStatusCallback.onFail(sysEarlyWarningMessage.getMessage());
                            } else {
                                refreshLoadMoreStatusCallback.loadMoreFail(sysEarlyWarningMessage.getMessage());
                            }
                        }
                    }
                } else {
                    // A null response is reported through onFail whether or not isRefresh is set.
                    refreshLoadMoreStatusCallback.onFail("查询失败!!");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isRefresh) {
                    refreshLoadMoreStatusCallback.onFail(throwable.getMessage());
                } else {
                    refreshLoadMoreStatusCallback.loadMoreFail(throwable.getMessage());
                }
                // onError dismisses the dialog itself because an RxJava observer receives either
                // onError or onComplete, not both.
                refreshLoadMoreStatusCallback.disMissDialog();
            }

            @Override
            public void onComplete() {
                refreshLoadMoreStatusCallback.disMissDialog();
            }
        });
    }

    /**
     * Fetches rules for the given bizType, reporting through a ShowStatusCallBack that shows and
     * dismisses a dialog but has no load-more path.
     */
    public ObserverCallback<JbtsRuleData> getJbtsRuleList(int bizType, ShowStatusCallBack<JbtsRuleData> showStatusCallBack) {
        return HttpService.getInstance().getJbtsRuleList(bizType, new ObserverCallback<JbtsRuleData>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
                if (!disposable.isDisposed()) {
                    showStatusCallBack.showDialog("");
                }
            }

            @Override
            public void onNext(JbtsRuleData jbtsRuleData) {
                if (jbtsRuleData != null) {
                    if (jbtsRuleData.isSuccess()) {
                        showStatusCallBack.onSuccess(jbtsRuleData);
                    } else {
                        if (TextUtils.isEmpty(jbtsRuleData.getMessage())) {
                            this.onError(new Exception("查询失败!!"));
                        } else {
                            showStatusCallBack.onFail(jbtsRuleData.getMessage());
                        }
                    }
                } else {
                    showStatusCallBack.onFail("查询失败!!");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showStatusCallBack.onFail(throwable.getMessage());
                showStatusCallBack.disMissDialog();
            }

            @Override
            public void onComplete() {
                showStatusCallBack.disMissDialog();
            }
        });
    }

    /**
     * Paged request for JbtsPageData with the same isRefresh routing as
     * getSysEarlyWarningMessageList.
     */
    public ObserverCallback<JbtsPageData> getJbtsPageList(FilterConditions filterConditions, boolean isRefresh, RefreshLoadMoreStatusCallback<JbtsPageData> refreshLoadMoreStatusCallback) {
        return HttpService.getInstance().getJbtsPageList(filterConditions, new ObserverCallback<JbtsPageData>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
                if (!disposable.isDisposed()) {
                    refreshLoadMoreStatusCallback.showDialog("");
                }
            }

            @Override
            public void onNext(JbtsPageData jbtsPageData) {
                if (jbtsPageData != null) {
                    if (jbtsPageData.isSuccess()) {
                        if (isRefresh) {
                            refreshLoadMoreStatusCallback.onSuccess(jbtsPageData);
                        } else {
                            refreshLoadMoreStatusCallback.loadMore(jbtsPageData);
                        }
                    } else {
                        if (TextUtils.isEmpty(jbtsPageData.getMessage())) {
                            this.onError(new Exception("查询失败!!"));
                        } else {
                            if (isRefresh) {
                                refreshLoadMoreStatusCallback.onFail(jbtsPageData.getMessage());
                            } else {
                                refreshLoadMoreStatusCallback.loadMoreFail(jbtsPageData.getMessage());
                            }
                        }
                    }
                } else {
                    refreshLoadMoreStatusCallback.onFail("查询失败!!");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isRefresh) {
                    refreshLoadMoreStatusCallback.onFail(throwable.getMessage());
                } else {
                    refreshLoadMoreStatusCallback.loadMoreFail(throwable.getMessage());
                }
                refreshLoadMoreStatusCallback.disMissDialog();
            }

            @Override
            public void onComplete() {
                refreshLoadMoreStatusCallback.disMissDialog();
            }
        });
    }

    /**
     * Submits a status change for the item id with the given status and type, passed to
     * HttpService unchanged; its failures use a different fixed text from the query methods.
     */
    public ObserverCallback<BaseBean> setSysEarlyWarningCautionStatus(int id, int status, int type, ShowStatusCallBack<BaseBean> showStatusCallBack) {
        return HttpService.getInstance().setSysEarlyWarningCautionStatus(id, status, type, new ObserverCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
                if (!disposable.isDisposed()) {
                    showStatusCallBack.showDialog("");
                }
            }

            @Override
            public void onNext(BaseBean sysEarlyWarningEdit) {
                if (sysEarlyWarningEdit != null) {
                    if (sysEarlyWarningEdit.isSuccess()) {
                        showStatusCallBack.onSuccess(sysEarlyWarningEdit);
                    } else {
                        if (TextUtils.isEmpty(sysEarlyWarningEdit.getMessage())) {
                            this.onError(new Exception("提交失败!!"));
                        } else {
                            showStatusCallBack.onFail(sysEarlyWarningEdit.getMessage());
                        }
                    }
                } else {
                    showStatusCallBack.onFail("提交失败!!");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showStatusCallBack.onFail(throwable.getMessage());
                showStatusCallBack.disMissDialog();
            }

            @Override
            public void onComplete() {
                showStatusCallBack.disMissDialog();
            }
        });
    }
}
