/*
 * Wraps three HttpService requests (version check, config fetch, staff update) so that callers get
 * a plain RequestCallback instead of raw observer events. Each method passes an anonymous
 * ObserverCallback to HttpService and returns whatever HttpService returns. Inside that callback,
 * onNext turns a response bean into onSuccess when isSuccess() is true and into onFail with a
 * message otherwise. Any onError is forwarded as onFail with the throwable's message. Only
 * updateStaff touches shared state: it writes the returned staff data into the user record that
 * AppData caches for the current phone.
 */
package cn.brimetec.chat.app.usercenter.present;

import android.text.TextUtils;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.bean.VersionBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;
import cn.brimetec.chat.app.usercenter.bean.ConfigBean;
import cn.brimetec.chat.app.usercenter.bean.PostStaffBean;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ConfigPresent {
    /**
     * Single shared instance, created the first time get() is called and reused after that.
     */
    private static ConfigPresent sInstance;

    /**
     * Lazily creates the instance when it is first requested and returns the same object on every
     * later call.
     */
    public static ConfigPresent get() {
        if (sInstance == null) {
            sInstance = new ConfigPresent();
        }
        return sInstance;
    }

    private ConfigPresent() {
    }

    /**
     * 检查更新
     */
    public ObserverCallback<VersionBean> checkVersion(int appid, final RequestCallback<VersionBean> callback) {
        // Picks the failure text in priority order: the server's message if there is one,
        // otherwise a generic text, and a retry hint when no bean arrived at all.
        return HttpService.getInstance().checkVersion(appid, new ObserverCallback<VersionBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (d.isDisposed()) {

                }
            }

            @Override
            public void onNext(VersionBean bean) {
                if (bean != null) {
                    if (bean.isSuccess()) {
                        callback.onSuccess(bean);
                    } else {
                        // A failed response with a null or empty message still gives the caller
                        // readable text instead of a blank failure.
                        if (TextUtils.isEmpty(bean.getMessage())) {
                            callback.onFail("检查更新失败！！");
                        } else {
                            callback.onFail(bean.getMessage());
                        }
                    }
                } else {

                    // A null bean means no usable response body, so the retry variant of the
                    // message is used.
                    callback.onFail("检查更新失败！！请稍后重试");

                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and parsing errors end up on the same onFail path as server-side
                // failures, so a caller needs only one failure branch.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取配置信息
     */
    public ObserverCallback<ConfigBean> getConfig(int appId, String companyUuid, RequestCallback<ConfigBean> callback) {
        return HttpService.getInstance().getConfig(appId, companyUuid, new ObserverCallback<ConfigBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (d.isDisposed()) {

                }
            }

            @Override
            public void onNext(ConfigBean bean) {

                if (bean != null) {
                    if (bean.isSuccess()) {

                        callback.onSuccess(bean);
                    } else {

                        // Unlike checkVersion, the server message is passed through as-is, so it
                        // may be null or empty.
                        callback.onFail(bean.getMessage());
                    }
                } else {

                    callback.onFail("请求config信息失败，请稍后重试！！");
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
     * 提交员工信息，成功后更新本地缓存的用户数据
     */
    public ObserverCallback<PostStaffBean> updateStaff(Map<String, Object> params, RequestCallback<PostStaffBean> callback) {

        // On success the local user cache is updated before the caller is notified, so code in
        // onSuccess already reads the new staff data.
        return HttpService.getInstance().updateStaff(params, new ObserverCallback<PostStaffBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (d.isDisposed()) {

                }
            }

            @Override
            public void onNext(PostStaffBean bean) {

                if (bean != null) {

                    if (bean.isSuccess()) {
                        // Reads the cached LoginBean for the current phone, replaces its staff
                        // part with the returned data and writes the whole bean back under the
                        // same phone key.
                        LoginBean userData = AppData.get().getUserData(AppData.get().getCurrentPhone());
                        userData.getData().setStaff(bean.getData());

                        AppData.get().setUserData(AppData.get().getCurrentPhone(), userData);
                        callback.onSuccess(bean);

                    } else {
                        callback.onFail(bean.getMessage());
                    }
                } else {
                    callback.onFail("提交信息失败，请稍后重试！！");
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
