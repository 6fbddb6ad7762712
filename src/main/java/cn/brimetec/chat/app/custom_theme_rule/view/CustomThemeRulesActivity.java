/*
 * Shows the user's custom monitoring themes as a pull-to-refresh list and lets the user add,
 * rename, delete and reorder themes and add, edit or delete their rules. The presenter created in
 * initNet fetches pages and reports back through this activity's callback methods. onSuccess
 * replaces mData with page 1, loadMore appends later pages, and both then call over and
 * setLoadMoreEnable. Bottom-sheet and centered dialogs built with DialogHelper send add, update
 * and delete requests through the same presenter, then reload page 1 or edit mData in place and
 * post RefreshThemeFragmentList. A RefreshCustomThemeList event reloads page 1 and sets
 * eventRefresh, which the next showDialog callback consumes.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.adapter.CustomThemeListAdapter;
import cn.brimetec.chat.app.custom_theme_rule.inner.ShowThemeRuleListener;
import cn.brimetec.chat.app.custom_theme_rule.present.CustomThemeRulePresent;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is both the list callback passed to every getCustomThemeList call and the
 * ShowThemeRuleListener handed to the adapter, so adapter taps on a theme or rule reach
 * showThemeRule and setRule.
 */
@BindEventBus
public class CustomThemeRulesActivity extends BaseActivity implements RefreshLoadMoreStatusCallback<ThemeList>, ShowThemeRuleListener {

    /**
     * These four fields are assigned by CustomThemeRulesActivity_ViewBinding from the ids in the
     * annotations and set back to null by its unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.imagbutton_retruntop)
    ImageButton mImageButtonRetrunTop;
    @BindView(R.id.text_custom_theme)
    TextView mTextCustomTheme;

    private CustomThemeRulePresent mPresent;

    /**
     * Last page loaded into mData. Every full reload resets it to 1, and only a load-more that
     * returns rows increments it.
     */
    private int pageNum = 1;
    private Dialog mDialog;
    private View mEmptyView;
    CustomThemeListAdapter mAdapter;
    /**
     * This is the single list instance handed to the adapter by setNewInstance. Later code mutates
     * it in place and then calls setList or notifyDataSetChanged instead of swapping in another
     * list.
     */
    ArrayList<ThemeList.DataDTO.RowsDTO> mData = new ArrayList<>();
    private PopupWindow popWindow;
    private Dialog mManagerDialog;
    private Dialog mDeleteRuleDialog;
    private Dialog mDeleteThemeDialog;
    private Dialog mEditThemeNameDialog;
    private Dialog mDiaologRuleItem;
    /**
     * Set only by refreshList and cleared by showDialog, so the refresh animation plays once per
     * event-driven reload.
     */
    private boolean eventRefresh = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_custom_warningrules;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTextCustomTheme.setVisibility(View.VISIBLE);
        mTextCustomTheme.setOnClickListener(onClickView -> initPopWindow());
        // Load more starts off; after each result setLoadMoreEnable(mData) is called with the
        // current rows.
        mRefreshlayout.setEnableLoadMore(false);
        setRefreshAndLoadMoreListener(mRefreshlayout);
        mAdapter = new CustomThemeListAdapter(R.layout.item_custom_theme, this);
        // The empty view is inflated without a parent because the adapter attaches it itself.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty_theme, null, false);
        TextView text_add = mEmptyView.findViewById(R.id.text_add);
        text_add.setText("新建主题");
        // The placeholder content is hidden until the first onSuccess or onFail, so it does not
        // show while page 1 is still loading; only the "new theme" button is visible before then.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
        text_add.setOnClickListener(onClicklistener -> showAddThemeDialog());
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setUseEmpty(true);
        // Shares mData with the adapter, so later mData changes are what the adapter displays.
        mAdapter.setNewInstance(mData);
        // The same layout manager is captured by the scroll listener below to read the first
        // visible item.
        LinearLayoutManager mLinearLayoutManager = RecyclerHelper.get().setDefaultLayoutParamer(this, mRecycler);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一个可见view的位置
                int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                //获取第一项的布局
                View itemView = mLinearLayoutManager.findViewByPosition(firstItemPosition);
                // itemView is the first visible row, and its height is taken as the height of
                // every row.
                int itemHeigh = itemView.getHeight();

                //根据坐标判断是否返回顶部
                int firstItemPositionBottom = firstItemPosition * itemHeigh - itemView.getTop();
                if (firstItemPositionBottom == 0) {
                    //返回顶部
                    mImageButtonRetrunTop.setVisibility(View.GONE);
                } else {
                    mImageButtonRetrunTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // Jumps to row 0 without animation; the resulting scroll callback then hides the button
        // again.
        mImageButtonRetrunTop.setOnClickListener(onClickView -> {
            mRecycler.scrollToPosition(0);
        });

    }

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new CustomThemeRulePresent();
        this.pageNum = 1;
        // The boolean is true for every page-1 request and false only for load more.
        mPresent.getCustomThemeList(this.pageNum, true, this);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        this.pageNum = 1;
        mPresent.getCustomThemeList(this.pageNum, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // Requests the next page without moving pageNum. loadMore increments it only when rows
        // arrive, so after a failure or an empty page the same page number is requested again.
        mPresent.getCustomThemeList(this.pageNum + 1, false, this);
    }

    @Override
    protected String initTitle() {
        return "自定义监测设置";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    public void loadMore(ThemeList data) {
        List<ThemeList.DataDTO.RowsDTO> rows = data.getData().getRows();
        // An empty or null page ends the load here, leaving both pageNum and mData unchanged.
        if (rows == null || rows.size() == 0) {
            over();
            setLoadMoreEnable(mData);
            return;
        }
        // New rows go after the existing ones, and setList then refreshes the adapter from the
        // same mData.
        mData.addAll(rows);
        mAdapter.setList(mData);

        this.pageNum++;
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String error) {
        ToastUtils.showShort(this, error);
        over();
        setLoadMoreEnable(mData);

    }

    /**
     * No progress dialog is shown for list loads. After a reload triggered by refreshList, this
     * starts the layout's auto-refresh once and clears the flag, so ordinary loads do nothing
     * here.
     */
    @Override
    public void showDialog(String msg) {
        if (eventRefresh) {
            mRefreshlayout.autoRefresh(0, 200, 1, true);
            eventRefresh = false;
        }
    }

    /**
     * Empty because showDialog shows no progress UI for list loads.
     */
    @Override
    public void disMissDialog() {

    }

    @Override
    public void onSuccess(ThemeList data) {
        // Page 1 replaces every row. Callers reset pageNum to 1 before requesting it.
        List<ThemeList.DataDTO.RowsDTO> rows = data.getData().getRows();
        mData.clear();
        mData.addAll(rows);
        mAdapter.setList(mData);
        over();
        setLoadMoreEnable(mData);
        // The placeholder content is revealed only once a result exists, whether the list is empty
        // or not.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String error) {
        ToastUtils.showShort(this, error);
        // Ends the pull-to-refresh header after 500 ms. mData keeps whatever it held before the
        // failed load.
        mRefreshlayout.finishRefresh(500);
        over();
        setLoadMoreEnable(mData);
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // mPresent is null only if the activity is destroyed before initNet runs.
        if (mPresent != null) {
            mPresent.disposeAll();
        }
        super.onDestroy();
    }

    /**
     * Bottom sheet for a new theme name. The confirm button follows whether the field is empty,
     * and the dialog stays open until the request succeeds, when addUpdateThemeNet dismisses it.
     */
    private void showAddThemeDialog() {
        mDialog = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(true)
                .setLayout(R.layout.layout_add_theme_dialog, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setView(view -> {
                    ImageView image_close = view.findViewById(R.id.image_close);
                    EditText edt_theme_name = view.findViewById(R.id.edt_theme_name);
                    edt_theme_name.setText("");
                    Button button_confirm = view.findViewById(R.id.button_confirm);
                    image_close.setOnClickListener(onClickListener -> {
                        mDialog.dismiss();
                    });
                    edt_theme_name.addTextChangedListener(new CustomTextChangedListener() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            button_confirm.setEnabled(!TextUtils.isEmpty(s.toString()));
                        }
                    });
                    button_confirm.setOnClickListener(onClickLister -> {
                        String content = edt_theme_name.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort(this, "主题名称不能为空！！");
                            return;
                        }
                        // A null row means "create": the request carries id 0 and the success
                        // toast uses the add wording.
                        this.addUpdateThemeNet(null, content);

                    });
                }).get();
        mDialog.show();
    }

    /**
     * Builds one request for both create and rename. rowsDTO null gives id 0, otherwise the
     * existing theme's id is used. The tenant, department and user come from the logged-in user's
     * data, and the remaining three values are fixed.
     */
    private void addUpdateThemeNet(ThemeList.DataDTO.RowsDTO rowsDTO, String content) {
        LoginBean.DataBean.UserBean user = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getUser();
        // Without a logged-in user nothing is sent and the open dialog stays as it is.
        if (user == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        int id = rowsDTO == null ? 0 : rowsDTO.getId();
        map.put("id", id);
        map.put("name", content);
        map.put("tenantId", user.getSiteId());
        map.put("deptId", user.getDeptId());
        map.put("userId", user.getUserId());
        map.put("subjectType", 1);
        map.put("isDefault", 0);
        map.put("status", 1);
        // This callback, unlike the list callback, drives the progress dialog through
        // ProgressUtils.
        mPresent.addUpdateThemeMsg(map, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(CustomThemeRulesActivity.this, msg);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean data) {
                // Reloads from page 1 instead of patching mData, so the created or renamed theme
                // appears in the order the server returns it.
                pageNum = 1;
                mPresent.getCustomThemeList(pageNum, true, CustomThemeRulesActivity.this);
                // Toast choice: a null body uses the failure text; otherwise rowsDTO null means
                // added, and a non-null rowsDTO means modified.
                ToastUtils.showShort(CustomThemeRulesActivity.this, data == null ? "新增主题失败" : rowsDTO == null ? "新增主题成功" : "修改主题成功");
                // Only one of the add or edit dialogs is open for a given request, and both are
                // checked so either one is closed.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (mEditThemeNameDialog != null && mEditThemeNameDialog.isShowing()) {
                    mEditThemeNameDialog.dismiss();
                }
                EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());

            }

            @Override
            public void onFail(String error) {
                // On failure the input dialog stays open so the user can retry.
                ToastUtils.showShort(CustomThemeRulesActivity.this, error);
            }
        });
    }

    @Override
    public void showThemeRule(ThemeList.DataDTO.RowsDTO data, int position) {
        mManagerDialog = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(true)
                .setLayout(R.layout.layout_theme_manager_dialog, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setView(view -> {
                    view.findViewById(R.id.linear_add_rule).setOnClickListener(clickView -> {
                        // The null rule opens the rule screen for a new rule, whereas
                        // showRuleItemDialog passes the existing rule for editing.
                        ActivityUtils.routeThemeMonitorSetRuleActivity(this, data, null);
                        mManagerDialog.dismiss();
                    });
                    view.findViewById(R.id.linear_manager_rule).setOnClickListener(clickView -> {
                        ActivityUtils.routeSortRuleActivity(data, this);
                        mManagerDialog.dismiss();
                    });
                    view.findViewById(R.id.linear_edit_theme).setOnClickListener(clickView -> {
                        showEditThemeNameDialog(data);
                        mManagerDialog.dismiss();
                    });
                    view.findViewById(R.id.linear_delete_theme).setOnClickListener(clickView -> {
                        showDeleteThemeDialog(data, position);
                        mManagerDialog.dismiss();
                    });
                    view.findViewById(R.id.text_cancel).setOnClickListener(view1 -> {
                        mManagerDialog.dismiss();
                    });
                }).get();
        mManagerDialog.show();
    }

    @Override
    public void setRule(ThemeList.DataDTO.RowsDTO rowsDTO, ThemeList.DataDTO.RowsDTO.SubjectRuleDTO data, int position) {
        showRuleItemDialog(rowsDTO, data, position);
    }

    /**
     * Confirmation dialog. setViewClick reports every clickable view, and each one dismisses the
     * dialog, but only text_confirm sends the delete.
     */
    private void showDeleteThemeDialog(ThemeList.DataDTO.RowsDTO data, int position) {
        mDeleteThemeDialog = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(false)
                .setLayout(R.layout.layout_delete_theme_dialog, ((DisplayUtil.getScreenWidth(this) * 9) / 10), 0)
                .setGravity(Gravity.CENTER)
                .setViewClick((view, viewId) -> {
                    if (viewId == R.id.text_confirm) {
                        mPresent.deleteTheme(data.getId(), new ShowStatusCallBack<BaseBean>() {
                            @Override
                            public void showDialog(String msg) {
                                // Shows fixed text and does not use msg.
                                ProgressUtils.showProgressDialog(CustomThemeRulesActivity.this, "正在提交");
                            }

                            @Override
                            public void disMissDialog() {
                                ProgressUtils.dismissProgressDialog();
                            }

                            @Override
                            public void onSuccess(BaseBean data) {
                                // Removes the row at the position captured when the menu was
                                // opened instead of reloading the list.
                                mData.remove(position);
                                mAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());
                            }

                            @Override
                            public void onFail(String error) {
                                ToastUtils.showShort(CustomThemeRulesActivity.this, error);
                            }
                        });
                    }
                    mDeleteThemeDialog.dismiss();
                });
        mDeleteThemeDialog.show();
    }

    /**
     * Centered rename dialog prefilled with the current name, with the cursor placed at its end.
     * The clear icon and the confirm button both follow whether the field is empty.
     */
    private void showEditThemeNameDialog(ThemeList.DataDTO.RowsDTO rowsDTO) {
        mEditThemeNameDialog = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(false)
                .setLayout(R.layout.layout_edit_theme_dialog, ((DisplayUtil.getScreenWidth(this) * 9) / 10), 0)
                .setGravity(Gravity.CENTER)
                .setView(view -> {
                    EditText edit_theme_name = view.findViewById(R.id.edit_theme_name);
                    View text_confirm = view.findViewById(R.id.text_confirm);
                    edit_theme_name.setText(rowsDTO.getName());
                    edit_theme_name.setSelection(edit_theme_name.getText().length());
                    ImageView image_clear = view.findViewById(R.id.image_clear);
                    edit_theme_name.addTextChangedListener(new CustomTextChangedListener() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            image_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                            text_confirm.setEnabled(!TextUtils.isEmpty(s.toString()));
                        }
                    });
                    image_clear.setOnClickListener(onClickListener -> edit_theme_name.setText(""));
                    view.findViewById(R.id.text_cancel).setOnClickListener(view1 -> {
                        mEditThemeNameDialog.dismiss();
                    });
                    text_confirm.setOnClickListener(onLister -> {
                        String name = edit_theme_name.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort(CustomThemeRulesActivity.this, "请输入主题名称");
                            return;
                        }
                        // An unchanged name is rejected locally, so no request is sent.
                        if (rowsDTO.getName().equals(name)) {
                            ToastUtils.showShort(CustomThemeRulesActivity.this, "请输入新的主题名称");
                            return;
                        }
                        this.addUpdateThemeNet(rowsDTO, name);
                    });

                }).get();
        mEditThemeNameDialog.show();
    }

    /**
     * The popup is built once and reused. Each call recomputes its position from
     * mTextCustomTheme's current on-screen bounds.
     */
    private void initPopWindow() {
        if (popWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_add_sort_theme, null, false);
            View addThemeItem = popView.findViewById(R.id.linear_1);
            View sortThemeItem = popView.findViewById(R.id.linear_2);
            popWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popWindow.setTouchable(true);
            // Returning false leaves touch handling to the popup itself.
            popWindow.setTouchInterceptor((view, motionEvent) -> false);
            popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            addThemeItem.setOnClickListener(view1 -> {
                showAddThemeDialog();
                popWindow.dismiss();
            });
            sortThemeItem.setOnClickListener(view1 -> {
                ActivityUtils.routeSortThemeActivity(this);
                popWindow.dismiss();
            });
        }
        Rect anchorRect = new Rect();
        mTextCustomTheme.getGlobalVisibleRect(anchorRect);
        int x = anchorRect.left;
        int y = anchorRect.top;
        int width = anchorRect.right - x;
        int height = anchorRect.bottom - y;
        // The popup is anchored at the window's top-right. The horizontal offset is half the
        // anchor width minus 35, and the vertical offset is the anchor's top plus the upper half
        // of its height plus 30. For example, with top 100 and height 41: 100+41-20+30 = 151.
        popWindow.showAtLocation(mTextCustomTheme, Gravity.RIGHT | Gravity.TOP, width / 2 - 35, y + height - height / 2 + 30);
    }

    /**
     * Delivered on the main thread. It reloads page 1 and flags the reload so the next showDialog
     * callback plays the refresh animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(AppEvent.RefreshCustomThemeList event) {
        this.eventRefresh = true;
        this.pageNum = 1;
        mPresent.getCustomThemeList(this.pageNum, true, this);
    }

    /**
     * Bottom menu for one rule of a theme, reusing a shared layout. The title is replaced and the
     * status row is hidden because it has no use here.
     */
    public void showRuleItemDialog(ThemeList.DataDTO.RowsDTO rowsDTO, ThemeList.DataDTO.RowsDTO.SubjectRuleDTO data, int position) {
        mDiaologRuleItem = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(true)
                .setLayout(R.layout.dialog_sysearwarnning_rule_manager_dialog, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setView(view -> {
                    TextView title = view.findViewById(R.id.title);
                    title.setText("监测规则设置");
                    view.findViewById(R.id.linear_edit_rule).setOnClickListener(clickView -> {
                        ActivityUtils.routeThemeMonitorSetRuleActivity(this, rowsDTO, data);
                        mDiaologRuleItem.dismiss();
                    });
                    view.findViewById(R.id.linear_delete_rule).setOnClickListener(clickView -> {
                        showDeleteRuleDialog(rowsDTO, data, position);
                        mDiaologRuleItem.dismiss();
                    });
                    view.findViewById(R.id.relative_status).setVisibility(View.GONE);
                    view.findViewById(R.id.text_cancel).setOnClickListener(view1 -> {
                        mDiaologRuleItem.dismiss();
                    });

                }).get();
        mDiaologRuleItem.show();
    }

    /**
     * Reuses the delete-theme layout with replaced text. Any click dismisses the dialog, and only
     * text_confirm deletes.
     */
    private void showDeleteRuleDialog(ThemeList.DataDTO.RowsDTO rowsDTO, ThemeList.DataDTO.RowsDTO.SubjectRuleDTO data, int position) {
        mDeleteRuleDialog = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(false)
                .setLayout(R.layout.layout_delete_theme_dialog, ((DisplayUtil.getScreenWidth(this) * 9) / 10), 0)
                .setGravity(Gravity.CENTER)
                .setView(view -> {
                    TextView text_content = view.findViewById(R.id.text_content);
                    text_content.setText("确定要删除这个规则吗?");
                })
                .setViewClick((view, viewId) -> {
                    if (viewId == R.id.text_confirm) {
                        // Only the rule id is sent; the list is rebuilt from the server afterwards
                        // rather than edited by index.
                        deleteRuleNet(data.getId(), position);
                    }
                    mDeleteRuleDialog.dismiss();
                });
        mDeleteRuleDialog.show();
    }

    private void deleteRuleNet(int id, int index) {
        mPresent.deleteThemeRule(id, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(CustomThemeRulesActivity.this, "正在提交");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean data) {

                // initNet creates a new presenter in mPresent and reloads page 1, so the deleted
                // rule disappears through a full reload.
                initNet();
                EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(CustomThemeRulesActivity.this, error);
            }
        });

    }
}
