/*
 * Shows the user's collected reports as a pull-to-refresh list, loads pages through the shared
 * MyCollectPresent, opens a report detail on tap and cancels a collection on long press after a
 * confirm dialog. Requests from initNet, refreshListenner and loadMoreListener all report back to
 * this fragment through the RefreshLoadMoreStatusCallback methods, which rewrite mData. mData is
 * the list handed to the adapter, so the item handlers index it by adapter position. pageNum
 * counts the last page actually received; a cancelled collection resets it and reruns initNet to
 * reload from page 1.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.usercenter.adapter.MyCollectArticleAdapter;
import cn.brimetec.chat.app.usercenter.bean.MyCollectBean;
import cn.brimetec.chat.app.usercenter.present.MyCollectPresent;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.utils.UrlHelper;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectFragment extends BaseFragment implements RefreshLoadMoreStatusCallback<MyCollectBean> {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private MyCollectPresent mPresent;
    private MyCollectArticleAdapter mNewsAdapter;
    /**
     * Backing list shared with the adapter through setNewInstance; every response rewrites it in
     * place and passes the same list back to setList.
     */
    private ArrayList<MyCollectBean.DataBean.RowsBean> mData=new ArrayList<>();
    @BindView(R.id.imagbutton_retruntop)
    ImageButton mImageButtonRetrunTop;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshlayout;
    private String mTitle;
    /**
     * Number of the last page received; starts at 1, is reset by a refresh or a cancelled
     * collection, and is advanced only when a load-more page brings rows.
     */
    private int pageNum = 1;
    /**
     * Detail type code passed to setDetailsUrl; starts as the "intent_key_id" argument and is
     * overwritten on each tap whose type name is recognised.
     */
    private String mType;
    private View mEmptyView;

    /**
     * The bundle should carry "intent_key_title", sent as the title of every collect request, and
     * "intent_key_id", the starting detail type; both are read in getBundle.
     */
    public static MyCollectFragment newInstance(Bundle bundle) {
        MyCollectFragment fragment = new MyCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_recyclerview_refresh_loadmore;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        mTitle = bundle.getString("intent_key_title");
        mType = bundle.getString("intent_key_id");

    }

    @Override
    protected void initView(View mView) {
        super.initView(mView);
        mView.findViewById(R.id.linear).setVisibility(View.GONE);
        // Load more starts off; after this, only the setLoadMoreEnable calls made with mData after
        // each response change it in this class.
        mRefreshlayout.setEnableLoadMore(false);
        setRefreshAndLoadMoreListener(mRefreshlayout);
        mNewsAdapter = new MyCollectArticleAdapter(R.layout.item_thematicmonitor_list);

        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        // The empty-view text stays hidden until the first response arrives, so the empty
        // placeholder does not show while the first page is still loading.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mNewsAdapter.setEmptyView(mEmptyView);
        mNewsAdapter.setUseEmpty(true);
        mNewsAdapter.setNewInstance(mData);
        LinearLayoutManager layoutManager = RecyclerHelper.get().setDefaultLayoutParamer(mActivity, mRecycler);
        mView.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        //返回顶部按钮
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Estimates the scroll offset assuming every row has the first visible row's
                // height: with row 3 of height 200 and top at -50 the offset is 3*200+50 = 650 and
                // the button shows; at the very top, row 0 with top 0 gives 0 and it hides.
                int indexPosition = layoutManager.findFirstVisibleItemPosition();
                View v = layoutManager.findViewByPosition(indexPosition);
                int scrollY = indexPosition * v.getHeight() - v.getTop();
                if (scrollY == 0) {
                    mImageButtonRetrunTop.setVisibility(View.GONE);
                } else {
                    mImageButtonRetrunTop.setVisibility(View.VISIBLE);
                }
            }

        });
        mImageButtonRetrunTop.setOnClickListener(v ->
        {
            mRecycler.scrollToPosition(0);
        });
        mNewsAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            String typeName=mData.get(position).getTypeName();
            // The type name is mapped to a code from 0 to 4; a name matching none of the five
            // leaves mType at its earlier value, from the arguments or an earlier tap.
            if (typeName.equals("高级搜索")){
                mType="0";
            }else if(typeName.equals("主题监测")){
                mType="1";
            }else if(typeName.equals("重点监测")){
                mType="2";
            }else if(typeName.equals("系统预警")){
                mType="3";
            }else if(typeName.equals("精编推送")){
                mType="4";
            }
            // The detail URL is built from the row's report id and the parsed type code; mType
            // must hold a number here or parseInt throws.
            ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, UrlHelper.setDetailsUrl("" + mData.get(position).getReportId(), Integer.parseInt(mType)),"");

        });
        mNewsAdapter.setOnItemLongClickListener((adapter, view, position) ->
        {
            showCancelCollectDialog(position);
            // Returning true consumes the long press so it is not also handled as a tap.
            return true;
        });
    }

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = MyCollectPresent.getInstance();
        // With the last argument true, SmartRefreshLayout only plays the header animation without
        // calling the refresh listener, so the first page is requested directly on the next line.
        mRefreshlayout.autoRefresh(0, 200, 1.0f, true);
        mPresent.getMyCollect(pageNum, mTitle, true, this);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout layout) {
        super.refreshListenner(layout);
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
        pageNum = 1;
        // Asks for page 1 with the refresh flag set, so onSuccess replaces the list rather than
        // appending.
        mPresent.getMyCollect(pageNum, mTitle, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout layout) {
        super.loadMoreListener(layout);
        // Requests the next page without advancing pageNum; loadMore advances it only when rows
        // arrive, so a failed or empty page is asked for again next time. For example, with
        // pageNum 2 this asks for page 3, and pageNum becomes 3 only on a non-empty reply.
        mPresent.getMyCollect(pageNum + 1, mTitle, false, this);
    }

    @Override
    public void loadMore(MyCollectBean bean) {
        List<MyCollectBean.DataBean.RowsBean> resultBeans = bean.getData().getRows();
        // A null or empty page leaves the list and page counter unchanged; the footer still
        // finishes.
        if (resultBeans != null && resultBeans.size() != 0) {
            mData.addAll(resultBeans);
            mNewsAdapter.setList(mData);
            pageNum++;
        }
        // over and setLoadMoreEnable run after every outcome, success or failure, so each response
        // ends the same way.
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String msg) {
        ToastUtils.showShort(mActivity, msg);
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onSuccess(MyCollectBean bean) {
        // Replaces the whole list with the new first page, then reveals the empty-view text so an
        // empty result now shows it.
        List<MyCollectBean.DataBean.RowsBean> resultBeans = bean.getData().getRows();
        mData.clear();
        mData.addAll(resultBeans);
        mNewsAdapter.setList(mData);
        over();
        setLoadMoreEnable(mData);
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(mActivity, msg);
        // Finishes the refresh header after a 500 ms delay, before the shared cleanup.
        mRefreshlayout.finishRefresh(500);
        over();
        setLoadMoreEnable(mData);
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
    }
    /**
     * Confirm dialog built on the first long press and reused afterwards.
     */
    private Dialog mDialog;
    // 最近一次长按的条目位置，弹窗复用时据此取消收藏
    private int mCancelPosition;

    private void showCancelCollectDialog(int position) {
        mCancelPosition = position;
        // The click lambda reads mCancelPosition when a button is pressed, not when the dialog was
        // built, so the reused dialog acts on the latest long-pressed row.
        if (null == mDialog) {
            mDialog = new DialogHelper().init(mActivity, R.style.DialogTheme)
                    .setCancelable(true)
                    .setLayout(R.layout.layout_cancel_select_dialog, (int) (DisplayUtil.getScreenWidth(mActivity) * 0.8), 0)

                    .setGravity(Gravity.CENTER)
                    .setViewClick((view, id) ->
                    {

                        if (id == R.id.text_close) {
                            mDialog.dismiss();
                        } else if (id == R.id.text_confirm) {
                            cancelCollect(mCancelPosition);
                            mDialog.dismiss();
                        }

                    });
        }
        mDialog.show();
    }

    private void cancelCollect(int position) {
        // Looks the row up by the position saved at long press; the list must not have changed in
        // between.
        MyCollectBean.DataBean.RowsBean row = mData.get(position);
        MyCollectPresent.getInstance().cancelCollect(row.getId(), new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String message) {
                MyCollectFragment.this.showProgressDialog(message);
            }

            @Override
            public void disMissDialog() {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtils.showShort(mActivity, "取消收藏成功！");
                // After a successful cancel the list is reloaded from page 1 through initNet,
                // which also replays the refresh animation.
                pageNum = 1;
                initNet();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(mActivity, msg);

            }
        });
    }
    /**
     * List requests show no progress dialog; only the cancel request in cancelCollect shows one.
     */
    @Override
    public void showDialog(String message) {

    }

    @Override
    public void disMissDialog() {

    }
}
