/*
 * Shows the warning rules grouped under four fixed level entries in a pull-to-refresh list, and
 * lets the user add, edit, delete, enable or disable each rule. The level entries are built in
 * getIntentData. initNet, each pull refresh and each refresh event fetch every rule through
 * SysEarlyWarningPresent, and onSuccess groups the rows by rule type and attaches each group to
 * the entry whose id matches. Tapping a rule opens a bottom sheet whose actions open the rule
 * editor, open a delete confirmation, or send an enable flag through CustomThemeRulePresent. A
 * deletion reloads the whole list, while a status change only patches that row and redraws.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.adapter.CustomWarningListAdapter;
import cn.brimetec.chat.app.custom_theme_rule.inner.ShowWarningRuleListener;
import cn.brimetec.chat.app.custom_theme_rule.present.CustomThemeRulePresent;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;
import cn.brimetec.chat.app.home.sysearlywarning.present.SysEarlyWarningPresent;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CustomSysWarningRulesActivity extends BaseActivity implements RequestCallback<SysEarlyWarningRule> {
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
    private CustomWarningListAdapter mAdapter;
    /**
     * Four level entries filled once in getIntentData; the same instances are kept across reloads
     * and only their attached rule lists are replaced.
     */
    private ArrayList<FilterBean> mData = new ArrayList<>();
    private PopupWindow popWindow;
    private Dialog mDialog;
    private Dialog mEditThemeNameDialog;
    private Dialog mManagerDialog;
    private Dialog mDiaologRuleItem;
    private Dialog mDeleteDialog;
    private Dialog mDeleteThemeDialog;
    private SysEarlyWarningPresent mPresent;
    /**
     * Rules keyed by rule type, rebuilt from scratch on each successful load.
     */
    private Map<Integer, List<SysEarlyWarningRule.DataBean.RowsBean>> mDatamap;
    private View mEmptyView;
    private boolean eventRefresh = false;
    private CustomThemeRulePresent customThemeRulePresent;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Entry ids 4 down to 1 must match the rule types in the response, because onSuccess looks
        // up each group by this id.
        mData.add(new FilterBean("红色舆情", 4));
        mData.add(new FilterBean("橙色舆情", 3));
        mData.add(new FilterBean("蓝色舆情", 2));
        mData.add(new FilterBean("一般舆情", 1));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_custom_warningrules;
    }

    @Override
    protected String initTitle() {
        return "预警规则设置";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //隐藏创建主题
        mTextCustomTheme.setVisibility(View.GONE);
        mTextCustomTheme.setOnClickListener((v -> {
        }));
        //新建规则
        mTextRouteCustom.setVisibility(View.VISIBLE);
        mTextRouteCustom.setText("新建规则");
        mTextRouteCustom.setOnClickListener(v -> {
            // Passes neither a level entry nor a rule, unlike the edit paths below, which pass one
            // or both.
            ActivityUtils.routeSetWarningRuleActivity(this, null, null);
        });
        //set refresh and loadmore
        mRefreshlayout.setEnableLoadMore(false);
        // Pull-down gestures end in refreshListenner, which re-requests the rule list; load-more
        // is off because the list is fetched without paging arguments.
        setRefreshAndLoadMoreListener(mRefreshlayout);
        // Each rule row tap comes back here with the rule, its level entry and its position, and
        // opens the rule actions sheet.
        mAdapter = new CustomWarningListAdapter(R.layout.item_custom_warning, new ShowWarningRuleListener() {
            @Override
            public void showDialog(SysEarlyWarningRule.DataBean.RowsBean bean, FilterBean filterBean, int position) {
                showRuleItemDialog(bean, filterBean, position);
            }
        });
        //添加主题 显示的主题
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty_theme, null, false);
        // The empty-state message stays hidden until onSuccess reveals it, so it does not show
        // while the first request is still pending.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mEmptyView.findViewById(R.id.text_add).setOnClickListener((v) -> {
            showAddThemeDialog();
        });
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setUseEmpty(true);
        // Shows the four entries at once, still without rules, before any response arrives.
        mAdapter.setList(mData);
        LinearLayoutManager mLinearLayoutManager = RecyclerHelper.get().setDefaultLayoutParamer(this, mRecycler);
        mRecycler.setAdapter(mAdapter);
        /**
         * 监听滑动
         */
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Estimates the scrolled distance as the rows above times the first visible row's
                // height, plus how far that row sits above the top. For example, position 2,
                // height 100 and top -30 give 2*100+30 = 230, so the back-to-top button shows;
                // position 0 with top 0 gives 0 and hides it.
                int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                View firstView = mLinearLayoutManager.findViewByPosition(firstItemPosition);
                int itemHeight = firstView.getHeight();
                int scrollHeight = firstItemPosition * itemHeight - firstView.getTop();
                if (scrollHeight == 0) {
                    //未滑动
                    mImageButtonRetrunTop.setVisibility(View.GONE);
                } else {
                    mImageButtonRetrunTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // Jumps to the top without animation; the resulting scroll callback then measures 0 and
        // hides the button.
        mImageButtonRetrunTop.setOnClickListener(v -> mRecycler.scrollToPosition(0));
    }

    @Override
    protected void initNet() {
        super.initNet();
        mRefreshlayout.autoRefresh(0, 200, 1f, true);
        mPresent = new SysEarlyWarningPresent();
        String phone = AppData.get().getCurrentPhone();
        AppData.get().getUserData(phone).getData().getUser().getSiteId();
        // The activity itself is the callback, so the result arrives in onSuccess or onFail.
        mPresent.getSysEarlyWarningRuleList(this);
        customThemeRulePresent = new CustomThemeRulePresent();
    }

    /**
     * 刷新
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Re-fetches the full rule list; onSuccess then replaces every level's rules with the new
        // result.
        mPresent.getSysEarlyWarningRuleList(this);
    }

    @Override
    public void onSuccess(SysEarlyWarningRule sysEarlyWarningRule) {
        List<SysEarlyWarningRule.DataBean.RowsBean> warningRuleAllList = sysEarlyWarningRule.getData().getRows();
        //将数据根据type预警等级  封装成map
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both branches build the same map from rule type to the rows of that type, keeping
            // response order within each group. Streams need API 24, so older devices use the
            // loop. For example, rows of types 4, 4, 1 give {4: [r1, r2], 1: [r3]}.
            mDatamap = warningRuleAllList.stream().collect(Collectors.groupingBy(SysEarlyWarningRule.DataBean.RowsBean::getRuleType));
        } else {
            mDatamap = new HashMap<>();
            for (int i = 0; i < warningRuleAllList.size(); i++) {
                SysEarlyWarningRule.DataBean.RowsBean bean = warningRuleAllList.get(i);
                int ruleType = bean.getRuleType();//规则等级
                List<SysEarlyWarningRule.DataBean.RowsBean> customWarningRuleBeans = mDatamap.get(ruleType);
                // The first row of a type starts a new list; putting an existing list back into
                // the map changes nothing.
                if (customWarningRuleBeans == null) {
                    customWarningRuleBeans = new ArrayList<>();
                }
                customWarningRuleBeans.add(bean);
                mDatamap.put(ruleType, customWarningRuleBeans);
            }
        }
        //再将map数据重新添加到mData上
        for (int i = 0; i < mData.size(); i++) {
            FilterBean filterBean = mData.get(i);
            int id = filterBean.getId();
            // A level with no rules in the response gets null here, which clears any rules left
            // from an earlier load.
            List<SysEarlyWarningRule.DataBean.RowsBean> newDatas = mDatamap.get(id);
            filterBean.setData(newDatas);
        }
        //重新赋值
        mAdapter.setList(mData);
        // Ends the refresh state; onFail does the same, so the refresh state ends after every
        // request, whether it succeeds or fails.
        over();
        setLoadMoreEnable(mData);
        // Reveals the empty-state message only now, after data has loaded at least once.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String errorMsg) {
        ToastUtils.showShort(this, errorMsg);
        over();
    }

    @Override
    public void onDestroy() {
        // mPresent is created only in initNet, so it is still null if the activity is destroyed
        // before that ran.
        if (mPresent != null) {
            mPresent.disposeAll();
        }
        super.onDestroy();
    }

    private void showAddThemeDialog() {
        // A new dialog is built on each call and stored in mDialog, which the close button
        // dismisses.
        mDialog = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(true)
                .setLayout(R.layout.layout_add_theme_dialog, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setView(v -> {
                    ImageView imageClose = v.findViewById(R.id.image_close);
                    EditText editTheme = v.findViewById(R.id.edt_theme_name);
                    editTheme.setText("");
                    Button buttonConfirm = v.findViewById(R.id.button_confirm);
                    imageClose.setOnClickListener(v1 -> mDialog.dismiss());
                    editTheme.addTextChangedListener(new CustomTextChangedListener() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            boolean empty = TextUtils.isEmpty(s.toString());
                            // Confirm is enabled only while the name field holds text.
                            buttonConfirm.setEnabled(!empty);
                        }
                    });

                    //确定添加
                    buttonConfirm.setOnClickListener(v1 -> {
                        String nameTheme = editTheme.getText().toString();
                        if (TextUtils.isEmpty(nameTheme)) {
                            ToastUtils.showShort(this, "主题名称不能为空！！");
                        }
                    });
                })
                .get();
        mDialog.show();
    }

    /**
     * 主题规则管理
     *
     * @param filterBean
     * @param position
     */
    public void showThemeManagerDialog(FilterBean filterBean, int position) {
        mManagerDialog = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(true)
                .setLayout(R.layout.layout_theme_manager_dialog, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setView(v -> {
                    //规则管理  跳转到规则的列表中
                    View linearRuleManager = v.findViewById(R.id.linear_add_rule);
                    linearRuleManager.setOnClickListener(v1 -> {
                        // Opens the editor with the level preset but no rule, then closes the
                        // sheet.
                        ActivityUtils.routeSetWarningRuleActivity(this, filterBean, null);
                        mManagerDialog.dismiss();
                    });
                    View linearManagerRule = v.findViewById(R.id.linear_manager_rule);
                    linearManagerRule.setVisibility(View.GONE);
                    v.findViewById(R.id.linear_edit_theme).setVisibility(View.GONE);
                    v.findViewById(R.id.linear_delete_theme).setVisibility(View.GONE);
                    v.findViewById(R.id.text_cancel).setOnClickListener(view -> mManagerDialog.dismiss());

                })
                .get();
        mManagerDialog.show();
    }


    /**
     * 某条规则      编辑/删除/启用/禁用
     *
     * @param bean
     * @param filterBean
     * @param position
     */
    public void showRuleItemDialog(SysEarlyWarningRule.DataBean.RowsBean bean, FilterBean filterBean, int position) {
        // Built anew for each tapped rule, so its switch reflects that rule's current status.
        mDiaologRuleItem = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(true)
                .setLayout(R.layout.dialog_sysearwarnning_rule_manager_dialog, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setView(v -> {
                    //编辑
                    View linear_edit_rule = v.findViewById(R.id.linear_edit_rule);
                    linear_edit_rule.setOnClickListener(v1 -> {
                        // Passing both the level and the rule opens the editor on this existing
                        // rule.
                        ActivityUtils.routeSetWarningRuleActivity(this, filterBean, bean);
                        mDiaologRuleItem.dismiss();
                    });
                    //删除
                    View linear_delete_rule = v.findViewById(R.id.linear_delete_rule);
                    linear_delete_rule.setOnClickListener(v1 -> {
                        // The sheet closes as the confirmation opens; the confirmation carries the
                        // rule and position on its own.
                        showDeleteThemeDialog(bean, filterBean, position);
                        mDiaologRuleItem.dismiss();
                    });
                    //启用  禁用
                    SwitchCompat switchCompat = v.findViewById(R.id.switch_enable);
                    int status = bean.getStatus();
                    // Status 1 means enabled. The switch is set before its listener is attached,
                    // so opening the sheet sends no request.
                    switchCompat.setChecked(status == 1);
                    // Each toggle sends the new state at once, with no confirmation step.
                    switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        //提交至 服务器
                        startUseingRuleNet(bean, isChecked);
                    });
                    //取消
                    View textCancel = v.findViewById(R.id.text_cancel);
                    textCancel.setOnClickListener(v2 -> mDiaologRuleItem.dismiss());
                })
                .get();
        mDiaologRuleItem.show();
    }


    /**
     * 删除对应的                    规则
     *
     * @param rowsBean
     * @param filterBean
     * @param position
     */
    private void showDeleteThemeDialog(SysEarlyWarningRule.DataBean.RowsBean rowsBean, FilterBean filterBean, int position) {
        // Cancelable is false here, unlike the bottom sheets, so the user must close the dialog
        // through its own views.
        mDeleteDialog = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(false)
                .setLayout(R.layout.layout_delete_theme_dialog, DisplayUtil.getScreenWidth(this) * 9 / 10, 0)
                .setGravity(Gravity.CENTER)
                .setView(v -> {
                    TextView textContent = v.findViewById(R.id.text_content);
                    textContent.setText("确定要删除这个规则吗?");
                })
                .setViewClick((dialog, viewId) -> {
                    // Only the confirm id triggers deletion, and each call then dismisses the
                    // dialog, so any other reported view acts as cancel.
                    switch (viewId) {
                        case R.id.text_confirm:
                            deleteRuleNet(rowsBean, filterBean, position);
                            break;
                    }
                    mDeleteDialog.dismiss();

                });
        mDeleteDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(AppEvent.RefreshCustomThemeList refreshCustomThemeList) {
        eventRefresh = true;
        // Reloads the list on the main thread whenever a RefreshCustomThemeList event arrives.
        mPresent.getSysEarlyWarningRuleList(this);
    }


    /**
     * 删除对应的    规则
     */
    public void deleteRuleNet(SysEarlyWarningRule.DataBean.RowsBean rowsBean, FilterBean filterBean, int position) {
        // Deletes by the rule's server id; showDialog and disMissDialog show and hide the progress
        // dialog around the request.
        customThemeRulePresent.deleteWarnningThemeRule(rowsBean.getId(), new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String message) {
                ProgressUtils.showProgressDialog(CustomSysWarningRulesActivity.this, "正在删除");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtils.showShort(CustomSysWarningRulesActivity.this, "删除成功！");
                //主动刷新 系统预警列表
                EventBus.getDefault().post(new AppEvent.RefreshSysEarlyFragmentList());
                // After notifying the system early-warning list, reruns initNet, which restarts
                // the refresh animation, creates fresh presenters and reloads this list.
                CustomSysWarningRulesActivity.this.initNet();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(CustomSysWarningRulesActivity.this, message);
            }
        });
    }

    /**
     * 启用/禁用 规则
     *
     * @param bean
     * @param checked
     */
    public void startUseingRuleNet(SysEarlyWarningRule.DataBean.RowsBean bean, boolean checked) {
        // Status flag: 1 for enabled and 0 for disabled, the same values the switch is checked
        // against.
        int status = checked ? 1 : 0;
        customThemeRulePresent.enableWarnningThemeRule(bean.getId(), status, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String message) {
                ProgressUtils.showProgressDialog(CustomSysWarningRulesActivity.this, "正在提交");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtils.showShort(CustomSysWarningRulesActivity.this, "操作成功！");
                // On success, only the local row's status is updated and the list redrawn, with no
                // new fetch.
                bean.setStatus(status);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(CustomSysWarningRulesActivity.this, message);
            }
        });
    }


}
