/*
 * Runs the four message-source searches and the create and update group requests, each through the
 * HttpService method of the same name with the caller's parameter map. Every method wraps its
 * RequestCallback in an ObserverCallback that follows one pattern: the subscription's Disposable
 * is added to the inherited disposables collection, a successful response goes to onSuccess, and
 * every failure ends in a single onFail call carrying a message string. The methods share no state
 * beyond that collection, and get() hands out a new presenter on each call, so callers do not
 * share one instance.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.present;

import android.text.TextUtils;

import cn.brimetec.chat.app.base.BasePresent;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgTwitter;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWB;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWeChat;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWebForunm;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 消息源请求
 */
public class MsgPresent extends BasePresent {

    /**
     * Returns a new presenter on every call rather than a shared one.
     */
    public static MsgPresent get() {
        return new MsgPresent();
    }

    /**
     * 论坛消息源-查询列表
     */
    public ObserverCallback<MsgWebForunm> webForunmMsgSearch(Map<String, Object> map, RequestCallback<MsgWebForunm> callback) {
        return HttpService.getInstance().webForunmMsgSearch(map, new ObserverCallback<MsgWebForunm>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the Disposable in the inherited collection lets the request be
                // cancelled through that collection before a response arrives.
                disposables.add(d);
                if (d.isDisposed()) {
                }
            }

            @Override
            public void onNext(MsgWebForunm response) {
                // Outcomes, traced: isSuccess true calls onSuccess; isSuccess false with a message
                // such as "no rights" calls onFail("no rights"); isSuccess false with an empty or
                // null message goes through onError, so onFail receives the fallback text; a null
                // response calls onFail with that same text directly.
                if (response != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        if (TextUtils.isEmpty(response.getMessage())) {
                            // Routing through onError makes an empty server message end on the
                            // same onFail path as a transport error, with the new exception's text
                            // as the message.
                            onError(new Exception("查询失败!!"));
                        } else {
                            callback.onFail(response.getMessage());
                        }
                    }
                } else {
                    callback.onFail("查询失败!!");
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null for exceptions built without text, so onFail may
                // receive null.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 微博消息源-查询列表
     */
    public ObserverCallback<MsgWB> wbMsgSearch(Map<String, Object> map, RequestCallback<MsgWB> callback) {
        // Same flow as webForunmMsgSearch, typed for MsgWB responses.
        return HttpService.getInstance().wbMsgSearch(map, new ObserverCallback<MsgWB>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (d.isDisposed()) {
                }
            }

            @Override
            public void onNext(MsgWB response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        if (TextUtils.isEmpty(response.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            callback.onFail(response.getMessage());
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
     * 微信消息源-查询列表
     */
    public ObserverCallback<MsgWeChat> wechatMsgSearch(Map<String, Object> map, RequestCallback<MsgWeChat> callback) {
        // Same flow as webForunmMsgSearch, typed for MsgWeChat responses.
        return HttpService.getInstance().wechatMsgSearch(map, new ObserverCallback<MsgWeChat>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (d.isDisposed()) {
                }
            }

            @Override
            public void onNext(MsgWeChat response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        if (TextUtils.isEmpty(response.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            callback.onFail(response.getMessage());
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
     * 推特消息源-查询列表
     */
    public ObserverCallback<MsgTwitter> twitterMsgSearch(Map<String, Object> map, RequestCallback<MsgTwitter> callback) {
        // Same flow as webForunmMsgSearch, typed for MsgTwitter responses.
        return HttpService.getInstance().twitterMsgSearch(map, new ObserverCallback<MsgTwitter>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (d.isDisposed()) {
                }
            }

            @Override
            public void onNext(MsgTwitter response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        if (TextUtils.isEmpty(response.getMessage())) {
                            onError(new Exception("查询失败!!"));
                        } else {
                            callback.onFail(response.getMessage());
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
     * 消息源-新建分组
     */
    public ObserverCallback<BaseBean> createMsgGroup(Map<String, Object> map, RequestCallback<BaseBean> callback) {
        // Same flow as the searches, except that the fallback message for an empty server message
        // or a null response is the submit-failure text instead of the query-failure text.
        return HttpService.getInstance().createMsgGroup(map, new ObserverCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (d.isDisposed()) {
                }
            }

            @Override
            public void onNext(BaseBean response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        if (TextUtils.isEmpty(response.getMessage())) {
                            onError(new Exception("提交失败!!"));
                        } else {
                            callback.onFail(response.getMessage());
                        }
                    }
                } else {
                    callback.onFail("提交失败!!");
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
     * 消息源-修改分组
     */
    public ObserverCallback<BaseBean> updateMsgGroup(Map<String, Object> map, RequestCallback<BaseBean> callback) {
        // Identical to createMsgGroup apart from the HttpService call, including the
        // submit-failure fallback text.
        return HttpService.getInstance().updateMsgGroup(map, new ObserverCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                if (d.isDisposed()) {
                }
            }

            @Override
            public void onNext(BaseBean response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        callback.onSuccess(response);
                    } else {
                        if (TextUtils.isEmpty(response.getMessage())) {
                            onError(new Exception("提交失败!!"));
                        } else {
                            callback.onFail(response.getMessage());
                        }
                    }
                } else {
                    callback.onFail("提交失败!!");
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
}
