/*
 * Lists the logged-in user's personal focus-monitor rules, lets the user edit or delete one, and
 * offers a picker for creating a new rule. Rules are loaded by
 * FocuseMonitorPresent.getFocuseMonitorSourcesGroupList with the user's site and department ids on
 * first load, on pull-to-refresh, after a delete and on a RefreshFocusMonitorCustomList event.
 * Every result goes through onSuccess, which refills mData in place. Tapping a row opens a bottom
 * sheet whose edit entry routes to the rule editor and whose delete entry leads to a confirm
 * dialog and then deleteMsgGroup. mPresent is assigned in initNet, so refreshes and events depend
 * on initNet having run.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.inner.FocusMonitorCustomRuleManagerListener;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.adapter.FocusMonitorCustomListAdapter;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.adapter.FocusMonitorMsgSelectAdapter;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesGroup;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.present.FocuseMonitorPresent;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 情报监控自定义规则
 */
@BindEventBus
public class FocusedMonitorCustomRuleList extends BaseActivity implements RequestCallback<FocuseMonitorSourcesGroup> {

    /**
     * These view fields are filled by FocusedMonitorCustomRuleList_ViewBinding from the layout;
     * they are null before binding and again after unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.imagbutton_retruntop)
    ImageButton mImageButtonRetrunTop;
    @BindView(R.id.text_custom_theme)
    TextView mTextCustomTheme;
    @BindView(R.id.text_route_custom)
    TextView mTextRouteCustom;


    /**
     * Inflated without a parent and handed to the adapter, which shows it only when the list has
     * no rows.
     */
    private View mEmptyView;

    private FocusMonitorCustomListAdapter mAdapter;

    /**
     * Handed to the adapter through setNewInstance and refilled in place by onSuccess, so the
     * adapter and this field refer to the same rows.
     */
    private List<PublicDataBean> mData = new ArrayList<>();

    private FocuseMonitorPresent mPresent;
    /**
     * Both ids are read from the stored login in initNet and reused by every later reload.
     */
    private int siteId; //站点id
    private int deptId;  //机构id

    private Dialog mDiaologRuleItem;


    private boolean eventRefresh = false;
    private Dialog mDeleteDialog;
    private Dialog mMsgSelectDialog;
    private FocusMonitorMsgSelectAdapter mMsgAdapter;
    /**
     * Filled when the picker sheet is built; picker clicks index into it by adapter position.
     */
    private ArrayList<String> mMsgData;
    private Map<Integer, List<SysEarlyWarningRule.DataBean.RowsBean>> mDatamap;

    @Override
    protected boolean showToolBar() {
        return true;
    }


    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_custom_warningrules;
    }

    @Override
    protected String initTitle() {
        return "自定义规则";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTextCustomTheme.setVisibility(View.GONE);
        mTextCustomTheme.setOnClickListener(v -> {

        });
        // The header's right-hand text becomes the entry point for creating a rule.
        mTextRouteCustom.setVisibility(View.VISIBLE);
        mTextRouteCustom.setText("新建规则");
        mTextRouteCustom.setOnClickListener(v -> {
            showMsgSelectDialog();
        });

        // Load-more is switched off because onSuccess replaces the whole list from a single
        // response; pull-to-refresh ends up in refreshListenner.
        mRefreshlayout.setEnableLoadMore(false);
        setRefreshAndLoadMoreListener(mRefreshlayout);


        // The adapter reports a row tap with the rule's parent group, the rule itself and its
        // position.
        mAdapter = new FocusMonitorCustomListAdapter(R.layout.item_custom_warning, new FocusMonitorCustomRuleManagerListener() {
            @Override
            public void showDialog(PublicDataBean parent, PublicDataBean item, int position) {
                showRuleItemDialog(parent, item, position);
            }
        });
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty_theme, null, false);
        // The empty hint's content stays hidden until the first successful load turns it on.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.text_add).setOnClickListener(v -> {
        });
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setUseEmpty(true);
        mAdapter.setNewInstance(mData);
        // The LinearLayoutManager returned here is kept for the scroll listener below.
        LinearLayoutManager mLinearLayoutManager = RecyclerHelper.get().setDefaultLayoutParamer(this, mRecycler);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断RecyclerView滑动的状态
                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                View firstVisibleView = mLinearLayoutManager.findViewByPosition(firstVisibleItemPosition);
                int itemHeight = firstVisibleView.getHeight();
                int itemTop = firstVisibleView.getTop();
                //滑动的距离
                int scrolledDistance = firstVisibleItemPosition * itemHeight - itemTop;
                if (scrolledDistance == 0) {
                    mImageButtonRetrunTop.setVisibility(View.GONE);
                } else {
                    mImageButtonRetrunTop.setVisibility(View.VISIBLE);
                }

            }
        });
        // After the jump, the next onScrolled computes a distance of 0 and hides the button again.
        mImageButtonRetrunTop.setOnClickListener(v -> mRecycler.scrollToPosition(0));

    }

    @Override
    protected void initNet() {
        super.initNet();
        // With animationOnly set to true, SmartRefreshLayout only plays the refresh header
        // animation and does not call the refresh listener. The explicit request below is
        // therefore the single load.
        mRefreshlayout.autoRefresh(0, 200, 1.0f, true);
        // initNet runs again after each successful delete, so the ids are re-read and the
        // animation replays then.
        LoginBean.DataBean.UserBean user = AppData.get().getCurrentLoginBean().getData().getUser();
        siteId = user.getSiteId();
        deptId = user.getDeptId();
        mPresent = FocuseMonitorPresent.get();
        mPresent.getFocuseMonitorSourcesGroupList(siteId, deptId, this);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshlayout) {
        // Reuses the ids and presenter set in initNet.
        super.refreshListenner(refreshlayout);
        //刷新
        mPresent.getFocuseMonitorSourcesGroupList(siteId, deptId, this);
    }

    @Override
    public void onSuccess(FocuseMonitorSourcesGroup bean) {
        // Personal rules are the children of the second group (index 1). A response with fewer
        // than two groups has no personal rules.
        List<PublicDataBean> groups = bean.getData().getChildren();
        // With three groups, the rows are groups.get(1).getChildren(). With a single group, the
        // result is null and becomes an empty list below.
        List<PublicDataBean> personalLists = groups == null || groups.size() < 2 ? null : groups.get(1).getChildren();
        // A null group counts as empty: the rows are cleared and the empty hint shows.
        if (personalLists == null) {
            personalLists = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(personalLists);
        mAdapter.setList(mData);
        over();
        setLoadMoreEnable(mData);
        // From the first success on, the empty hint's content is visible whenever the list has no
        // rows.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);

    }

    @Override
    public void onFail(String error) {
        // A failed load leaves mData as it was, so rows from an earlier success stay on screen.
        ToastUtils.showShort(this, error);
        over();
    }


    @Override
    public void onDestroy() {
        // mPresent is still null if the screen closes before initNet runs.
        if (mPresent != null) {
            mPresent.destory();
        }
        super.onDestroy();
    }

    //规则item点击
    public void showRuleItemDialog(PublicDataBean parent, PublicDataBean item, int position) {
        // A new sheet is built on every tap. mDiaologRuleItem holds the latest one, and the click
        // lambdas read it only after get() has assigned it.
        mDiaologRuleItem = new DialogHelper().init(this, R.style.DialogTheme).setCancelable(true)
                .setLayout(R.layout.dialog_sysearwarnning_rule_manager_dialog, ActionBar.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setView(contentView -> {
                    contentView.findViewById(R.id.linear_edit_rule).setOnClickListener(v -> {
                        // The editor receives the parent group's name and id together with the
                        // rule being edited.
                        ActivityUtils.routeFocusMonitorSetRule(this, parent.getName(), parent.getId(), item);
                        mDiaologRuleItem.dismiss();
                    });
                    contentView.findViewById(R.id.linear_delete_rule).setOnClickListener(v -> {
                        // The confirm dialog is shown first, then the sheet is dismissed.
                        showDeleteThemeDialog(parent, item, position);
                        mDiaologRuleItem.dismiss();
                    });
                    // The status row of this shared layout is hidden here.
                    contentView.findViewById(R.id.relative_status).setVisibility(View.GONE);
                    contentView.findViewById(R.id.text_cancel).setOnClickListener(v -> {
                        mDiaologRuleItem.dismiss();
                    });
                }).get();
        mDiaologRuleItem.show();
    }


    /**
     * 刷新情报监控自定义列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFocusedMonitorCustomRule(AppEvent.RefreshFocusMonitorCustomList event) {
        Loger.e("123", "------refreshFocusedMonitorCustomRule-----------------");
        eventRefresh = true;
        // Runs on the main thread, so onSuccess can update the adapter directly. It relies on
        // mPresent having been set by initNet.
        mPresent.getFocuseMonitorSourcesGroupList(siteId, deptId, this);
    }

    /**
     * 删除弹窗提示
     */
    private void showDeleteThemeDialog(PublicDataBean parent, PublicDataBean item, int position) {
        // Integer math multiplies first: a 1080 px screen gives 1080 * 9 = 9720, and 9720 / 10 =
        // 972 px dialog width.
        int screenWidth = DisplayUtil.getScreenWidth(this);
        mDeleteDialog = new DialogHelper().init(this, R.style.DialogTheme)
                .setCancelable(false)
                .setLayout(R.layout.layout_delete_theme_dialog, screenWidth * 9 / 10, 0)
                .setGravity(Gravity.CENTER)
                .setView(contentView -> {
                    TextView text_content = contentView.findViewById(R.id.text_content);
                    text_content.setText("确定要删除这个规则吗?");
                }).setViewClick((dialog, viewId) -> {
                    // Only the confirm view starts the delete; any other click reported here just
                    // closes the dialog below.
                    if (viewId == R.id.text_confirm) {
                        deleteRuleNet(parent, item, position);
                    }
                    mDeleteDialog.dismiss();
                });
        mDeleteDialog.show();
    }

    public void deleteRuleNet(PublicDataBean parent, PublicDataBean item, int position) {
        // The delete is sent by rule id. ShowStatusCallBack wraps the request with a progress
        // dialog through showDialog and disMissDialog.
        mPresent.deleteMsgGroup(item.getId(), new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(FocusedMonitorCustomRuleList.this, "正在删除");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtils.showShort(FocusedMonitorCustomRuleList.this, "删除成功!");
                // Asks the focus-monitor fragment list to reload, then reloads this screen through
                // initNet.
                EventBus.getDefault().post(new AppEvent.RefreshFocusMonitorFragmentList());
                initNet();

            }

            @Override
            public void onFail(String error) {
                // On failure the list is left unchanged and only the error text is shown.
                ToastUtils.showShort(FocusedMonitorCustomRuleList.this, error);
            }
        });

    }


    /**
     * 规则选择信息框
     */
    private void showMsgSelectDialog() {
        // The picker sheet is built once and reused, so setMsgSelectDialogView and its
        // string-array load run only on the first open.
        if (mMsgSelectDialog == null) {
            mMsgSelectDialog = new DialogHelper().init(this, R.style.DialogTheme).setCancelable(true)
                    .setLayout(R.layout.dialog_select_foucus_msg, ActionBar.LayoutParams.WRAP_CONTENT)
                    .setGravity(Gravity.BOTTOM)
                    .setView(contentView -> setMsgSelectDialogView(contentView))
                    .setViewClick((contentView, viewid) -> {
                        // Close and cancel both dismiss the sheet; cancel also has its own
                        // listener set in setMsgSelectDialogView.
                        if (viewid == R.id.text_close || viewid == R.id.text_cancel) {
                            mMsgSelectDialog.dismiss();
                        }
                    });

        } else {
            // On reuse, only the main rule list adapter is re-applied from mData; the picker keeps
            // the items it was built with.
            mAdapter.setList(mData);//刷新

        }
        mMsgSelectDialog.show();
    }


    private void setMsgSelectDialogView(View contentView) {
        contentView.findViewById(R.id.text_cancel).setOnClickListener(v -> {
            mMsgSelectDialog.dismiss();
        });
        mMsgData = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.custom_focus_msg);
        List<String> list = Arrays.asList(array);
        // Arrays.asList returns a fixed-size view, so its entries are copied into an ArrayList.
        mMsgData.addAll(list);
        RecyclerView mDialogRecycler = contentView.findViewById(R.id.recycler);
        RecyclerHelper.get().setDefaultLayoutParamer(this, mDialogRecycler, false);
        mMsgAdapter = new FocusMonitorMsgSelectAdapter(R.layout.item_institution_select);
        mMsgAdapter.setNewInstance(mMsgData);
        mMsgAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the chosen label and position + 1, so the first array entry sends 1.
            ActivityUtils.routeFocusMonitorSetRule(this, mMsgData.get(position), position + 1);
            mMsgSelectDialog.dismiss();

        });
        mDialogRecycler.setAdapter(mMsgAdapter);
    }
}
