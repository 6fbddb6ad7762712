/*
 * Shows the current user's topics in a pull-to-refresh, paged list, with an empty placeholder that
 * also offers to create a topic. initNet creates the presenter and loads page 1. Pulling down, a
 * successful delete, or a RefreshAnalyseTopicList event reloads page 1, while pulling up requests
 * the page after pageNum. Every list response writes into mData, notifies the adapter and updates
 * load more. Tapping a row opens a web page for the topic, edit opens the topic editor, and delete
 * asks for confirmation before calling the presenter.
 */
package cn.brimetec.chat.app.home.analyse.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.constant.UrlConstants;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.home.analyse.adapter.AnalyseListAdapter;
import cn.brimetec.chat.app.home.analyse.bean.TopicList;
import cn.brimetec.chat.app.home.analyse.present.AnalysePresent;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class AnalyseListFragment extends BaseFragment implements AnalyseListAdapter.ItemChildClickListener{

    @BindView(R.id.linear)
    LinearLayout mLinear;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private TextView mTextText;
    private TextView mTextAdd;

    /**
     * Handed to the adapter as its data, then cleared, refilled and appended to in place; the
     * notify calls below rely on the adapter reading this same list.
     */
    private List<TopicList.DataDTO.RowsDTO> mData = new ArrayList<>();
    private AnalysePresent mPresent;
    // 当前请求页数
    private int pageNum;
    private View mEmptyView;
    private Dialog mDeleteDialog;
    private AnalyseListAdapter mAdapter;

    public static AnalyseListFragment newInstance(Bundle bundle) {
        AnalyseListFragment fragment = new AnalyseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_recyclerview_refresh_loadmore;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mLinear.setVisibility(View.GONE);
        // 设置刷新和加载更多的监听
        setRefreshAndLoadMoreListener(mRefreshlayout);
        // 默认关闭加载更多
        mRefreshlayout.setEnableLoadMore(false);
        mAdapter = new AnalyseListAdapter(R.layout.item_analyselist_1, this);
        // 绑定数据源
        mAdapter.setNewInstance(mData);
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty_theme, null, false);
        // 先隐藏空布局里的内容
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mAdapter.setEmptyView(mEmptyView);
        mTextText = mEmptyView.findViewById(R.id.text);
        mTextAdd = mEmptyView.findViewById(R.id.text_add);
        mTextText.setText("暂无内容");
        mTextAdd.setText("新建专题");
        mTextAdd.setOnClickListener(v -> {
            ActivityUtils.routeAnalyseSetTopicActivity(mActivity, null);
        });
        // 设置RecyclerView的参数
        RecyclerHelper.get().setDefaultLayoutParamer(mActivity, mRecycler, false);
        mRecycler.setAdapter(mAdapter);

        // 是第一次进入页面吗
        if (AppData.get().getAnalyFirst()) {
            // 4s后隐藏
            mLinear.postDelayed(() -> {
                AppData.get().saveAnalyFirst();
                mAdapter.setPosition0ImageGone(true);
            }, 4000);
        }
    }

    // 顶部下拉刷新
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        getListNet(true);
    }

    // 底部加载更多
    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        getListNet(false);
    }


    @Override
    protected void initNet() {
        // The presenter is created here, so getListNet, deleteNet and the event handler all depend
        // on initNet having run first.
        super.initNet();
        // 获取网路层对象
        mPresent = AnalysePresent.get();
        // 获取专题列表
        getListNet(true);
    }

    // 获取专题列表
    private void getListNet(boolean isRefresh) {
        // Requires a logged-in user; site and department ids are read from the stored login data
        // on every request.
        LoginBean.DataBean.UserBean user = AppData.get().getCurrentLoginBean().getData().getUser();
        int deptId = user.getDeptId();
        int siteId = user.getSiteId();
        if (isRefresh) {// 如果是主动刷新 更新小球动画
            // Plays the header's refresh animation even when the refresh was not started by a
            // pull, such as after a delete; the final true requests the animation only.
            mRefreshlayout.autoRefresh(0, 200, 1f, true);
            pageNum = 1;
        }
        // A refresh asks for pageNum, now 1; load more asks for pageNum + 1. Example: after a
        // refresh pageNum is 1, so load more requests page 2, and pageNum becomes 2 only if page 2
        // returns rows.
        mPresent.getTopicList(isRefresh, siteId, deptId, user.getUserId(), isRefresh ? pageNum : pageNum + 1, new RefreshLoadMoreStatusCallback<TopicList>() {
            @Override
            public void loadMore(TopicList data) {
                List<TopicList.DataDTO.RowsDTO> rowsDTOS = data.getData().getRows();
                // An empty page leaves pageNum and mData unchanged, so the next load more asks for
                // the same page again.
                if (rowsDTOS.size() == 0) {
                    // 关闭动画
                    over();
                    // 设置加载更多
                    setLoadMoreEnable(mData);
                    return;
                }
                // 当前页数加1
                pageNum = pageNum + 1;
                // 添加数据
                mData.addAll(rowsDTOS);
                mAdapter.notifyDataSetChanged();
                // 关闭动画
                over();
                // 设置加载更多
                setLoadMoreEnable(mData);
            }

            @Override
            public void loadMoreFail(String s) {
                ToastUtils.showShort(mActivity, s);
                // 关闭动画
                over();
                // 设置加载更多
                setLoadMoreEnable(mData);
            }

            @Override
            public void onSuccess(TopicList data) {
                List<TopicList.DataDTO.RowsDTO> rowsDTOS = data.getData().getRows();
                // An empty first page clears the old rows, so the adapter shows the empty view
                // with its placeholder text.
                if (rowsDTOS.size() == 0) { // 没有数据 嵌入空布局
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    setLoadMoreEnable(mData);
                    mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
                    return;
                }
                mData.clear();
                mData.addAll(rowsDTOS);
                mAdapter.notifyDataSetChanged();
                // 关闭动画
                over();
                // 设置加载更多
                setLoadMoreEnable(mData);
                // Also reveals the placeholder here, so it has text whenever the list later
                // becomes empty.
                mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String s) {
                ToastUtils.showShort(mActivity, s);
                // 关闭动画
                over();
                // 设置加载更多
                setLoadMoreEnable(mData);
            }

            @Override
            public void disMissDialog() {

            }

            @Override
            public void showDialog(String s) {

            }
        });
    }

    // 条目点击跳转h5页面
    @Override
    public void itemChildClick(TopicList.DataDTO.RowsDTO dto, int position) {
        // The topic id is appended as a query parameter to the base URL and fixed page path.
        ActivityUtils.routeWebActivity(mActivity, UrlConstants.getBaseUrl() + "mobile-h5/modules/analyze/topic-mobile.html?id=" + dto.getId());
    }

    // 跳转编辑页面
    @Override
    public void itemChildEditClick(TopicList.DataDTO.RowsDTO dto, int position) {
        ActivityUtils.routeAnalyseSetTopicActivity(mActivity, dto);
    }

    // 删除条目 先弹窗
    @Override
    public void itemChildDeleteClick(TopicList.DataDTO.RowsDTO dto, int position) {
        showDeleteRuleDialog(dto, position);
    }

    private void showDeleteRuleDialog(TopicList.DataDTO.RowsDTO dto, int position) {
        // The dialog is 9/10 of the screen width in integer pixels, for example 972 on a
        // 1080-pixel-wide screen.
        mDeleteDialog = new DialogHelper().init(mActivity, R.style.DialogTheme)
                .setCancelable(true)
                .setLayout(R.layout.layout_delete_theme_dialog, DisplayUtil.getScreenWidth(mActivity) * 9 / 10, 0)
                .setGravity(Gravity.CENTER)
                .setView(view -> {
                    TextView textContent = view.findViewById(R.id.text_content);
                    textContent.setText("确定要删除这个专题吗?");
                }).setViewClick((view, id) -> {
                    // Every click that reaches this handler dismisses the dialog; only the confirm
                    // id starts the delete.
                    if (id == R.id.text_confirm) {
                        deleteNet(dto, position);
                    }
                    mDeleteDialog.dismiss();
                });
        mDeleteDialog.show();
    }

    private void deleteNet(TopicList.DataDTO.RowsDTO dto, int position) {
        LoginBean.DataBean.UserBean user = AppData.get().getCurrentLoginBean().getData().getUser();
        int deptId = user.getDeptId();
        int siteId = user.getSiteId();
        mPresent.deleteTopic(siteId, deptId, user.getUserId(), dto.getId(), new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String s) {
                // Unlike list requests, a delete shows a progress dialog until onError or
                // onComplete dismisses it.
                ProgressUtils.showProgressDialog(mActivity, "正在删除..");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean data) {
                // After a successful delete the whole list is reloaded from page 1 instead of
                // removing the row locally, so position goes unused.
                getListNet(true);
            }

            @Override
            public void onFail(String s) {
                ToastUtils.showShort(mActivity, s);
            }
        });
    }

    // 收到刷新事件时刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(AppEvent.RefreshAnalyseTopicList event){
        getListNet(true);
    }
}
