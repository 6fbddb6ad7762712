/*
 * Sends each theme, theme-rule, warning-rule and address request through HttpService with an
 * anonymous ObserverCallback that turns the response into calls on the caller's status callback.
 * Every observer follows one path: onSubscribe adds the subscription to the disposables collection
 * inherited from BasePresent and opens a loading dialog; onNext sends a successful bean to
 * onSuccess and an unsuccessful one to onFail with the server message; onError reports the
 * throwable's message and closes the dialog; onComplete also closes it. An unsuccessful bean with
 * an empty message goes to the observer's own onError with a fixed text, so it is reported and the
 * dialog closed just as for a transport error. getAddress is the one request without a dialog.
 */
package cn.brimetec.chat.app.custom_theme_rule.present;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BasePresent;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.bean.AddressEntiy;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no fields of its own; the only shared state its methods touch is the inherited disposables
 * collection, which gains one subscription per request.
 */
public class CustomThemeRulePresent extends BasePresent {
    public CustomThemeRulePresent() {
    }

    /**
     * Returns a new presenter on every call rather than a cached one, so callers do not share an
     * instance.
     */
    public static CustomThemeRulePresent get() {
        return new CustomThemeRulePresent();
    }


    /**
     * 获取自定义主题列表
     */
    public ObserverCallback<ThemeList> getCustomThemeList(int page, boolean isRefresh, RefreshLoadMoreStatusCallback<ThemeList> statusCallBack) {
        // page goes to HttpService unchanged, and the result of that call is returned as is.
        // isRefresh only decides which callback pair hears the outcome: onSuccess and onFail for a
        // refresh, loadMore and loadMoreFail for a later page.
        return HttpService.getInstance()
                .getCustomThemeList(page, new ObserverCallback<ThemeList>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        // The subscription is stored either way, but the dialog opens only while
                        // it is still live, so a request disposed before this point shows nothing.
                        if (!disposable.isDisposed()) {
                            statusCallBack.showDialog("");
                        }
                    }


                    @Override
                    public void onNext(ThemeList data) {
                        // A null body goes to onFail with the query-failure text even when
                        // isRefresh is false. The dialog is not closed here; that is left to
                        // onComplete.
                        if (data != null) {
                            if (data.isSuccess()) {
                                if (isRefresh) {
                                    statusCallBack.onSuccess(data);
                                } else {
                                    statusCallBack.loadMore(data);
                                }
                            } else {
                                // TextUtils.isEmpty is true for both null and an empty string, so
                                // either one sends the response down the generic-text path below.
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    if (isRefresh) {
                                        statusCallBack.onFail(data.getMessage());
                                    } else {
                                        statusCallBack.loadMoreFail(data.getMessage());
                                    }
                                } else {
                                    // Worked case: a later page (isRefresh false) returns success
                                    // false and an empty message; onError receives this exception,
                                    // passes its message "查询失败!!" to loadMoreFail and then closes
                                    // the dialog.
                                    onError(new Exception("查询失败!!"));
                                }

                            }
                        } else {
                            statusCallBack.onFail("查询失败!!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors use the same isRefresh split, so a failed later page is
                        // reported through loadMoreFail and never through onFail here; the dialog
                        // is closed after the report.
                        if (isRefresh) {
                            statusCallBack.onFail(e.getMessage());
                        } else {
                            statusCallBack.loadMoreFail(e.getMessage());
                        }
                        statusCallBack.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog after normal completion, which is also how a
                        // successful or null response gets its dialog closed.
                        statusCallBack.disMissDialog();
                    }
                });
    }


    /**
     * 添加或编辑自定义主题
     */
    public ObserverCallback<BaseBean> addUpdateThemeMsg(HashMap<String, Object> themeParam, ShowStatusCallBack<BaseBean> callback) {
        // themeParam reaches HttpService exactly as the caller built it; no keys are added or
        // checked here, and the same handling serves both adding and editing.
        return HttpService.getInstance()
                .addUpdateThemeMsg(themeParam, new ObserverCallback<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        if (!disposable.isDisposed()) {
                            callback.showDialog("");
                        }
                    }


                    @Override
                    public void onNext(BaseBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                // The whole BaseBean goes to onSuccess; isSuccess and getMessage
                                // are the only parts of it read here.
                                callback.onSuccess(data);
                            } else {
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    callback.onFail(data.getMessage());
                                } else {
                                    // The fallback here is the query-failure text even though the
                                    // call saves data, so a message-less rejection reaches the
                                    // caller as "查询失败!!".
                                    onError(new Exception("查询失败!!"));
                                }
                            }
                        } else {
                            callback.onFail("查询失败!!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onFail runs before disMissDialog, the same order used by every
                        // dialog-showing observer in this class.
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
     * 添加或编辑自定义规则
     */
    public ObserverCallback<BaseBean> addUpdateRuleMsg(Map<String, Object> themeParam, ShowStatusCallBack<BaseBean> callback) {
        // Same flow as addUpdateThemeMsg against the rule endpoint, except that any Map
        // implementation is accepted instead of only a HashMap.
        return HttpService.getInstance()
                .addUpdateRuleMsg(themeParam, new ObserverCallback<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        if (!disposable.isDisposed()) {
                            callback.showDialog("");
                        }
                    }


                    @Override
                    public void onNext(BaseBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                callback.onSuccess(data);
                            } else {
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    callback.onFail(data.getMessage());
                                } else {
                                    onError(new Exception("查询失败!!"));
                                }
                            }
                        } else {
                            callback.onFail("查询失败!!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e.getMessage());
                        // Transport errors close the dialog here whether or not onComplete
                        // follows.
                        callback.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        callback.disMissDialog();
                    }
                });
    }


    /**
     * 获取省份城市区县
     */
    public ObserverCallback<AddressEntiy> getAddress(RequestCallback<AddressEntiy> callback) {
        // Uses only onSuccess and onFail of a RequestCallback: no dialog is opened on subscribe,
        // and none is closed on error or completion.
        return HttpService.getInstance()
                .getAddress(new ObserverCallback<AddressEntiy>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        disposable.isDisposed();
                    }


                    @Override
                    public void onNext(AddressEntiy adressEntiy) {
                        if (adressEntiy != null) {
                            if (adressEntiy.isSuccess()) {
                                // The result is stored in AppData before onSuccess runs, so code
                                // reached from the callback can already read the cache; a null or
                                // failed response leaves whatever was cached before untouched.
                                AppData.get().setAddressCache(adressEntiy);
                                callback.onSuccess(adressEntiy);
                            } else {
                                if (!TextUtils.isEmpty(adressEntiy.getMessage())) {
                                    callback.onFail(adressEntiy.getMessage());
                                } else {
                                    // With no server message this reaches onError below, which
                                    // only reports "查询失败!!" through onFail.
                                    onError(new Exception("查询失败!!"));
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

                    // Nothing to close on completion, since no dialog was opened.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 自定义主题排序
     */
    public ObserverCallback<BaseBean> getThemeOrder(int firstId, int secondId, ShowStatusCallBack<BaseBean> callback) {
        // Sends the ids of two themes whose places are swapped. Failures use the submit-failure
        // text rather than the query text.
        return HttpService.getInstance()
                .getThemeOrder(firstId, secondId, new ObserverCallback<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        if (!disposable.isDisposed()) {
                            callback.showDialog("");
                        }
                    }


                    @Override
                    public void onNext(BaseBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                callback.onSuccess(data);
                            } else {
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    callback.onFail(data.getMessage());
                                } else {
                                    // Worked case: success false with a null message ends here;
                                    // onError passes "提交失败!!" to onFail and then closes the
                                    // dialog.
                                    onError(new Exception("提交失败!!"));
                                }
                            }
                        } else {
                            // A null body gets the same text, but the dialog stays open until
                            // onComplete.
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

    /**
     * 自定义主题规则排序
     */
    public ObserverCallback<BaseBean> getThemeRuleOrder(int firstId, int secondId, ShowStatusCallBack<BaseBean> callback) {
        // Same as getThemeOrder, but the ids refer to theme rules.
        return HttpService.getInstance()
                .getThemeRuleOrder(firstId, secondId, new ObserverCallback<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        if (!disposable.isDisposed()) {
                            callback.showDialog("");
                        }
                    }


                    @Override
                    public void onNext(BaseBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                callback.onSuccess(data);
                            } else {
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    callback.onFail(data.getMessage());
                                } else {
                                    // As in getThemeOrder, a message-less failure reports "提交失败!!"
                                    // through onError, which also closes the dialog; the two ids
                                    // were forwarded in the order given, with no check that they
                                    // differ.
                                    onError(new Exception("提交失败!!"));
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

    /**
     * 自定义主题删除
     */
    public ObserverCallback<BaseBean> deleteTheme(int tid, ShowStatusCallBack<BaseBean> callback) {
        // tid is sent unchanged; a null body or a message-less failure reports "删除失败!!" rather
        // than the query text.
        return HttpService.getInstance()
                .deleteTheme(tid, new ObserverCallback<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        if (!disposable.isDisposed()) {
                            callback.showDialog("");
                        }
                    }


                    @Override
                    public void onNext(BaseBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                callback.onSuccess(data);
                            } else {
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    callback.onFail(data.getMessage());
                                } else {
                                    onError(new Exception("删除失败!!"));
                                }
                            }
                        } else {
                            // Null body: onFail gets "删除失败!!" right away, and the dialog is closed
                            // later by onComplete.
                            callback.onFail("删除失败!!");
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
     * 自定义规则删除
     */
    public ObserverCallback<BaseBean> deleteThemeRule(int themeRuleId, ShowStatusCallBack<BaseBean> callback) {
        // Handled exactly like deleteTheme, except that the id is a theme-rule id sent to the rule
        // delete endpoint.
        return HttpService.getInstance()
                .deleteThemeRule(themeRuleId, new ObserverCallback<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        if (!disposable.isDisposed()) {
                            callback.showDialog("");
                        }
                    }


                    @Override
                    public void onNext(BaseBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                callback.onSuccess(data);
                            } else {
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    callback.onFail(data.getMessage());
                                } else {
                                    // The message-less path reports "删除失败!!" and closes the dialog
                                    // through onError, so it does not wait for onComplete.
                                    onError(new Exception("删除失败!!"));
                                }
                            }
                        } else {
                            callback.onFail("删除失败!!");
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
     * 新增或编辑预警规则
     */
    public ObserverCallback<BaseBean> addUpdateWarnningRuleMsg(Map<String, Object> themeParam, ShowStatusCallBack<BaseBean> callback) {
        // Unlike addUpdateRuleMsg, which falls back to the query-failure text, a null or
        // message-less response here reports "提交失败!!".
        return HttpService.getInstance()
                .addUpdateWarnningRuleMsg(themeParam, new ObserverCallback<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        if (!disposable.isDisposed()) {
                            callback.showDialog("");
                        }
                    }


                    @Override
                    public void onNext(BaseBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                callback.onSuccess(data);
                            } else {
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    callback.onFail(data.getMessage());
                                } else {
                                    onError(new Exception("提交失败!!"));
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

    /**
     * 删除预警规则
     */
    public ObserverCallback<BaseBean> deleteWarnningThemeRule(int ruleId, ShowStatusCallBack<BaseBean> callback) {
        // ruleId is sent unchanged to the warning-rule delete endpoint; failures without a server
        // message report "删除失败!!".
        return HttpService.getInstance()
                .deleteWarnningThemeRule(ruleId, new ObserverCallback<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        if (!disposable.isDisposed()) {
                            callback.showDialog("");
                        }
                    }


                    @Override
                    public void onNext(BaseBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                callback.onSuccess(data);
                            } else {
                                // A non-empty server message is passed to onFail as sent; only a
                                // null or empty one falls back to the fixed text.
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    callback.onFail(data.getMessage());
                                } else {
                                    onError(new Exception("删除失败!!"));
                                }
                            }
                        } else {
                            callback.onFail("删除失败!!");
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
     * 预警规则启用或关闭
     */
    public ObserverCallback<BaseBean> enableWarnningThemeRule(int ruleId, int status, ShowStatusCallBack<BaseBean> callback) {
        // ruleId and status are forwarded unchanged, and nothing here limits the value of status;
        // failures fall back to "提交失败!!".
        return HttpService.getInstance()
                .enableWarnningThemeRule(ruleId, status, new ObserverCallback<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                        if (!disposable.isDisposed()) {
                            callback.showDialog("");
                        }
                    }


                    @Override
                    public void onNext(BaseBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                callback.onSuccess(data);
                            } else {
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    callback.onFail(data.getMessage());
                                } else {
                                    onError(new Exception("提交失败!!"));
                                }
                            }
                        } else {
                            // A null body reports "提交失败!!" and leaves closing the dialog to
                            // onComplete.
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
                        // Closes the dialog after normal completion, as every dialog-showing
                        // method above does.
                        callback.disMissDialog();
                    }
                });
    }

}
