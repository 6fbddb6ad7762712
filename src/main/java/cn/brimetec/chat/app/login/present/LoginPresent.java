/*
 * Turns each login and account request of HttpService into calls on the screen's callback. Every
 * request gets an observer that closes the progress dialog when there is one, then sends either
 * the successful bean to onSuccess or a failure text to onFail: the server message when it has
 * one, a fixed fallback otherwise. Login replies also pass through saveSession, which writes the
 * user, the password state and the identity into AppData before onSuccess runs, so the next screen
 * already finds the session stored.
 */
package cn.brimetec.chat.app.login.present;

import android.text.TextUtils;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.bean.LoginInstitutionBean;
import cn.brimetec.chat.app.bean.UploadFileBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;
import cn.brimetec.chat.app.utils.PasswordUtils;

import io.reactivex.disposables.Disposable;

/**
 * Singleton presenter of the login and account requests. A successful login is stored in AppData
 * under one identity, the account typed on the login screen (the "parent code"): it becomes the
 * current phone, names the preferences file of the login data, and is the last-login parent code
 * that LoginActivity, the gesture and fingerprint settings read back.
 */
public class LoginPresent {
    /**
     * Created lazily by the first getInstance call; the presenter keeps no other state, so every
     * screen shares the one instance.
     */
    private static LoginPresent sInstance;

    public static LoginPresent getInstance() {
        if (sInstance == null) {
            sInstance = new LoginPresent();
        }
        return sInstance;
    }

    private LoginPresent() {
    }

    /**
     * Logs in the institution account userCode with the password (POST cmt/app/login). parentUserCode
     * is the account typed on the login screen; when empty, userCode stands for it.
     */
    public ObserverCallback<LoginBean> login(String parentUserCode, String userCode, String pwd, boolean rememberPwd,
                                             ShowStatusCallBack<LoginBean> callback) {
        // The dialog opens before the request starts, and loginObserver closes it on every
        // outcome: success, rejected reply or error.
        callback.showDialog("登录中...");
        return HttpService.getInstance().login(userCode, pwd, loginObserver(parentUserCode, userCode, pwd, rememberPwd, callback));
    }

    /**
     * Logs in with the SMS code sent to the phone (POST cmt/app/phone/login); the phone stands for
     * the account, and no password is kept.
     */
    public ObserverCallback<LoginBean> loginByCode(String phone, String code, ShowStatusCallBack<LoginBean> callback) {
        callback.showDialog("登录中...");
        // The phone is passed as both parent code and user code, with an empty password, so
        // saveSession stores the phone as the identity and records that no password was used.
        return HttpService.getInstance().loginByCode(phone, code, loginObserver(phone, phone, "", false, callback));
    }

    /**
     * Builds the observer shared by both logins; the arguments are captured so that saveSession
     * can use them once the reply arrives.
     */
    private ObserverCallback<LoginBean> loginObserver(String parentUserCode, String userCode, String pwd, boolean rememberPwd,
                                                      ShowStatusCallBack<LoginBean> callback) {
        return new ObserverCallback<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(LoginBean bean) {
                // Closed first, so the dialog is gone whichever branch follows.
                callback.disMissDialog();
                if (bean == null) {
                    callback.onFail("登录失败，请稍后重试！！");
                    return;
                }
                // A reply counts as a login only when it is marked successful and carries data
                // with a user, since saveSession writes into that user; otherwise the server
                // message, or the fallback when it is empty, goes to onFail and nothing is stored.
                if (!bean.isSuccess() || bean.getData() == null || bean.getData().getUser() == null) {
                    callback.onFail(TextUtils.isEmpty(bean.getMessage()) ? "登录失败，请稍后重试！！" : bean.getMessage());
                    return;
                }
                // Example: parentUserCode "" with userCode "u01" stores the session under "u01",
                // while parentUserCode "p01" stores it under "p01". The session is written before
                // onSuccess, so the callback already sees it.
                saveSession(TextUtils.isEmpty(parentUserCode) ? userCode : parentUserCode, pwd, rememberPwd, bean);
                callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                callback.disMissDialog();
                // An error whose message is null or empty gets the fixed network fallback text.
                callback.onFail(TextUtils.isEmpty(e.getMessage()) ? "登录失败，请检查网络！！" : e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * The password is kept encoded (for gesture, fingerprint and automatic login) and in clear
     * only when "remember password" is on.
     */
    private void saveSession(String identity, String pwd, boolean rememberPwd, LoginBean bean) {
        // The user object is changed in place before the bean is handed to AppData, so the stored
        // login carries the password fields set here.
        LoginBean.DataBean.UserBean user = bean.getData().getUser();
        user.setPassword(PasswordUtils.encode(pwd));
        // With remember off, the clear password is stored as an empty string rather than left as
        // the server returned it.
        user.setPwd(rememberPwd ? pwd : "");
        user.setRemeberPwd(rememberPwd);
        AppData appData = AppData.get();
        // These writes must use the same identity: if they differed, a later lookup by the
        // last-login parent code would not find this login's data.
        appData.setCurrentPhone(identity);
        appData.setUserData(identity, bean);
        appData.setLastTimeLoginParentCode(identity);
        // A login by SMS code keeps no password: the login screen offers the code form again.
        appData.setLastTimeLoginPwdState(!TextUtils.isEmpty(pwd));
        appData.setLastTimeUser(bean);
        // The account has just been logged in to, so gesture and fingerprint login may be offered again.
        appData.setChangedPwd(false);
    }

    /**
     * Sends an SMS code to the phone (login screen).
     */
    public ObserverCallback<BaseBean> getPhoneCode(String phone, RequestCallback<BaseBean> callback) {
        // No status callback is passed, so no dialog is involved; a failure reaches onFail with
        // the server message or the fallback.
        return HttpService.getInstance().getPhoneCode(phone, baseObserver(null, callback, "验证码发送失败！！"));
    }

    /**
     * Institutions the account and password belong to.
     */
    public ObserverCallback<LoginInstitutionBean> getInstitutionList(String code, String pwd,
                                                                    ShowStatusCallBack<LoginInstitutionBean> callback) {
        callback.showDialog("正在获取机构列表");
        // Only the success flag is checked here; whatever the bean holds is passed to onSuccess
        // without further checks.
        return HttpService.getInstance().getInstitutionList(code, pwd, new ObserverCallback<LoginInstitutionBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(LoginInstitutionBean bean) {
                callback.disMissDialog();
                if (bean == null) {
                    callback.onFail("获取机构列表失败，请稍后重试！！");
                } else if (bean.isSuccess()) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(TextUtils.isEmpty(bean.getMessage()) ? "获取机构列表失败！！" : bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.disMissDialog();
                callback.onFail(TextUtils.isEmpty(e.getMessage()) ? "获取机构列表失败，请检查网络！！" : e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Saves the user's config JSON (user_expand.otherConfig) on the server.
     */
    public ObserverCallback<BaseBean> saveConfig(int userId, String otherConfig, RequestCallback<BaseBean> callback) {
        // Like getPhoneCode, this runs without a dialog.
        return HttpService.getInstance().saveConfig(userId, otherConfig, baseObserver(null, callback, "保存设置失败！！"));
    }

    /**
     * Uploads the file at path behind a progress dialog; success needs a successful reply that
     * also carries non-empty data.
     */
    public ObserverCallback<UploadFileBean> uploadFile(String path, ShowStatusCallBack<UploadFileBean> callback) {
        callback.showDialog("正在上传...");
        return HttpService.getInstance().updateFile(path, new ObserverCallback<UploadFileBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UploadFileBean bean) {
                callback.disMissDialog();
                if (bean != null && bean.isSuccess() && bean.getData() != null && !bean.getData().isEmpty()) {
                    callback.onSuccess(bean);
                } else {
                    // A null bean and an empty message both produce the fallback text.
                    callback.onFail(bean == null || TextUtils.isEmpty(bean.getMessage()) ? "上传失败，请稍后重试！！" : bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.disMissDialog();
                callback.onFail(TextUtils.isEmpty(e.getMessage()) ? "上传失败，请检查网络！！" : e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Ends the session on the server.
     */
    public ObserverCallback<BaseBean> loginOut(ShowStatusCallBack<BaseBean> callback) {
        callback.showDialog("正在退出...");
        // The callback fills both roles here: its dialog is closed first, then it receives the
        // result.
        return HttpService.getInstance().loginOut(baseObserver(callback, callback, "退出登录失败！！"));
    }

    /**
     * Binds phone to the account userCode using the SMS code, with a dialog shown while the
     * request runs.
     */
    public ObserverCallback<BaseBean> bindPhone(String userCode, String phone, String code, ShowStatusCallBack<BaseBean> callback) {
        callback.showDialog("正在绑定...");
        return HttpService.getInstance().bindPhone(userCode, phone, code, baseObserver(callback, callback, "绑定手机号失败！！"));
    }

    /**
     * Sends an SMS code to the phone (account screens).
     */
    public ObserverCallback<BaseBean> getSmsCode(String phone, RequestCallback<BaseBean> callback) {
        // Handled the same way as getPhoneCode, but through a different HttpService request.
        return HttpService.getInstance().getSmsCode(phone, baseObserver(null, callback, "验证码发送失败！！"));
    }

    /**
     * Success when the bean says so; otherwise its message (or the fallback) goes to onFail. The
     * status callback, when given, has its dialog closed first.
     */
    private ObserverCallback<BaseBean> baseObserver(ShowStatusCallBack<BaseBean> status, RequestCallback<BaseBean> callback,
                                                    String fallback) {
        // status may be null for requests that show no dialog; callback must not be null, since
        // both onNext and onError call it.
        return new ObserverCallback<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseBean bean) {
                if (status != null) {
                    status.disMissDialog();
                }
                // A null reply counts as a failure.
                if (bean != null && bean.isSuccess()) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(bean == null || TextUtils.isEmpty(bean.getMessage()) ? fallback : bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (status != null) {
                    status.disMissDialog();
                }
                callback.onFail(TextUtils.isEmpty(e.getMessage()) ? fallback : e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
