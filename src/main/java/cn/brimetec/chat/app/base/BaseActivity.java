/*
 * Base for the app's screens that runs a fixed setup order in onCreate and the matching teardown
 * in onDestroy. Setup registers the activity with the stash and collector, starts push, reads
 * intent data, then inflates getLayout() through the overridden setContentView, which wires the
 * optional shared toolbar from subclass hooks. After that it loads the stored user data, registers
 * EventBus for annotated classes, runs initBind, initView and initNet in that order, and overlays
 * a watermark. Subclasses can also attach a refresh layout whose load-more state follows a page
 * size of 20, and presenters that are destroyed with the activity. The font scale from MyApp is
 * applied to the base context and to every getResources call.
 */
package cn.brimetec.chat.app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.brimetec.chat.app.MyApp;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.customview.Watermark;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.home.view.WebActivity;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.update.InstallApkUtils;
import cn.brimetec.chat.app.update.VersionHelper;
import cn.brimetec.chat.app.usercenter.view.ForgetPwdActivity;
import cn.brimetec.chat.app.utils.ActivityCollector;
import cn.brimetec.chat.app.utils.ActivityStashManager;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.NotificationsDialogUtils;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Filled by setPresent; each entry gets destory() in onDestroy, in insertion order.
     */
    private ArrayList<BasePresent> presents = new ArrayList<>();
    private Unbinder unbinder;

    /**
     * Set by setRefreshAndLoadMoreListener; over() and setLoadMoreEnable(List) act on this layout
     * and do nothing while it is null.
     */
    private SmartRefreshLayout refreshLayout;
    private Dialog mUpdatedialog;

    /**
     * Data of the user stored for the current phone. It stays null on the login and
     * forgot-password screens, and when nothing is stored.
     */
    public LoginBean.DataBean mDATA;
    private NotificationsDialogUtils mNotifyUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStashManager.onCreate(this);
        ActivityCollector.addActivity(this);
        //友盟推送 onCreate 中调用
        PushAgent.getInstance(this).onAppStart();
        mNotifyUtils = NotificationsDialogUtils.from(this);
        // Runs before setContentView so the hooks called from there, such as initTitle and
        // showToolBar, can already use values taken from the intent.
        getIntentData(getIntent());
        setContentView(getLayout());
        boolean isLoginPage = (this instanceof LoginActivity) || (this instanceof ForgetPwdActivity);
        if (!isLoginPage) {
            if (AppData.get().getUserData(AppData.get().getCurrentPhone()) != null) {
                mDATA = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData();
            }
        }
        // onDestroy repeats this check, so only annotated classes are registered and later
        // unregistered.
        boolean activityHasAnnotation = this.getClass().isAnnotationPresent(BindEventBus.class);
        if (activityHasAnnotation) {
            EventBus.getDefault().register(this);
        }
        // Binding happens after the layout is set so bound views exist before initView uses them.
        initBind();
        initView(savedInstanceState);
        initNet();
        // Skipped on the login and web screens, a different pair from the one that skips mDATA.
        // The watermark text is the user name directly followed by the user code, with no
        // separator.
        if (!((this instanceof LoginActivity) || (this instanceof WebActivity))) {
            String currentPhone = AppData.get().getCurrentPhone();
            LoginBean loginBean = AppData.get().getUserData(currentPhone);
            if (!TextUtils.isEmpty(currentPhone) && null != loginBean) {
                String userName = loginBean.getData().getUser().getUserName();
                String userCode = loginBean.getData().getUser().getUserCode();
                Watermark.getInstance().setTextColor(getResources().getColor(R.color.color_watermark));//设置水印字体颜色
                Watermark.getInstance().show(BaseActivity.this, userName + userCode);
            }
        }
    }


    protected void initBind() {
        unbinder = ButterKnife.bind(this);
    }

    /**
     * A null or empty message falls back to the default loading text.
     */
    protected final void showProgressDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ProgressUtils.showProgressDialog(this, "正在加载...");
        } else {
            ProgressUtils.showProgressDialog(this, msg);
        }
    }

    protected final void cancelProgressDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    //屏蔽所有子child
    protected void setToolBarAllChildViewGone() {
        for (int i = 0; i < mToolbarLayout.getChildCount(); i++) {
            View view = mToolbarLayout.getChildAt(i);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = ((ViewGroup) view);
                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                    View child = viewGroup.getChildAt(j);
                    child.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }

        }
    }

    private TextView mTextTitle;
    private RelativeLayout mToolbarLayout;
    public ImageView mImageBack;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mToolbarLayout = findViewById(R.id.layout_toolbar);
        if (mToolbarLayout != null) {
            mToolbarLayout.setVisibility(showToolBar() ? View.VISIBLE : View.GONE);
            mTextTitle = mToolbarLayout.findViewById(R.id.text_title);
            mTextTitle.setText(initTitle());
            mTextTitle.setTextColor(setTitleColor());
            mImageBack = mToolbarLayout.findViewById(R.id.image_back);
            // Goes through finishBaseActivity so a subclass can override what the back icon does.
            mImageBack.setOnClickListener(view -> {
                finishBaseActivity();
            });

            mImageBack.setVisibility(showBackIcon() ? View.VISIBLE : View.GONE);

        }
    }

    protected int setTitleColor() {
        return Color.BLACK;
    }

    protected void finishBaseActivity() {
        finish();
    }

    protected String initTitle() {
        return "";
    }

    protected boolean showBackIcon() {
        return true;
    }

    protected abstract boolean showToolBar();


    /**
     * Returns true for every item, so all menu selections are reported as handled; only the home
     * item finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    protected abstract int getLayout();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void getIntentData(Intent intent) {
    }



    protected void initNet() {

    }

    @Override
    protected void onDestroy() {
        ActivityStashManager.onDestory(this);
        unbinder.unbind();
        boolean activityHasAnnotation = this.getClass().isAnnotationPresent(BindEventBus.class);
        if (activityHasAnnotation) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // Presenters are destroyed after super.onDestroy and after removal from the collector.
        if (presents != null && presents.size() != 0) {
            for (int i = 0; i < presents.size(); i++) {
                BasePresent basePresent = presents.get(i);
                basePresent.destory();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install-permission request code marks the return from the install screen. On API 26
        // and above the APK is installed only if the install-unknown-apps permission was granted.
        if (requestCode == InstallApkUtils.REQUEST_CODE_INSTALL_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    InstallApkUtils.installApk(BaseActivity.this, VersionHelper.get().getApkFile());
                }
            } else {
                InstallApkUtils.installApk(BaseActivity.this, VersionHelper.get().getApkFile());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Putting null under the fragment-state key drops the saved fragments, so the framework
        // does not re-create them when the activity is restored.
        outState.putParcelable("android:support:fragments",null);
    }

    private Dialog mMoreSecurityDialog;

    /**
     * Returns without showing anything while MyApp.checkPushDialog is set. The dialog cannot be
     * cancelled and is 9/10 of the screen width, e.g. 1080 px gives 972 px.
     */
    public void showMoreSecuritySettingDialog() {
        if (MyApp.checkPushDialog) {
            return;
        }
        mMoreSecurityDialog = new DialogHelper()
                .init(BaseActivity.this, R.style.DialogTheme)
                .setCancelable(false)
                //设置布局
                .setLayout(R.layout.dialog_more_security_setting, DisplayUtil.getScreenWidth(BaseActivity.this) * 9 / 10, 0)
                .setGravity(Gravity.CENTER)
                //设置dialog内部 控件点击事件
                .setViewClick((view, viewId) -> {
                    switch (viewId) {
                        case R.id.button_cancel:
                            mMoreSecurityDialog.dismiss();
                            break;
                        case R.id.button_confirm:
                            ToastUtils.showShort(BaseActivity.this, "跳转安全设置页面");
                            ActivityUtils.routeAccountSecurityActivity(BaseActivity.this);
                            mMoreSecurityDialog.dismiss();
                            break;
                    }
                    // Runs after every click this callback receives, whichever view id it carries.
                    AppData.get().setFirst();
                });
        mMoreSecurityDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Load-more starts disabled; setLoadMoreEnable turns it on once a page comes back full.
     */
    public final void setRefreshAndLoadMoreListener(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        if (refreshLayout != null) {
            this.refreshLayout.setEnableLoadMore(false);
            this.refreshLayout.setOnRefreshListener((RefreshLayout rf) -> {
                refreshListenner(this.refreshLayout);
            });

            this.refreshLayout.setOnLoadMoreListener((RefreshLayout rf) -> {
                loadMoreListener(this.refreshLayout);
            });
        }

    }

    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {

    }

    protected void refreshListenner(SmartRefreshLayout refreshLayout) {

    }

    /**
     * Finishes whichever operation is active; a refresh closes after a 500 ms delay, a load-more
     * at once.
     */
    public final void over() {
        if (refreshLayout != null) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(500);
            }

            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
        }
    }


    public final void over(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(500);
            }

            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Load-more stays on only when the list size is a non-zero multiple of 20. For example 20 or
     * 40 enable it, while 0, null, 15 or 25 disable it. Refresh and load-more are finished
     * whatever the outcome.
     */
    protected final void setLoadMoreEnable(SmartRefreshLayout refreshLayout, List list) {
        if (refreshLayout == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
        } else if (list.size() == 20 || list.size() % 20 == 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        refreshLayout.finishRefresh(500);
        refreshLayout.finishLoadMore();
    }

    /**
     * Same rule applied to the layout stored by setRefreshAndLoadMoreListener; it does nothing
     * until one is stored.
     */
    protected final void setLoadMoreEnable(List list) {
        if (refreshLayout == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            refreshLayout.setEnableLoadMore(false);
        } else if (list.size() == 20 || list.size() % 20 == 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        refreshLayout.finishRefresh(500);
        refreshLayout.finishLoadMore();
    }



    /*------------- 动态加载控制 -----------------*/
    public void setPresent(BasePresent... basePresents) {
        // Presenters are appended and duplicates are kept, so a presenter passed twice gets
        // destory() twice.
        presents.addAll(Arrays.asList(basePresents));
    }

    // APP字体大小配置
    @Override
    public Resources getResources() {
        // Every call writes MyApp's font scale back into the configuration, so any resource lookup
        // uses the app-wide scale even if the system setting changed.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = MyApp.getFontScale();//设置正常字体大小的倍数
        res.updateConfiguration(config, res.getDisplayMetrics());

        return res;

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context in one built with the app font scale, so resources resolved
        // through the base context are scaled from the start.
        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.fontScale = MyApp.getFontScale();//设置正常字体大小的倍数
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }
}
