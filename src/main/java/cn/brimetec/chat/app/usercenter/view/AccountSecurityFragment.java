/*
 * Account and security screen. It shows the masked user code and phone and the on/off state of
 * gesture and fingerprint login. Taps on its rows lead to the password, biometric, device and
 * offline-time screens. It also runs three dialogs: font size, logoff, and binding a phone number
 * through an SMS code. The current user is read from AppData into a static field by newInstance,
 * which therefore has to run before initView. EventBus events delivered on the main thread refresh
 * the fingerprint, gesture and offline-time labels when other screens change those settings.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brimetec.chat.app.MyApp;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.login.present.LoginPresent;
import cn.brimetec.chat.app.utils.ActivityCollector;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.EditTextUtils;
import cn.brimetec.chat.app.utils.FilterUtils;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.widget.TextRatingBar;

import com.mingtai.wp.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号与安全界面
 */
@BindEventBus
public class AccountSecurityFragment extends BaseFragment {
    @BindView(R.id.back)
    ImageView mPhoneBack;
    @BindView(R.id.relative_pwd)
    View mRelativePwd;
    @BindView(R.id.text_user)
    TextView mTextUser;
    @BindView(R.id.text_logoff)
    TextView mTextLogOff;
    @BindView(R.id.text_time)
    TextView mTextTime;
    @BindView(R.id.text_gesture_startuse)
    TextView mTextGestureStartUse;
    @BindView(R.id.text_fingerprint_startuse)
    TextView mTextFingerprintStartUse;
    @BindView(R.id.relative_backlinetime)
    RelativeLayout mRelativebackLineTime;
    @BindView(R.id.relative_commonequipment)
    RelativeLayout mRelativeCommonequipment;
    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.text_phone_tip)
    TextView mTextPhoneTip;
    @BindView(R.id.relative_bind_phone)
    RelativeLayout mRelativeBindPhone;
    @BindView(R.id.relative_gesture_pwd)
    RelativeLayout mRelativeGesturePwd;
    @BindView(R.id.relative_fingerprint_pwd)
    RelativeLayout mRelativeFlingerprintPwd;
    @BindView(R.id.relative_font_size)
    RelativeLayout mRelativeFont;

    /**
     * Kept as a field so a second tap can see an open dialog and return, and so logingout can
     * dismiss it.
     */
    private Dialog mLogOffDialog;

    /**
     * The views below are looked up each time the bind-phone dialog is built
     * (setVerifyPhoneCodeView). The text watchers, the focus listener and the countdown all use
     * them.
     */
    private EditText mDialogEditPhone;
    private Button mDialogButtonSendCode;
    private EditText mDialogEditCode;
    private CountDownTimer mDialogCountDownTimer;
    private Button mButtonConfirm;
    private View mTextPhoneErrorTip;
    Dialog mBindPhoneDialog;
    /**
     * Static user snapshot set in newInstance; initView and the bind-phone confirm read the user
     * code and phone from it.
     */
    private static LoginBean.DataBean.UserBean user;

    private Dialog mFontDialog;

    /**
     * Also loads the current user from AppData into the static user field; this assumes
     * getUserData returns a record for the current phone.
     */
    public static AccountSecurityFragment newInstance(Bundle bundle) {
        AccountSecurityFragment fragment = new AccountSecurityFragment();
        fragment.setArguments(bundle);
        String currentPhone = AppData.get().getCurrentPhone();
        LoginBean userData = AppData.get().getUserData(currentPhone);
        user = userData.getData().getUser();
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRelativePwd.setOnClickListener(v -> {
            ActivityUtils.routeChangePwdActivity(mActivity);

        });
        // Masks the middle four digits of an 11-digit run, e.g. 13812345678 becomes 138****5678;
        // text without such a run is shown unchanged.
        mTextUser.setText(user.getUserCode().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        mTextLogOff.setOnClickListener(v -> showLogoffDialog());

        mRelativeGesturePwd.setOnClickListener(v -> {
            ActivityUtils.routeBiometricSettingActivity(mActivity, "手势密码登录");

        });
        mRelativeFlingerprintPwd.setOnClickListener(v -> {
            ActivityUtils.routeBiometricSettingActivity(mActivity, "指纹密码登录");

        });
        // The common-devices screen opens only when AppData has a cached phone name; otherwise a
        // short toast says there are none.
        mRelativeCommonequipment.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(AppData.get().getCachePhoneName())) {
                        ToastUtils.showShort(mActivity, "暂无常用设备");
                    } else {
                        ActivityUtils.routeCommonEquipmentActivity(mActivity);
                    }
                }
        );
        mRelativebackLineTime.setOnClickListener(v -> {
            ActivityUtils.routeBackLineTimeActivity(mActivity);
        });

        mTextTime.setText(AppData.get().getBackLineTimeString());
        // Passes null to the AppData getters and shows "已启用" or "未启用" from the boolean they
        // return.
        mTextGestureStartUse.setText(AppData.get().getGesture(null) ? "已启用" : "未启用");

        if (AppData.get().getFingerprint(null)) {
            mTextFingerprintStartUse.setText("已启用");
        } else {
            mTextFingerprintStartUse.setText("未启用");

        }
        // An empty phone switches the row to "绑定手机号" with the back arrow visible and makes the row
        // clickable to bind one. A set phone shows the masked number instead.
        String phone = user.getPhone();//手机号
        if (TextUtils.isEmpty(phone)) {
            mTextPhoneTip.setText("绑定手机号");
            mPhoneBack.setVisibility(View.VISIBLE);
        } else {
            mTextPhoneTip.setText("手机号");
            mPhoneBack.setVisibility(View.GONE);
        }
        // The phone tested here is the value captured when initView ran, not one re-read at click
        // time.
        mRelativeBindPhone.setOnClickListener(v -> {
            if (TextUtils.isEmpty(phone)) {
                showBindPhoneDialog();
            }
        });
        if (!TextUtils.isEmpty(phone)) {
            mTextPhone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }

        mRelativeFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontDialog();
            }
        });

    }

    /**
     * Opens the font-size dialog. The rating bar maps scale to step as step = (scale - 0.8) / 0.2,
     * and picking a step applies the new scale and relaunches this screen.
     */
    private void showFontDialog() {
        mFontDialog = new DialogHelper().init(mActivity, R.style.DialogTheme)
                .setCancelable(true)
                .setLayout(R.layout.dialog_font, DisplayUtil.getScreenWidth(mActivity) * 9 / 10, 0)
                .setGravity(Gravity.CENTER)
                .setView(view -> {
                    TextRatingBar bar = view.findViewById(R.id.ratingbar);
                    // The extra 0.1 keeps the int cast from landing one step low when the float
                    // arithmetic comes out just under a whole number: scale 1.0 gives
                    // (1.0+0.1-0.8)/0.2 = 1.5, so step 1, and scale 1.2 gives 2.5, so step 2.
                    bar.setRating((int) ((MyApp.fontScale + 0.1 - 0.8f) / 0.2));

                    bar.setOnRatingListener(rating -> {
                        Loger.e("123", "----onRating--------------");
                        // When setRatingTime() returns false the rating change is dropped with no
                        // font change and no relaunch.
                        if (!AppData.get().setRatingTime()) {
                            return;
                        }
                        // Inverse of the mapping above: step 0 gives 0.8, step 1 gives 1.0, step 2
                        // gives 1.2.
                        MyApp.setAppFontSize(0.8f + rating * 0.2f);
                        // Starts a new AccountSecurityActivity with custom transition animations
                        // and finishes the current one, so the screen is built again after the
                        // font scale changes.
                        Intent intent = new Intent(mActivity, AccountSecurityActivity.class);
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.font_activity_start_animal, R.anim.font_activity_out_animal);

                        mActivity.finish();


                    });
                }).get();
        mFontDialog.show();
    }

    /*
     * 显示注销dialog
     * */
    private void showLogoffDialog() {
        // Does nothing if the logoff dialog is already on screen, which stops repeated taps from
        // stacking dialogs.
        if (mLogOffDialog != null && mLogOffDialog.isShowing()) {
            return;
        }
        // Not cancelable, so the dialog only closes through its cancel or confirm buttons.
        mLogOffDialog = new DialogHelper().init(mActivity, R.style.DialogTheme)
                .setCancelable(false)
                .setLayout(R.layout.dialog_logoff, DisplayUtil.getScreenWidth(mActivity) * 9 / 10, 0)
                .setGravity(Gravity.CENTER)
                .setViewClick((view, viewId) -> {
                    switch (viewId) {
                        case R.id.button_cancel:
                            mLogOffDialog.dismiss();
                            break;
                        case R.id.button_confirm:
                            mLogOffDialog.dismiss();
                            // The server logout shows and hides the fragment's progress dialog
                            // through this callback. Local logout runs in both onSuccess and
                            // onFail, so a failed token clear never leaves the user signed in on
                            // the device.
                            LoginPresent.getInstance().loginOut(new ShowStatusCallBack<BaseBean>() {
                                @Override
                                public void showDialog(String desc) {
                                    showProgressDialog(desc);
                                }

                                @Override
                                public void disMissDialog() {
                                    cancelProgressDialog();
                                }

                                @Override
                                public void onSuccess(BaseBean data) {
                                    Loger.e("123", "清理token成功-----------");
                                    logingout();
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    Loger.e("123", "清理token失败-----------" + errorMsg);
                                    logingout();
                                }
                            });

                            break;
                    }
                });
        mLogOffDialog.show();
    }

    /**
     * Local logout order: set MyApp.checkPushDialog, finish every activity collected by
     * ActivityCollector, clear AppData's internal storage, route to login, dismiss the logoff
     * dialog, then call AppData.exitLogin.
     */
    final void logingout() {
        MyApp.checkPushDialog = true;
        ActivityCollector.finishAll();
        AppData.get().clearInternalStorage();
        ActivityUtils.routeLoginActivity(mActivity, true, true);

        mLogOffDialog.dismiss();
        AppData.get().exitLogin(mActivity);
    }

    /**
     * 绑定手机号dialog
     */
    private void showBindPhoneDialog() {
        // Bind-phone dialog. The send button requests an SMS code and starts the 60-second
        // countdown; the confirm button binds the typed phone and code, then updates the cache and
        // the row on success.
        mBindPhoneDialog = new DialogHelper().init(mActivity, R.style.DialogTheme)
                .setCancelable(true)
                .setLayout(R.layout.dialog_bind_phone, DisplayUtil.getScreenWidth(mActivity) * 9 / 10, 0)
                .setView(view -> setVerifyPhoneCodeView(view))
                .setGravity(Gravity.CENTER)
                .setViewClick((view, viewId) -> {
                    switch (viewId) {
                        case R.id.button_confirm:

                            //点击确定，已绑定过手机号则不再绑定
                            EditTextUtils.hideSoftInputkeyboard(mActivity);
                            // Confirm is refused with a toast when the user snapshot already has a
                            // phone.
                            String phoneUser = user.getPhone();
                            if (!TextUtils.isEmpty(phoneUser)) {
                                ToastUtils.showShort(mActivity, "您已经绑定手机号！");
                                return;
                            }
                            String userCode = user.getUserCode();
                            // Phone and code are trimmed before sending; the confirm button is
                            // only enabled by the watchers in setVerifyPhoneCodeView.
                            String phone = mDialogEditPhone.getText().toString().trim();
                            String code = mDialogEditCode.getText().toString().trim();
                            //绑定手机
                            LoginPresent.getInstance().bindPhone(userCode, phone, code, new ShowStatusCallBack<BaseBean>() {
                                @Override
                                public void showDialog(String desc) {
                                    ProgressUtils.showProgressDialog(mActivity, desc);
                                }

                                @Override
                                public void disMissDialog() {
                                    ProgressUtils.dismissProgressDialog();
                                }

                                @Override
                                public void onSuccess(BaseBean data) {
                                    //绑定手机成功
                                    LoginBean userData = AppData.get().getUserData(AppData.get().getCurrentPhone());
                                    // Writes the new phone into the cached user record and
                                    // refreshes the cache; the row then shows the number as typed,
                                    // hides the arrow and closes the dialog.
                                    userData.getData().getUser().setPhone(phone);
                                    AppData.get().refreshUserCache();
                                    ToastUtils.showShort(mActivity, "绑定成功！！");
                                    mTextPhone.setText(phone);
                                    mTextPhoneTip.setText("手机号");
                                    mPhoneBack.setVisibility(View.GONE);
                                    mBindPhoneDialog.dismiss();
                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    ToastUtils.showShort(mActivity, errorMsg);
                                }
                            });
                            break;
                        // Sends the trimmed phone from the dialog; the countdown starts only after
                        // the server confirms the code was sent, so a failed request leaves the
                        // button usable.
                        case R.id.button_send:
                            //请求验证码
                            LoginPresent.getInstance().getSmsCode(mDialogEditPhone.getText().toString().trim(), new RequestCallback<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean entity) {
                                    ToastUtils.showShort(mActivity, "验证码已发送");
                                    // A failure only shows the error toast and leaves the send
                                    // button as it was.
                                    initDialogTimer();

                                }

                                @Override
                                public void onFail(String errorMsg) {
                                    ToastUtils.showShort(mActivity, errorMsg);
                                }
                            });

                            break;


                    }

                });
        mBindPhoneDialog.show();
    }

    /**
     * 验证手机号的view
     */
    private void setVerifyPhoneCodeView(View view) {
        // Wires the dialog views. Confirm needs a legal code and a phone that passes phoneFilter.
        // Send needs only the phone check. The error tip appears only on focus loss with a
        // non-empty invalid phone.
        mDialogEditPhone = view.findViewById(R.id.edt_phone);
        mTextPhoneErrorTip = view.findViewById(R.id.text_phoneerror);
        mDialogEditCode = view.findViewById(R.id.edt_code);
        mDialogButtonSendCode = view.findViewById(R.id.button_send);
        mButtonConfirm = view.findViewById(R.id.button_confirm);
        // Re-checks both fields on each code edit, because confirm depends on the code and the
        // phone together.
        mDialogEditCode.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String code = editable.toString().trim();
                mButtonConfirm.setEnabled(FilterUtils.codeIsLegal(code) && FilterUtils.phoneFilter(mDialogEditPhone.getText().toString().trim()));
            }
        });
        // Clearing the phone disables confirm. The send button follows phoneFilter on every phone
        // edit.
        mDialogEditPhone.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    mButtonConfirm.setEnabled(false);
                }
                mDialogButtonSendCode.setEnabled(FilterUtils.phoneFilter(editable.toString()));

            }
        });
        // An empty phone on focus loss keeps the tip hidden, so leaving the field blank is not
        // flagged as an error.
        mDialogEditPhone.setOnFocusChangeListener((v, hasFocus) -> {
            //获得焦点时隐藏错误提示，失去焦点时校验手机号
            if (hasFocus) {
                mTextPhoneErrorTip.setVisibility(View.INVISIBLE);
            } else {
                String phone = mDialogEditPhone.getText().toString().trim();

                if (FilterUtils.phoneFilter(phone)) {
                    mTextPhoneErrorTip.setVisibility(View.INVISIBLE);
                } else {
                    if (TextUtils.isEmpty(mDialogEditPhone.getText().toString().trim())) {
                        mTextPhoneErrorTip.setVisibility(View.INVISIBLE);

                    } else {
                        mTextPhoneErrorTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /*
     * 验证码更新倒计时
     * */
    final void initDialogTimer() {
        // Counts down 60000 ms in 1000 ms ticks and labels the send button with the seconds left,
        // e.g. 59400 ms shows "59s".
        mDialogCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mDialogButtonSendCode.setText((int) millisUntilFinished / 1000 + "s");
                // The phone watcher can turn the send button back on during the countdown, so each
                // tick disables it again until onFinish.
                if (mDialogButtonSendCode.isEnabled()) {
                    mDialogButtonSendCode.setEnabled(false);
                }
            }

            // After 60 s the button is enabled again and relabeled "重新发送".
            @Override
            public void onFinish() {
                //完成后   恢复原来的样子
                mDialogButtonSendCode.setEnabled(true);
                mDialogButtonSendCode.setText("重新发送");
            }
        }.start();
    }

    /**
     * Updates the fingerprint label from AppData on the main thread after an OpenFingerprint
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openFingerprint(AppEvent.OpenFingerprint openFingerprint) {
        mTextFingerprintStartUse.setText(AppData.get().getFingerprint(null) ? "已启用" : "未启用");
    }

    /**
     * 4320 shows "长期在线" and 0 shows "未启用"; any other value shows minutes, e.g. 30 becomes "30分钟".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setbackLineTime(AppEvent.SetBackLineTime setBackLineTime) {
        if (setBackLineTime.getTime() == 4320) {
            mTextTime.setText("长期在线");

        } else if (setBackLineTime.getTime() == 0) {
            mTextTime.setText("未启用");
        } else {
            mTextTime.setText(setBackLineTime.getTime() + "分钟");
        }
    }

    /**
     * Takes the gesture state from the event itself rather than re-reading AppData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGesturepwd(AppEvent.SetGesturePwd setGesturePwd) {
        mTextGestureStartUse.setText(setGesturePwd.isOpen() ? "已启用" : "未启用");

    }


    /**
     * Cancels a running countdown so its ticks stop touching the send button after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (mDialogCountDownTimer != null) {
            mDialogCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_accountsecurity;
    }

}
