/*
 * Every fragment subclass supplies a layout id and overrides only the empty hooks it needs, and
 * onCreateView does all the setup in one pass. Teardown is split: EventBus and view bindings are
 * released in onDestroyView, while presenters live until onDestroy, so they survive a view that is
 * recreated from the back stack. The refresh helpers keep one SmartRefreshLayout, send its
 * gestures to overridable hooks, and end the animations in over and setLoadMoreEnable.
 */
package cn.brimetec.chat.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.utils.ProgressUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared lifecycle of the fragments, the same as BaseActivity: layout, arguments, view binding,
 * the current login data (mDATA), EventBus for @BindEventBus classes, progress dialog, presenters
 * and refresh/load-more handling. Hooks run in the order getBundle, bind, initView, initData,
 * initNet.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; the host context must be an Activity, or the cast there throws
     * ClassCastException.
     */
    protected Activity mActivity;
    /**
     * Refreshed each time the view is created. It stays null when no phone is current or nothing
     * is stored for it, so subclasses must check before using it.
     */
    public LoginBean.DataBean mDATA;

    private Unbinder unbinder;
    private final ArrayList<BasePresent> presents = new ArrayList<>();
    /**
     * Stored by setRefreshAndLoadMoreListener so that the no-argument over and setLoadMoreEnable
     * can reach it; while it is null they do nothing.
     */
    private SmartRefreshLayout refreshLayout;

    public abstract int getLayoutID();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutID(), container, false);
        String currentPhone = AppData.get().getCurrentPhone();
        // An empty phone skips the lookup and leaves mDATA as it was.
        LoginBean loginBean = TextUtils.isEmpty(currentPhone) ? null : AppData.get().getUserData(currentPhone);
        if (loginBean != null) {
            mDATA = loginBean.getData();
        }
        // Fragments read their keys straight from the bundle, so they get an empty one when no
        // arguments were set.
        Bundle arguments = getArguments();
        getBundle(arguments == null ? new Bundle() : arguments);
        // Binding runs after getBundle and before initView, so getBundle must not touch bound
        // views but initView can.
        unbinder = ButterKnife.bind(this, root);
        initView(root);
        initData();
        initNet();
        // Registration comes after the hooks, so non-sticky events posted during initView,
        // initData or initNet are not delivered here. The isRegistered check keeps EventBus from
        // rejecting a second registration of the same subscriber.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    protected void getBundle(Bundle bundle) {
    }

    protected void initView(View root) {
    }

    protected void initData() {
    }

    protected void initNet() {
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view means a fragment on the back stack, which has no view,
        // receives no events.
        if (getClass().isAnnotationPresent(BindEventBus.class) && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Set back to null so a second onDestroyView does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every registered presenter is destroyed, then the list is cleared.
        for (BasePresent present : presents) {
            present.destory();
        }
        presents.clear();
    }

    protected void showProgressDialog(String msg) {
        // A null or empty message falls back to "正在加载...".
        ProgressUtils.showProgressDialog(mActivity, TextUtils.isEmpty(msg) ? "正在加载..." : msg);
    }

    protected void cancelProgressDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    /**
     * Presenters registered here are destroyed with the fragment.
     */
    public void setPresent(BasePresent... basePresents) {
        // Duplicates are not filtered, so a presenter added twice gets destory called twice.
        presents.addAll(Arrays.asList(basePresents));
    }

    /**
     * Load-more starts disabled until setLoadMoreEnable sees a full page. The listeners pass the
     * stored field, not the layout the library hands them.
     */
    public final void setRefreshAndLoadMoreListener(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener((RefreshLayout rf) -> refreshListenner(this.refreshLayout));
            refreshLayout.setOnLoadMoreListener((RefreshLayout rf) -> loadMoreListener(this.refreshLayout));
        }
    }

    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
    }

    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
    }

    public final void over() {
        over(refreshLayout);
    }

    public final void over(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // Each state is checked on its own; finishRefresh(500) ends the refresh animation
            // after a 500 ms delay.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh(500);
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Load-more stays on only while the list size is a non-zero multiple of the page size 20.
     */
    protected final void setLoadMoreEnable(SmartRefreshLayout refreshLayout, List list) {
        if (refreshLayout == null) {
            return;
        }
        // For example, 20 or 40 items keep load-more on, while 0, 13 or 25 turn it off, because a
        // partial page means no further page.
        refreshLayout.setEnableLoadMore(list != null && list.size() != 0 && list.size() % 20 == 0);
        // Both finishes are called whatever the state, so any running animation ends.
        refreshLayout.finishRefresh(500);
        refreshLayout.finishLoadMore();
    }

    protected final void setLoadMoreEnable(List list) {
        setLoadMoreEnable(refreshLayout, list);
    }
}
