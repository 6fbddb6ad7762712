/*
 * Runs the app's login screen, from splash to main screen. setNormal plays a splash that reveals
 * the children of mLinearView one by one, then fades out and shows the right login panel:
 * password, SMS code, gesture or biometric. It also starts an automatic login when the app came
 * back from the background within the allowed time. Password, gesture and biometric logins first
 * fetch the institution list through selectInstitution; SMS-code login skips that step. login()
 * then sends either loginByCode or login, choosing by the shared mCodeLogin flag. On success,
 * routeHomeActivity signs in to the chat service and opens MainActivity. The mPhoneLegal,
 * mPwdLegal and mCodeLegal flags are shared by the text watchers and decide whether the login
 * button is enabled.
 */
package cn.brimetec.chat.app.login.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.AppService;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.Config;
import cn.brimetec.chat.app.bean.InstitutionBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.bean.LoginInstitutionBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.login.present.LoginPresent;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.usercenter.adapter.InstitutionListAdapter;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.EditTextUtils;
import cn.brimetec.chat.app.utils.FilterUtils;
import cn.brimetec.chat.app.utils.LockPatternUtil;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.PasswordUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.widget.LockPatternView;
import cn.brimetec.chat.kit.ChatManagerHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mingtai.wp.R;

import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is registered on the event bus so that clearPwdEdit can reset the form. It also
 * serves as the RequestCallback for the SMS-code request sent by getCodeRequest, so its onSuccess
 * and onFail report only on sending the code.
 */
@BindEventBus
public class LoginActivity extends BaseActivity implements RequestCallback<BaseBean> {
    /**
     * Time in milliseconds that a wrong gesture stays on screen in error mode before the pattern
     * view clears it.
     */
    private static final long DELAYTIME = 600L;
    @BindView(R.id.relative)
    RelativeLayout mRelativeImage;
    @BindView(R.id.edt_phone)
    EditText mEditPhone;
    @BindView(R.id.text_phoneerror)
    TextView mTextPhoneErrorTip;
    @BindView(R.id.button_send)
    Button mButtonSend;
    @BindView(R.id.image_close)
    ImageView mImageClose;
    @BindView(R.id.edt_code)
    EditText mEditCode;
    @BindView(R.id.text_codeerror)
    TextView mTextCodeErrorTip;
    @BindView(R.id.button_login)
    TextView mButtonLogin;
    @BindView(R.id.linear_bottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.linear_code)
    LinearLayout mLinearCode;
    @BindView(R.id.layout_login)
    View mViewLogin;
    @BindView(R.id.linear_pwd_code_login)
    View mLayoutPwdCodeLogin;
    @BindView(R.id.linear_password)
    LinearLayout mLinearPwd;
    @BindView(R.id.frame_goneshow)
    FrameLayout mFrameGoneShow;
    @BindView(R.id.edt_password)
    EditText mEditPwd;
    @BindView(R.id.image_gone)
    ImageView mImageNewPwdTwoGone;
    @BindView(R.id.image_show)
    ImageView mImageNewPwdTwoShow;
    @BindView(R.id.button_other_login)
    Button mButtonOtherLogin;
    @BindView(R.id.text_forgetpwd)
    TextView mTextForgetPwd;
    @BindView(R.id.button_switchingusers)
    Button mButtonSwitchingUsers;
    @BindView(R.id.linear_view)
    LinearLayout mLinearView;
    @BindView(R.id.view_1)
    View mView1;
    @BindView(R.id.view_2)
    View mView2;
    @BindView(R.id.view_3)
    View mView3;
    @BindView(R.id.linear_checkbox)
    LinearLayout mLinearCheckBox;
    @BindView(R.id.linear_gesture)
    View mViewVerifyGesture;
    @BindView(R.id.lockPatternView)
    LockPatternView mLockPatternView;
    @BindView(R.id.text_gesture_tip)
    TextView mTextGestureTip;
    @BindView(R.id.linear_switchinguser)
    LinearLayout mLinearSwitchingUser;
    @BindView(R.id.text_switching_loginmode)
    TextView mTextSwitchLogiMode;
    @BindView(R.id.text_pwderror)
    TextView mTextPwdError;
    @BindView(R.id.image)
    ImageView mImageLogo;
    /**
     * Filled in from the stored user's remember flag in setNormal; its checked state is passed to
     * the password login request as the remember argument.
     */
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    /**
     * 按下返回键退出登录
     */
    private boolean mIsExitLogin;
    /**
     * 账号密码验证
     */
    private boolean mLoginVerify;
    /**
     * 上次按下返回键的时间
     */
    private long mExitTime;
    /**
     * Holds the splash reveal timer first; initTimer later puts the send-code countdown in this
     * field. onDestroy cancels whichever timer the field holds at that point.
     */
    private CountDownTimer mCountDownTimer;

    private int requestcode = 110;
    /**
     * Seconds in the send-code countdown; both timers multiply it by 1000, so 60 gives a 60000 ms
     * countdown that ticks every second.
     */
    private final int mSendCodeTime = 60;

    /**
     * Splash reveal length in seconds; setNormal turns it into (long)(1000 * 1.6) = 1600 ms, with
     * a tick every 500 ms.
     */
    private final float mAnimationTime = 1.6f;
    /**
     * True means SMS-code mode: the text of mEditCode is sent as the password argument of
     * loginByCode, and the institution lookup is skipped. False means password mode.
     */
    private boolean mCodeLogin = false;
    /**
     * True means the password is currently masked, so the next click on mFrameGoneShow will show
     * it; the click handler flips the flag after every toggle.
     */
    private boolean mPwdInputShow = true;
    //弹出框内的组件
    private Button mDialogButtonSendCode;
    private EditText mDialogEditCode;
    private Button mDialogSetPwdButtonCommit;
    private EditText mEditSetPwdOne;
    private EditText mEditSetPwdTwo;
    //公共弹框
    private Dialog mCommonDeviceDialog;
    private Dialog mSetPwdDialog;
    //也登录弹出框查看其他登录方式
    private Dialog mOtherLoginDialog;
    /**
     * These views are looked up once, when the other-login dialog is first built;
     * showOtherLoginDialog then sets their visibility again before every show.
     */
    private View otherLoginDialogtvGesture;
    private View otherLoginDialogviewGesture;
    private View otherLoginDialogSwitchUser;
    private View otherLoginDialogTVPhonePwd;
    //弹出框
    private CountDownTimer mDialogCountDownTimer;
    //指纹回调在主线程执行
    private Handler handler = new Handler();
    /**
     * The no-argument Handler is tied to the looper of the thread that creates the activity. This
     * executor therefore runs the BiometricPrompt callbacks on that thread, where they can touch
     * views.
     */
    private Executor executor = (runnable) -> handler.post(runnable);
    /**
     * mPwdLegal means the password box is not empty, mPhoneLegal means the phone box is not empty,
     * and mCodeLegal means the code has at least six characters. The watchers combine these flags
     * to enable mButtonLogin.
     */
    private boolean mPwdLegal = false;
    private boolean mPhoneLegal = false;
    private boolean mCodeLegal = false;
    private boolean mSetPwdOneLegal = false;
    private boolean mSetPwdTwoLegal = false;
    /**
     * Filled by a successful institution query. The selection dialog's adapter and its click
     * handler both index into this list by position, so the two must stay the same list.
     */
    private List<InstitutionBean> institutionData;
    /**
     * setLoginView overwrites it with ActivityUtils.checkLoginMode(). The values compared against
     * it are code, pwd, fingerprint, gesture and fingerprint_gesture.
     */
    private String mLoginMode = "";
    /**
     * Index of the next child of mLinearView that the splash timer will make visible; a null child
     * past the end is skipped, but the index still grows.
     */
    private int count = 0;
    /**
     * Makes onAnimationEnd act only once, so the login view is never set up twice and auto login
     * never fires twice.
     */
    private boolean animationEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the stored logged-in flag as soon as the login screen is created.
        AppData.get().setLogin(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mLoginMode = intent.getStringExtra("key_login_mode");
        // Defaults: verification is on unless the intent turns it off, and the screen is not
        // treated as an explicit logout unless the intent says so.
        mLoginVerify = intent.getBooleanExtra("key_login_verify", true);
        mIsExitLogin = intent.getBooleanExtra("key_is_exit_login", false);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String inBackgoundTimeStr = AppData.get().getInBackgoundTime();
        int time = AppData.get().getBackLineTimeIntSetting();
        // No recorded background time, or a timeout setting of 0 or -1, means no automatic login,
        // so the normal flow runs.
        if (TextUtils.isEmpty(inBackgoundTimeStr) || time == 0 || time == -1) {
            setNormal(false);
            return;
        }

        long curent = System.currentTimeMillis();
        // Long.parseLong throws if the stored time is not numeric. The setting is treated as
        // minutes: with time = 5 the limit is 300000 ms, so six minutes away gives the normal
        // login and two minutes away gives an automatic login. A current time earlier than
        // backTime does not count as expired.
        long backTime = Long.parseLong(inBackgoundTimeStr);
        if ((curent > backTime && (curent - backTime) > time * 60 * 1000) || TextUtils.isEmpty(AppData.get().getLastTimeLoginParentCode())) {
            Loger.e("123", "------------------------走正常的登录逻辑");
            setNormal(false);
        } else {
            Loger.e("123", "------------------------自动登录");
            setNormal(true);
        }
    }

    /**
     * Plays the splash, fills in the last used account and sets up all the input listeners. When
     * the splash animation ends, it calls setLoginView and, for an automatic login, login(null,
     * null, null, true), which logs in with the stored credentials.
     */
    private void setNormal(boolean isAutoLogin) {
        Loger.e("123", "setNormal=====================");
        // If the intent marked this screen as an explicit logout, automatic login is turned off
        // even when the timeout check allowed it.
        isAutoLogin = isAutoLogin && mIsExitLogin ? false : isAutoLogin;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_out);
        boolean finalIsAutoLogin = isAutoLogin;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Loger.e("123", "onAnimationEnd=====================");
                if (animationEnd) {
                    return;
                }
                animationEnd = true;
                mRelativeImage.setVisibility(View.GONE);
                mRelativeImage.clearAnimation();
                // The panel has to be chosen before the automatic login starts, because login()
                // reads mCodeLogin, which the code below sets from the stored account.
                setLoginView(finalIsAutoLogin);
                if (finalIsAutoLogin) {
                    login(null, null, null, true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Each tick makes one more row of mLinearView visible. When the countdown finishes, it
        // starts the fade-out animation whose end handler is defined above.
        mCountDownTimer = new CountDownTimer((long) (1000 * mAnimationTime), 500) { //1000 * mAnimationTime 是要执行的总时间 500是倒计时间隔

            @Override
            public void onTick(long millisUntilFinished) {
                View childAt = mLinearView.getChildAt(count);
                if (childAt != null) {
                    childAt.setVisibility(View.VISIBLE);
                }
                count++;
            }

            @Override
            public void onFinish() {
                mRelativeImage.startAnimation(animation);
            }
        };
        // The reveal starts after a one-second delay, so the fade-out begins roughly 2.6 s after
        // setup.
        new Handler().postDelayed(() -> {
            mCountDownTimer.start();
        }, 1000);

        String lastTimeLoginCode = AppData.get().getLastTimeLoginParentCode();
        AppData.get().getCurrentPhone();
        if (!TextUtils.isEmpty(lastTimeLoginCode)) {
            // A stored account without a saved password opens in SMS-code mode with the code field
            // shown; otherwise the password field is shown.
            if (!AppData.get().getLastTimeLoginPwdState()) {
                mCodeLogin = true;
                //没密码
                mLayoutPwdCodeLogin.setVisibility(View.VISIBLE);
                mLinearPwd.setVisibility(View.GONE);
                mLinearCode.setVisibility(View.VISIBLE);
                mButtonSwitchingUsers.setVisibility(View.GONE);
                mTextForgetPwd.setVisibility(View.VISIBLE);
            } else {
                mCodeLogin = false;
                mLayoutPwdCodeLogin.setVisibility(View.GONE);
                mLinearPwd.setVisibility(View.VISIBLE);
                mLinearCode.setVisibility(View.GONE);
                mButtonSwitchingUsers.setVisibility(View.GONE);
                mTextForgetPwd.setVisibility(View.VISIBLE);
            }
            mButtonLogin.setEnabled(false);
            mButtonSend.setEnabled(true);
            mEditPhone.setText(lastTimeLoginCode);
            mImageClose.setVisibility(View.VISIBLE);
            // For a non-empty last code, the stored bean and its data must exist, because they are
            // dereferenced without a null check.
            LoginBean loginBean = AppData.get().getUserData(lastTimeLoginCode);

            LoginBean.DataBean.UserBean user = loginBean.getData().getUser();
            // The password is filled in only when the stored user chose to remember it, and only
            // then is the login button enabled straight away.
            if (user != null && user.isRemeberPwd()) {
                mCheckBox.setChecked(true);
                mEditPwd.setText(user.getPwd());
                mPwdLegal = true;
                mButtonLogin.setEnabled(true);
            }else{
                mCheckBox.setChecked(false);
                mEditPwd.setText("");
                mPwdLegal = false;
                mButtonLogin.setEnabled(false);
            }
        }

        mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // Cancels any pending clear of a previous wrong pattern, so the new stroke isn't
                // wiped halfway through.
                mLockPatternView.removePostClearPatternRunnable();
            }

            @Override
            public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                if (pattern != null) {
                    // Compares the drawn pattern with the stored gesture bytes of the last
                    // logged-in account. A match leads to login through updateStatus(CORRECT).
                    if (LockPatternUtil.checkPattern(pattern, AppData.get().getGustureByte(AppData.get().getLastTimeLoginParentCode()))) {
                        updateStatus(Status.CORRECT);
                    } else {
                        updateStatus(Status.ERROR);
                    }
                }
            }
        });

        //手机号
        mEditPhone.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty phone box hides the clear icon and marks the phone as missing. The
                // send-code button follows the phone flag alone, while the login button needs the
                // password flag as well.
                if (TextUtils.isEmpty(s.toString())) {
                    mImageClose.setVisibility(View.INVISIBLE);
                    mButtonLogin.setEnabled(false);
                    mPhoneLegal = false;
                } else {
                    mImageClose.setVisibility(View.VISIBLE);
                    mPhoneLegal = true;
                }
                mButtonLogin.setEnabled(mPhoneLegal && mPwdLegal ? true : false);
                mButtonSend.setEnabled(mPhoneLegal);
            }
        });
        // On focus the phone error hint is hidden. On losing focus it is shown only when the box
        // is not empty and FilterUtils.phoneIsLegal rejects it.
        mEditPhone.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mTextPhoneErrorTip.setVisibility(View.INVISIBLE);
            } else {
                //失去焦点
                boolean phoneIsLegal = FilterUtils.phoneIsLegal(mEditPhone.getText().toString().trim());
                if (phoneIsLegal) {
                    mTextPhoneErrorTip.setVisibility(View.INVISIBLE);
                } else {
                    if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
                        mTextPhoneErrorTip.setVisibility(View.INVISIBLE);
                        return;
                    }
                    mTextPhoneErrorTip.setVisibility(View.VISIBLE);
                }
            }
        });
        mImageClose.setOnClickListener(view -> {
            // Clearing both boxes fires their watchers, which reset the legality flags and disable
            // the login button.
            mEditPhone.setText("");
            mEditPwd.setText("");
        });
        mFrameGoneShow.setOnClickListener(view -> {
            if (mPwdInputShow) {
                //显示密码
                mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mImageNewPwdTwoGone.setVisibility(View.GONE);
                mImageNewPwdTwoShow.setVisibility(View.VISIBLE);
            } else {
                //隐藏密码
                mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mImageNewPwdTwoGone.setVisibility(View.VISIBLE);
                mImageNewPwdTwoShow.setVisibility(View.GONE);
            }
            //调整光标
            String etContent = mEditPwd.getText().toString();
            if (!TextUtils.isEmpty(etContent)) {
                mEditPwd.setSelection(etContent.length());
            }
            mPwdInputShow = !mPwdInputShow;
        });

        //密码
        mEditPwd.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断是否匹配空格
                if (s.toString().contains(" ")) {
                    //包含空格
                    String[] parts = s.toString().split(" ");
                    String noSpaces = "";
                    for (int j = 0; j < parts.length; j++) {
                        noSpaces += parts[j];
                    }
                    mEditPwd.setText(noSpaces);
                    mEditPwd.setSelection(noSpaces.length());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                mPwdLegal = TextUtils.isEmpty(content) ? false : true;
                // The ternary binds more loosely than &&, so this reads isEmpty(phone) ? false :
                // (true && mPwdLegal). The button is enabled only when both the phone and the
                // password are non-empty.
                mButtonLogin.setEnabled(TextUtils.isEmpty(mEditPhone.getText()) ? false : true && mPwdLegal);
            }
        });
        // Sets limits on the password box, passing 20 as the length.
        EditTextUtils.setEditTextInhibitInputSpaChat(mEditPwd, 20);
        // On losing focus, the password error is shown only for non-empty input that
        // FilterUtils.pwdIsLegal rejects.
        mEditPwd.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                //获取焦点
                mTextPwdError.setVisibility(View.INVISIBLE);
            } else {
                //失去焦点
                if (TextUtils.isEmpty(mEditPwd.getText().toString().trim())) {
                    mTextPwdError.setVisibility(View.INVISIBLE);
                    return;
                }
                boolean pwdIsLegal = FilterUtils.pwdIsLegal(mEditPwd.getText().toString().trim());
                if (pwdIsLegal) {
                    mTextPwdError.setVisibility(View.INVISIBLE);
                } else {
                    mTextPwdError.setVisibility(View.VISIBLE);
                }
            }
        });
        mEditCode.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String currentStr = s.toString();
                // A code shorter than six characters is not accepted: "12345" gives false and
                // "123456" gives true. The login button is also enabled only in code mode.
                mCodeLegal = (TextUtils.isEmpty(currentStr) || currentStr.length() < 6) ? false : true;
                mPhoneLegal = true;
                mButtonLogin.setEnabled(mCodeLegal && mCodeLogin && mPhoneLegal ? true : false);
            }
        });
        // Same focus rule as the phone box: an empty code hides the hint, and a non-empty code
        // that fails FilterUtils.codeIsLegal shows it.
        mEditCode.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mTextCodeErrorTip.setVisibility(View.INVISIBLE);
            } else {
                //失去焦点
                String trim = mEditCode.getText().toString().trim();
                boolean codeIsLegal = FilterUtils.codeIsLegal(trim);
                if (codeIsLegal) {
                    mTextCodeErrorTip.setVisibility(View.INVISIBLE);
                } else {
                    if (TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
                        mTextCodeErrorTip.setVisibility(View.INVISIBLE);
                        return;
                    }
                    mTextCodeErrorTip.setVisibility(View.VISIBLE);
                }
            }
        });
        // Hides the keyboard before the request so the progress dialog and toasts aren't covered.
        mButtonLogin.setOnClickListener(view -> {
            EditTextUtils.hideSoftInputkeyboard(LoginActivity.this);
            loginRequest();
        });
        mButtonSend.setOnClickListener(this::clickSendCodeButton);
        mButtonSwitchingUsers.setOnClickListener(this::clickAccountPwdLogin);
        //忘记密码
        mTextForgetPwd.setOnClickListener(view -> {
            ActivityUtils.routeForgetPwdActivity(LoginActivity.this);
        });
        mButtonOtherLogin.setOnClickListener(view -> showOtherLoginDialog());
        // Sets code mode first so that clickAccountPwdLogin takes its switching branch, shows the
        // password fields and flips the flag back to password mode.
        mLinearSwitchingUser.setOnClickListener(view -> {
            mCodeLogin = true;
            mEditPhone.setText("");
            clickAccountPwdLogin(null);
        });
        mTextSwitchLogiMode.setOnClickListener(view -> showOtherLoginDialog());
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });
    }

    /**
     * Chooses which panel to show from the stored login mode. Gesture and biometric panels are
     * offered only when verification is on and the password was not changed. During an automatic
     * login those branches are skipped, so a gesture or fingerprint mode falls to the last branch
     * and shows the phone panel while login() runs. When verification is off, the password box is
     * emptied and its flag cleared.
     */
    private void setLoginView(boolean isAutoLogin) {
        mLoginMode = ActivityUtils.checkLoginMode();
        if (mLoginVerify && !AppData.get().getChangedPwd()) {
            //手势、指纹、默认
            if (mLoginMode.equals("code") || mLoginMode.equals("pwd")) {
                mLayoutPwdCodeLogin.setVisibility(View.VISIBLE);
                mViewVerifyGesture.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.GONE);
                mButtonSwitchingUsers.setVisibility(View.GONE);
                mButtonOtherLogin.setVisibility(View.GONE);

                mLinearCode.setVisibility(View.GONE);
                mLinearPwd.setVisibility(View.VISIBLE);
            } else if (!isAutoLogin && mLoginMode.equals("fingerprint")) {
                //gone手势
                mLayoutPwdCodeLogin.setVisibility(View.VISIBLE);
                mViewVerifyGesture.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.GONE);
                // Starts the biometric prompt at once; the phone panel stays underneath in case
                // the user cancels.
                checkBiometric();
                mButtonSwitchingUsers.setVisibility(View.GONE);
                mButtonOtherLogin.setVisibility(View.VISIBLE);
            } else if (!isAutoLogin && mLoginMode.equals("gesture")) {
                //手势
                mLayoutPwdCodeLogin.setVisibility(View.GONE);
                mViewVerifyGesture.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.VISIBLE);
                mButtonSwitchingUsers.setVisibility(View.GONE);
                mButtonOtherLogin.setVisibility(View.VISIBLE);
            } else if (!isAutoLogin && mLoginMode.equals("fingerprint_gesture")) {
                //gone默认
                mLayoutPwdCodeLogin.setVisibility(View.GONE);
                mViewVerifyGesture.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.VISIBLE);
                checkBiometric();
                mButtonSwitchingUsers.setVisibility(View.GONE);
                mButtonOtherLogin.setVisibility(View.VISIBLE);
            } else {
                mLayoutPwdCodeLogin.setVisibility(View.VISIBLE);
                mViewVerifyGesture.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.GONE);
                mButtonSwitchingUsers.setVisibility(View.GONE);
                mButtonOtherLogin.setVisibility(View.GONE);
            }
        } else {
            mLayoutPwdCodeLogin.setVisibility(View.VISIBLE);
            mViewVerifyGesture.setVisibility(View.GONE);
            mLinearBottom.setVisibility(View.GONE);
            mButtonSwitchingUsers.setVisibility(View.GONE);
            mButtonOtherLogin.setVisibility(View.GONE);

            mEditPwd.setText("");
            mPwdLegal = false;
        }
    }

    /**
     * Builds the bottom sheet of other login methods the first time it is needed and reuses it
     * afterwards. Whether the fingerprint entry shows is fixed when the sheet is built; the other
     * entries are set again before each show. Clicking any entry carries out its action and then
     * dismisses the sheet.
     */
    private void showOtherLoginDialog() {
        if (mOtherLoginDialog == null) {
            mOtherLoginDialog = new DialogHelper()
                    .init(this, R.style.DialogTheme)
                    .setCancelable(true)
                    .setLayout(R.layout.dialog_other_login, -1, 0)
                    .setGravity(Gravity.BOTTOM)
                    .setView(view -> {
                        TextView tvFinger = view.findViewById(R.id.tv_fingerprint);
                        View vFinger = view.findViewById(R.id.v_fingerprint);
                        tvFinger.setVisibility(AppData.get().getFingerprint(AppData.get().getLastTimeLoginParentCode()) ? View.VISIBLE : View.GONE);
                        vFinger.setVisibility(AppData.get().getFingerprint(AppData.get().getLastTimeLoginParentCode()) ? View.VISIBLE : View.GONE);
                        otherLoginDialogtvGesture = view.findViewById(R.id.tv_gesture);
                        otherLoginDialogviewGesture = view.findViewById(R.id.v_gesture);
                        otherLoginDialogSwitchUser = view.findViewById(R.id.tv_switchingusers);
                        otherLoginDialogTVPhonePwd = view.findViewById(R.id.tv_phonepwd);
                    })
                    .setViewClick((view, viewId) -> {
                        switch (viewId) {
                            case R.id.tv_fingerprint:
                                checkBiometric();
                                break;
                            case R.id.tv_gesture:
                                mLinearBottom.setVisibility(View.VISIBLE);
                                mViewVerifyGesture.setVisibility(View.VISIBLE);
                                mLayoutPwdCodeLogin.setVisibility(View.GONE);
                                mTextGestureTip.setVisibility(View.VISIBLE);
                                break;
                            case R.id.tv_phonepwd:
                                mLinearBottom.setVisibility(View.GONE);
                                mViewVerifyGesture.setVisibility(View.GONE);
                                mLayoutPwdCodeLogin.setVisibility(View.VISIBLE);
                                mTextCodeErrorTip.setVisibility(View.GONE);
                                break;
                            case R.id.tv_switchingusers:
                                mCodeLogin = true;
                                mEditPhone.setText("");
                                clickAccountPwdLogin(null);
                                break;
                        }
                        mOtherLoginDialog.dismiss();

                    });
        }
        // While the gesture panel is showing, the sheet offers only a way back to phone or
        // password login; otherwise it offers gesture login (if the account has one) and switching
        // users.
        if (mViewVerifyGesture.getVisibility() == View.VISIBLE) {
            otherLoginDialogtvGesture.setVisibility(View.GONE);
            otherLoginDialogviewGesture.setVisibility(View.GONE);
            otherLoginDialogSwitchUser.setVisibility(View.GONE);
            otherLoginDialogTVPhonePwd.setVisibility(View.VISIBLE);
        } else {
            otherLoginDialogtvGesture.setVisibility(AppData.get().getGesture(
                    AppData.get().getLastTimeLoginParentCode()) ? View.VISIBLE : View.GONE);
            otherLoginDialogviewGesture.setVisibility(AppData.get().getGesture(
                    AppData.get().getLastTimeLoginParentCode()) ? View.VISIBLE : View.GONE);
            otherLoginDialogSwitchUser.setVisibility(View.VISIBLE);
            otherLoginDialogTVPhonePwd.setVisibility(View.GONE);
        }
        mOtherLoginDialog.show();
    }

    @SuppressLint("ResourceAsColor")
    private void updateStatus(Status status) {
        mTextGestureTip.setText(status.strId);
        mTextGestureTip.setTextColor(getResources().getColor(status.colorId));
        switch (status) {
            case DEFAULT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                mLockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                mLockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                Toast.makeText(this, "验证成功", Toast.LENGTH_SHORT).show();
                selectInstitution(null, null);
                break;
            default:
                break;
        }

    }


    /**手势密码的枚举类型*/
    private enum Status {

        /**
         * Each state pairs the string resource and the colour resource used for the gesture hint
         * in updateStatus.
         */
        DEFAULT(R.string.gesture_default, R.color.grey_a5a5a5),
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        CORRECT(R.string.gesture_correct, R.color.grey_a5a5a5);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;


    }

    // 指纹
    private void checkBiometric() {

        // Only BIOMETRIC_SUCCESS opens the prompt; the other results are only logged, so the user
        // stays on the current panel.
        int result = BiometricManager.from(this).canAuthenticate();
        switch (result) {
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Loger.e("123", "生物识别功能当前不可用。");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Loger.e("123", "用户没有录入生物识别数据。");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Loger.e("123", "该设备上没有搭载可用的生物特征功能。");
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:

                Loger.e("123", "应用可以进行生物识别技术进行身份验证。");

                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        //允许使用设备凭据
                        .setDeviceCredentialAllowed(true)
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                        .setTitle("请触摸指纹传感器")
                        .setNegativeButtonText("取消")
                        .build();
                BiometricPrompt biometricPrompt = new BiometricPrompt(
                        this,
                        executor,
                        new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(
                                    int errorCode,
                                    @NonNull CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);
                                // Cancelling with the negative button shows one message; every
                                // other error shows a generic device message.
                                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                                    ToastUtils.showShort(LoginActivity.this, "取消指纹验证");
                                } else {
                                    ToastUtils.showShort(LoginActivity.this, "设备未准备好！！");
                                }
                            }

                            @Override
                            public void onAuthenticationSucceeded(
                                    @NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);
                                result.getCryptoObject();
                                ToastUtils.showShort(LoginActivity.this, "指纹认证成功！！");
                                // A successful scan logs in the same way as a correct gesture: it
                                // passes null to selectInstitution, which loads the stored
                                // account.
                                selectInstitution(null, null);
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                // This fires for a single rejected attempt; the prompt stays open
                                // for another try.
                                ToastUtils.showShort(LoginActivity.this, "指纹认证失败！！");
                            }
                        });
                biometricPrompt.authenticate(promptInfo);
                break;
        }

    }

    /**
     * Sends the login request. With null userCode and pwd it uses the stored last account: the
     * parent code, the user code and the decoded stored password. If decoding throws, the stored
     * string is sent unchanged. On success it saves any JSON config from user_expand under the
     * current phone, then goes home. If no common-device name is cached yet, it registers this
     * device first and goes home from that callback.
     */
    private void login(String parentUserCode, String userCode, String pwd, boolean originLoginCheck) {
        if (TextUtils.isEmpty(userCode) && TextUtils.isEmpty(pwd)) {
            String lastTimeLoginCode = AppData.get().getLastTimeLoginParentCode();
            parentUserCode = lastTimeLoginCode;
            //组装 数据
            LoginBean loginBean = AppData.get().getUserData(lastTimeLoginCode);
            LoginBean.DataBean.UserBean user = loginBean.getData().getUser();
            userCode = user.getUserCode();
            pwd = user.getPassword();
            // Stops before any request when the stored record has no user code or password, and
            // asks the user to log in by hand.
            if (TextUtils.isEmpty(userCode) || TextUtils.isEmpty(pwd)) {
                ToastUtils.showShort(this, "登录信息失效，请使用账号密码登录！！");
                return;
            }
            try {
                pwd = PasswordUtils.decode(pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ShowStatusCallBack<LoginBean> callback = new ShowStatusCallBack<LoginBean>() {
            @Override
            public void showDialog(String hint) {
                showProgressDialog(hint);
            }

            @Override
            public void disMissDialog() {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                LoginBean.DataBean.UserExpandBean userExpandBean = loginBean.getData().getUser_expand();
                if (userExpandBean != null) {
                    String otherConfig = userExpandBean.getOtherConfig();
                    if (!TextUtils.isEmpty(otherConfig)) {
                        Config config = new Gson().fromJson(otherConfig, Config.class);
                        AppData.get().saveConfig(AppData.get().getCurrentPhone(), config);
                    }
                }
                Loger.e("123", "------------yqLogin的success------------登录成功");
                if (TextUtils.isEmpty(AppData.get().getCachePhoneName())) {
                    setCommonPhone(loginBean.getData().getUser().getUserId(), AppData.get().setPhoneMsg(), true);
                } else {
                    routeHomeActivity(loginBean.getData().getUser().getUserCode());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(LoginActivity.this, errorMsg);
            }
        };
        if (mCodeLogin) {
            //验证码登录：pwd 为短信验证码
            LoginPresent.getInstance().loginByCode(userCode, pwd, callback);
        } else {
            // The parent code identifies the account, and userCode is the institution user picked
            // in selectInstitution; for a direct password login both are the phone number.
            LoginPresent.getInstance().login(parentUserCode, userCode, pwd, mCheckBox.isChecked(), callback);
        }
    }

    /**
     * Checks the phone before sending: an empty number and a number rejected by phoneFilter each
     * show the hint and stop. Otherwise the button shows "60s" and is disabled, and the countdown
     * starts before the request. A failed send therefore still waits out the countdown.
     */
    private void clickSendCodeButton(View view) {
        EditTextUtils.hideSoftInputkeyboard(LoginActivity.this);
        String phoneNum = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort(this, "手机号码不能为空！！");
            mTextPhoneErrorTip.setVisibility(View.VISIBLE);
            return;
        } else if (!FilterUtils.phoneFilter(phoneNum)) {
            ToastUtils.showShort(this, "无效的手机号码！！");
            mTextPhoneErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        mTextPhoneErrorTip.setVisibility(View.INVISIBLE);
        mButtonSend.setText(mSendCodeTime + "s");
        mButtonSend.setEnabled(false);
        initTimer();
        getCodeRequest();
    }

    /**
     * 获取验证码
     */
    private void getCodeRequest() {
        String phoneNum = mEditPhone.getText().toString().trim();
        LoginPresent.getInstance().getPhoneCode(phoneNum, this);
    }

    /**
     * 账号密码登录
     */
    private void loginRequest() {
        String phoneNum = mEditPhone.getText().toString().trim();
        String code = mEditCode.getText().toString().trim();
        String pwd = mEditPwd.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort(this, "请输入手机号码！！");
            mTextPhoneErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        mTextPhoneErrorTip.setVisibility(View.INVISIBLE);
        if (mCodeLogin) {
            login(phoneNum, phoneNum, code, false);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(this, "请输入密码！！");
            return;
        }
        selectInstitution(phoneNum, pwd);
    }

    /**
     * Saves the device config on the server. With toHome true, success opens the main screen and
     * failure shows the error; with false, both outcomes are only logged.
     */
    private void setCommonPhone(int userId, String otherConfig, boolean toHome) {
        LoginPresent.getInstance().saveConfig(userId, otherConfig, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                //设置成功
                Loger.e("123", "设置常用设备成功-----------" + AppData.get().getCachePhoneName());
                if (toHome) {
                    routeHomeActivity(AppData.get().getCurrentPhone());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                Loger.e("123", "设置常用设备失败-----------");
                if (toHome) {
                    ToastUtils.showShort(LoginActivity.this, errorMsg);
                }
            }
        });
    }

    private void initTimer() {
        mCountDownTimer = new CountDownTimer(mSendCodeTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, for example 59980 ms becomes 59980 / 1000
                // = 59, shown as "59s".
                mButtonSend.setText((int) millisUntilFinished / 1000 + "s");
                mButtonSend.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mButtonSend.setEnabled(true);
                mButtonSend.setText("重新发送");
            }
        }.start();
    }

    /**
     * Same countdown as initTimer, for the send-code button inside a dialog. mDialogButtonSendCode
     * must be assigned before this is called, since every tick dereferences it.
     */
    private void initDialogTimer() {
        mDialogCountDownTimer = new CountDownTimer(mSendCodeTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mDialogButtonSendCode.setText((int) millisUntilFinished / 1000 + "s");
                if (mDialogButtonSendCode.isEnabled()) {
                    mDialogButtonSendCode.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                mDialogButtonSendCode.setEnabled(true);
                mDialogButtonSendCode.setText("重新发送");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mDialogCountDownTimer != null) {
            mDialogCountDownTimer.cancel();
        }

        if (mCommonDeviceDialog != null) {
            mCommonDeviceDialog.dismiss();
        }

        if (mSetPwdDialog != null) {
            mSetPwdDialog.dismiss();
        }
        if (mOtherLoginDialog != null) {
            mOtherLoginDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(BaseBean mBaseBean) {
        ToastUtils.showShort(LoginActivity.this, "验证码已发送");
    }

    @Override
    public void onFail(String errorMsg) {
        ToastUtils.showShort(LoginActivity.this, "验证码发送失败！！请稍后重试");
    }

    /**
     * Always shows the phone panel, empties all three boxes and disables login. Only when the
     * screen is in code mode does it switch to the password fields and flip mCodeLogin to false.
     */
    private void clickAccountPwdLogin(View view) {
        mViewVerifyGesture.setVisibility(View.GONE);
        mLinearBottom.setVisibility(View.GONE);
        mLayoutPwdCodeLogin.setVisibility(View.VISIBLE);
        if (mCodeLogin) {
            mLinearPwd.setVisibility(View.VISIBLE);
            mLinearCode.setVisibility(View.GONE);
            mButtonSwitchingUsers.setVisibility(View.GONE);
            mTextForgetPwd.setVisibility(View.VISIBLE);
            mCodeLogin = !mCodeLogin;
        }
        mEditPhone.setText("");
        mEditPwd.setText("");
        mEditCode.setText("");
        mButtonLogin.setEnabled(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioMange = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:      //音量调大键
                audioMange.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:     //音量降低键
                audioMange.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_BACK:
                //判断两秒内按了几次
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
                return true;
            default:
                return true;

        }
        return true;
    }

    /**
     * Shows a modal progress dialog and signs in to the app service with the user id and the token
     * from the current login bean. On success it connects the chat manager and saves the id and
     * token in the "config" preferences. Both success and failure go on to the main screen, unless
     * the activity is already finishing.
     */
    private void routeHomeActivity(String userId) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("登录中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();
        AppService.Instance().smsLogin(userId, AppData.get().getCurrentLoginBean().getData().getToken(), new AppService.LoginCallback() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                if (isFinishing()) {
                    return;
                }
                ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken());
                getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                        .putString("id", loginResult.getUserId())
                        .putString("token", loginResult.getToken())
                        .apply();
                gotoNextPage(dialog);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (isFinishing()) {
                    return;
                }
                gotoNextPage(dialog);
            }
        });

    }

    private void gotoNextPage(MaterialDialog dialog) {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // Clearing the task removes the login screen from the back stack; the dialog is dismissed
        // before finish so its window doesn't outlive the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        dialog.dismiss();
        startActivity(intent);
        finish();
    }

    //查询机构列表
    private void selectInstitution(String code, String pwd) {
        if (TextUtils.isEmpty(code)) {
            String lastTimeLoginCode = AppData.get().getLastTimeLoginParentCode();
            //组装 数据
            LoginBean loginBean = AppData.get().getUserData(lastTimeLoginCode);
            pwd = loginBean.getData().getUser().getPassword();
            code = lastTimeLoginCode;
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
                ToastUtils.showShort(this, "登录信息失效，请使用账号密码登录！！");
                return;
            }
            try {
                pwd = PasswordUtils.decode(pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Effectively final copies, so the anonymous callback can capture the values that may have
        // been reassigned above.
        String finalCode = code;
        String finalPwd = pwd;
        LoginPresent.getInstance().getInstitutionList(code, pwd, new ShowStatusCallBack<LoginInstitutionBean>() {
            @Override
            public void showDialog(String hint) {
                // Shows its own fixed text and ignores the hint it is given.
                showProgressDialog("正在获取机构列表");
            }

            @Override
            public void disMissDialog() {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(LoginInstitutionBean bean) {
                institutionData = bean.getData();
                if (institutionData == null || institutionData.size() == 0) {
                    ToastUtils.showShort(LoginActivity.this, "未查询到机构！！");
                    return;
                }
                if (institutionData.size() == 1) {
                    String loginUserId = institutionData.get(0).getUserCode();
                    login(finalCode, loginUserId, finalPwd, false);
                } else {
                    //展示选择机构的页面
                    showInstitutionSelectDialog(finalCode,finalPwd);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(LoginActivity.this, errorMsg);
            }
        });

    }

    private Dialog mInstitutionSelectDialog;
    private InstitutionListAdapter institutionListAdapter;
    //所选机构登录用的账号和密码（弹框复用，取本次查询的）
    private String mInstitutionCode;
    private String mInstitutionPwd;

    /**
     * Saves the credentials for the item click handler, then shows the dialog. On the first call
     * setView builds the adapter from institutionData; later calls only give the existing adapter
     * the new list. The height is half the screen, so a 2000 px screen gives a 1000 px sheet.
     */
    private void showInstitutionSelectDialog(String code, String pwd) {
        mInstitutionCode = code;
        mInstitutionPwd = pwd;
        if (mInstitutionSelectDialog == null) {
            mInstitutionSelectDialog = new DialogHelper()
                    .init(this, R.style.DialogTheme)
                    .setCancelable(false)
                    .setLayout(R.layout.layout_institution_list_dialog,
                            (int) (0.5 * DisplayUtil.getScreenHeight(this)))
                    .setGravity(Gravity.BOTTOM)
                    .setView((view) -> {
                        setInstitutionDialogView(view);
                    })
                    .setViewClick((dialog, viewId) -> {
                        // Only the close text dismisses the dialog, since the dialog is not
                        // cancelable.
                        if (viewId == R.id.text_close) {
                            mInstitutionSelectDialog.dismiss();
                        }
                    });
        } else {
            institutionListAdapter.setList(institutionData);
        }
        mInstitutionSelectDialog.show();
    }

    private void setInstitutionDialogView(View layout) {
        RecyclerView mRecyclerView = layout.findViewById(R.id.recycler);
        RecyclerHelper.get().setDefaultLayoutParamer(this, mRecyclerView);
        institutionListAdapter = new InstitutionListAdapter(R.layout.item_institution_select);
        institutionListAdapter.setNewInstance(institutionData);
        // The position indexes institutionData directly. The dialog is dismissed before login so
        // the progress dialog isn't hidden behind it.
        institutionListAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            String loginUserId = institutionData.get(position).getUserCode();
            ToastUtils.showShort(this, "选择" + institutionData.get(position).getSiteName());
            mInstitutionSelectDialog.dismiss();
            login(mInstitutionCode, loginUserId, mInstitutionPwd, false);
        });
        mRecyclerView.setAdapter(institutionListAdapter);
    }

    /**
     * Resets the form to the phone panel with an empty password and login disabled, and hides the
     * gesture panel and the other-login entries. It runs on the main thread because it touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearPwdEdit(AppEvent.ClearPwdEdit mEvent) {
        Loger.e("123", "------clearPwdEdit-----------------");
        mEditPwd.setText("");
        mButtonLogin.setEnabled(false);
        mLayoutPwdCodeLogin.setVisibility(View.VISIBLE);
        mViewVerifyGesture.setVisibility(View.GONE);
        mLinearBottom.setVisibility(View.GONE);
        mButtonSwitchingUsers.setVisibility(View.GONE);
        mButtonOtherLogin.setVisibility(View.GONE);
    }
}
