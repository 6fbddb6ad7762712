/*
 * Shows one level of system early-warning messages in a paged list with pull-to-refresh, plus a
 * bottom search dialog that runs a second, separate list with its own adapter, data, page counter
 * and refresh layout. Both lists go through queryList, which fills the shared mFilterConditions
 * object and hands it to the presenter. Main-list results come back through this fragment's own
 * callback methods, and search results through the anonymous callback built in dialogNet. The
 * presenter is created in getBundle, so that must run before any request. A main-thread event-bus
 * event reloads the main list from page 1.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.listener.SearchFinishListener;
import cn.brimetec.chat.app.home.sysearlywarning.adapter.SysEarlyWarningArticleAdapter;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningMessage;
import cn.brimetec.chat.app.home.sysearlywarning.present.SysEarlyWarningPresent;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：系统预警的信息子页面</p>
 */
@BindEventBus//注册EventBus必须使用它
public class SysChildListFragment extends BaseFragment implements RefreshLoadMoreStatusCallback<SysEarlyWarningMessage> {
    //----------------将要倒滚到顶部的按钮--------------
    @BindView(R.id.imagbutton_retruntop)
    ImageButton mImageButtonRetrunTop;
    //---------搜索新闻的RV对象------------
    private RecyclerView recyclerView;
    //---------列表的RV对象------------
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    //--------刷新控件对象-------------
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshlayout;
    //--------数据源-------
    private ArrayList<SysEarlyWarningMessage.DataBean.RowsBean> mData = new ArrayList<>();
    //-------列表的子标题ID---------
    private int mId;

    //----------总数---------------
    private TextView mTextTotal;
    //-----------我的 自定义 筛选条件---------
    private ArrayList<FilterBean> mFilterbeans;
    //-----------封装的筛选集合对象--------
    private FilterConditions mFilterConditions = new FilterConditions();
    //------------搜索的关键字-----------
    private String mKeyWord;
    //------------------搜索的刷新控件----------
    private SmartRefreshLayout mSearchRefresh;
    //---------------关键字搜索的标签----------
    private TextView mTextKeyWord;
    /**
     * Presenter that carries every request from queryList and dialogNet; onDestroy disposes it.
     */
    SysEarlyWarningPresent mPresent;
    //-------新闻列表的适配器-------------------
    private SysEarlyWarningArticleAdapter mNewsAdapter;
    //--------当前页-----------------
    private int pageNum = 1;
    //---------包含的标题布局------
    @BindView(R.id.include_title)
    View mIncludeView;

    /*------------------------------------------------------------*/
    //搜索刷新数据源
    private ArrayList<SysEarlyWarningMessage.DataBean.RowsBean> mSysData = new ArrayList<>();
    /**
     * Last search page that loaded rows: a load-more asks for pageNum_search + 1, and a refresh
     * resets it to 1.
     */
    private int pageNum_search = 1;//搜索当前页
    /**
     * Built on the first showSearchDialog call and then reused, so the search list and its views
     * survive between searches.
     */
    private Dialog mDialog;

    //-----------重置、确定-------------
    @BindView(R.id.text_resetting)
    TextView mTextReSetting;
    @BindView(R.id.text_confirm)
    TextView mTextConfirm;
    /**
     * Empty view of the main list; its empty_content child stays hidden until onSuccess or onFail,
     * so the empty hint does not flash before the first answer.
     */
    private View mEmptyView;
    /**
     * Same role as mEmptyView, but for the search list; it is revealed in the dialogNet callbacks.
     */
    private View mEmptyView_search;
    /**
     * The bundle should carry "intent_key_id"; without it Bundle.getInt returns 0, which queryList
     * treats as "no level filter".
     */
    public static SysChildListFragment newInstance(Bundle bundle) {
        SysChildListFragment fragment = new SysChildListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    SearchFinishListener mSearchFinishListener;

    public void setSearchFinishListener(SearchFinishListener listener) {
        mSearchFinishListener = listener;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // 0 sends a null level (all levels); any other value is sent as its string, e.g. 2 becomes
        // "2".
        mId = bundle.getInt("intent_key_id");
        // queryList calls this presenter, so it has to exist before initNet issues the first
        // request.
        mPresent = new SysEarlyWarningPresent();
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_recyclerview_refresh_loadmore;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Looked up by hand rather than bound, which is why onSuccess checks it for null before
        // writing the total.
        mTextTotal = view.findViewById(R.id.text_total);

        //---------隐藏重置、确定 要在initNet前面-----------
        mIncludeView.setVisibility(View.GONE);

        //-----------显示“更新” 不显示 加载-------
        mRefreshlayout.setEnableLoadMore(false);
        setRefreshAndLoadMoreListener(mRefreshlayout);
        mNewsAdapter = new SysEarlyWarningArticleAdapter(R.layout.item_sysearlywarning_list);
        // Inflated with no parent, and its content is hidden here and shown only after a response.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mNewsAdapter.setEmptyView(mEmptyView);
        mNewsAdapter.setUseEmpty(true);
        // The adapter is given mData itself, so later setList(mData) calls keep pointing at the
        // same list object.
        mNewsAdapter.setNewInstance(mData);
        // Kept final because the scroll listener below reads the first visible item from it.
        final LinearLayoutManager mLinearLayoutManager = RecyclerHelper.get().setDefaultLayoutParamer(mActivity, mRecycler);
        view.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                View firstView = mLinearLayoutManager.findViewByPosition(position);
                // The offset is estimated as position times the first view's height, assuming
                // every row is equally tall: position 3, height 120, top -40 gives 360 - (-40) =
                // 400, so the button shows; position 0 with top 0 gives 0 and hides it.
                int itemHeight = position * firstView.getHeight();//item项的偏移高度
                int currentPositionY = itemHeight - firstView.getTop();
                //--------如果当前的高度偏移为0，则认为ReyclerView在最顶部了，影藏滚动到顶部按钮------------
                if (currentPositionY == 0) {
                    mImageButtonRetrunTop.setVisibility(View.GONE);
                } else {
                    mImageButtonRetrunTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // scrollToPosition jumps straight to the first row with no smooth scrolling.
        mImageButtonRetrunTop.setOnClickListener(v -> mRecycler.scrollToPosition(0));
    }

    @Override
    protected void initNet() {
        super.initNet();
        //-----根据默认条件请求分类列表数据---------
        queryList(null, true, false);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Reuses the filters from the last query, so a pull-down keeps the current filtering.
        queryList(mFilterbeans, true, false);
    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     */
    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // false for isRresh makes queryList ask for pageNum + 1 with the same filters.
        queryList(mFilterbeans, false, false);
    }

    /**
     * 显示搜索结果页
     *
     * @param keyWord
     */
    protected void search(String keyWord) {
        // Must be stored before the dialog opens, because queryList copies mKeyWord into the title
        // only for search requests.
        mKeyWord = keyWord;
        showSearchDialog();
    }

    /**
     * 查询列表
     *
     * @param filterBeans
     */

    protected void queryList(ArrayList<FilterBean> filterBeans, boolean isRresh, boolean isSearch) {
        // Remembered so that refresh, load-more, search and the event handler all repeat the same
        // filters.
        mFilterbeans = filterBeans;
        //----------------------------------------
        mFilterConditions.setUserId(mDATA.getUser().getUserId() + "");
        mFilterConditions.setDeptId(mDATA.getUser().getDeptId());
        mFilterConditions.setTenantId(mDATA.getUser().getSiteId());
        // 20 rows per page; each load-more appends at most one such page.
        mFilterConditions.setPageSize(20);
        // A refresh always asks for page 1 and resets that list's counter; a load-more asks for
        // counter + 1, and the counter moves only when rows come back, so a failed or empty page
        // is asked for again next time.
        if (isRresh) {
            mFilterConditions.setPageNumber(1);//第1页
            if (isSearch) {
                //下拉的话 一定是第一页
                mSearchRefresh.autoRefresh(0, 200, 1, true);
                pageNum_search = 1;
            } else {
                //下拉的话 一定是第一页
                mRefreshlayout.autoRefresh(0, 200, 1, true);
                pageNum = 1;
            }

        } else if (isSearch) {
            // Example: with pageNum_search 2 the request is for page 3.
            mFilterConditions.setPageNumber(pageNum_search + 1);//(下一页)
        } else {
            mFilterConditions.setPageNumber(pageNum + 1);//(下一页)
        }
        if (mId == 0) {
            mFilterConditions.setLevel(null);
        } else {
            mFilterConditions.setLevel(mId + "");
        }
        // With no filters the query folds similar items and uses the default start time from
        // getStartTime(5).
        if (filterBeans == null) {
            mFilterConditions.setFoldSim(1);//要折叠
            mFilterConditions.setStartTime(FilterConditionsHelper.getStartTime(5));

        } else {
            // The list must hold at least five entries in this fixed order: source, region,
            // emotion, duplicate, time.
            FilterBean source = filterBeans.get(0);
            FilterBean region = filterBeans.get(1);
            FilterBean emotion = filterBeans.get(2);
            FilterBean duplicate = filterBeans.get(3);
            FilterBean time = filterBeans.get(4);
            //-------------来源-------------
            String sourceId = null;//来源
            if (source != null) {
                // An id of -1 means "any source" and leaves the source null; otherwise the item's
                // content text is sent, not its id.
                if (source.getId() != -1) {
                    sourceId = source.getContent();
                }
            }
            mFilterConditions.setSourceType(sourceId);
            //------------地域---------
            String regionId = null;//地域
            // Region and emotion send their id as a string, with -1 again meaning no filter.
            if (region.getId() != -1) {
                regionId = region.getId() + "";
            }
            mFilterConditions.setRegion(regionId);
            //----------情感----------
            String emotionId = null;//情感
            if (emotion.getId() != -1) {
                emotionId = emotion.getId() + "";
            }
            mFilterConditions.setEmotions(emotionId);
            // The same emotion value is written to both emotion fields of the request.
            mFilterConditions.setEmotionList(emotionId);
            //----------是否折叠(重复)----------
            mFilterConditions.setFoldSim(duplicate.getId());//是否折叠
            //----------近期---------
            mFilterConditions.setStartTime(FilterConditionsHelper.getStartTime(time.getId()));//近期
        }

        //-----------结束时间为当前时间------------
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The end time is the current moment in "yyyy-MM-dd HH:mm:ss" form, taken anew on every
        // call.
        String dateString = sdf.format(new Date());
        mFilterConditions.setEndTime(dateString);
        // The shared conditions object may still carry an earlier keyword, so the main-list branch
        // sets the title back to null.
        if (isSearch) {
            mFilterConditions.setTitle(mKeyWord);
            Loger.e("123", "---------mKeyWord---------------" + mKeyWord);
            // Search requests reuse the same mFilterConditions but report to the search callback
            // in dialogNet.
            dialogNet(isRresh);
        } else {
            mFilterConditions.setTitle(null);
            // Passing this makes the results arrive at onSuccess, onFail, loadMore and
            // loadMoreFail below.
            mPresent.getSysEarlyWarningMessageList(mFilterConditions, isRresh, this);

        }
    }

    /**
     * 上拉加载更多，追加数据
     *
     * @param message
     */
    @Override
    public void loadMore(SysEarlyWarningMessage message) {
        // Unlike onSuccess, this path checks for null or empty rows and then only ends the loading
        // state.
        List<SysEarlyWarningMessage.DataBean.RowsBean> resultBeanList = message.getData().getRows();
        // An empty page leaves the list and pageNum unchanged; it still ends the loading state.
        if (resultBeanList == null || resultBeanList.size() == 0) {
            over();
            setLoadMoreEnable(mData);
            return;
        }
        // Rows are appended to mData, and setList is given the whole list again.
        mData.addAll(resultBeanList);
        mNewsAdapter.setList(mData);

        //----------当前页自增------------
        pageNum++;
        //-------------提示(结束)刷新------------
        over();
        //-------控制是否可以加载更多---------
        setLoadMoreEnable(mData);
    }


    @Override
    public void loadMoreFail(String msg) {
        // pageNum is left as it was, so the next load-more asks for the same page again.
        ToastUtils.showShort(mActivity, msg);
        over();
        //-------控制是否可以加载更多---------
        setLoadMoreEnable(mData);
    }

    @Override
    public void onSuccess(SysEarlyWarningMessage sysEarlyWarningMessage) {
        //显示总数
        if (mTextTotal != null) {
            // The total shown is the server's total count, not the number of rows loaded so far.
            mTextTotal.setText("总信息:" + sysEarlyWarningMessage.getData().getTotal() + "条");
        }

        //---拿总目录---------
        List<SysEarlyWarningMessage.DataBean.RowsBean> resultBeanList = sysEarlyWarningMessage.getData().getRows();
        // A refresh replaces the list, so earlier pages are dropped before the first page is
        // added.
        mData.clear();
        mData.addAll(resultBeanList);
        mNewsAdapter.setList(mData);
        //-------------提示(结束)刷新------------
        over();
        //-------控制是否可以加载更多---------
        setLoadMoreEnable(mData);

        // From now on an empty list shows the empty hint.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String msg) {
        //-------------提示(结束)刷新------------
        ToastUtils.showShort(mActivity, msg);
        // finishRefresh(500) ends the pull-down animation after a 500 ms delay before over() runs.
        mRefreshlayout.finishRefresh(500);
        over();
        //-------控制是否可以加载更多---------
        setLoadMoreEnable(mData);
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
    }

    /**
     * The main list shows no dialog of its own while loading, so both dialog callbacks are empty.
     */
    @Override
    public void showDialog(String msg) {

    }

    @Override
    public void disMissDialog() {

    }

    @Override
    public void onDestroy() {
        // Disposing here stops pending requests before the fragment's views go away.
        if (mPresent != null) {
            mPresent.disposeAll();
        }
        super.onDestroy();
    }

    /*--------------------搜索结果-------------------*/

    //-----------------------------以下是搜索------------------------------------
    private void showSearchDialog() {
        // On the first call the setView callback runs setDialogView, which sends the first search
        // itself; later calls only refresh the keyword label and ask for page 1 again.
        if (mDialog == null) {
            // The dialog is 90% of screen height, e.g. 1800 px on a 2000 px screen, and sits at
            // the bottom.
            mDialog = new DialogHelper().init(mActivity, R.style.DialogTheme)
                    .setCancelable(true)
                    .setLayout(R.layout.layout_search_dialog, (int) (DisplayUtil.getScreenHeight(mActivity) * 0.9))
                    .setGravity(Gravity.BOTTOM)
                    .setView((view) -> setDialogView(view))
                    .setViewClick(((view, id) -> {
                        // Clicks are routed by view id: the dialog's top button scrolls the search
                        // list, and text_close dismisses the dialog.
                        if (id == R.id.imagbutton_retruntop) {
                            recyclerView.scrollToPosition(0);
                        } else if (id == R.id.text_close) {
                            mDialog.dismiss();
                        }
                    }));
        } else {
            //----------设置关键字-----------
            mTextKeyWord.setText(mKeyWord);
            //-----根据默认条件请求分类列表数据---------
            queryList(mFilterbeans, true, true);
        }
        mDialog.show();
    }

    /**
     * Builds the search list inside the dialog view: keyword label, refresh listeners, adapter
     * over mSysData and the scroll-to-top logic, then sends the first search.
     */
    private void setDialogView(View view) {
        mTextKeyWord = view.findViewById(R.id.text_keyword);
        mTextKeyWord.setText(mKeyWord);
        View linearSort = view.findViewById(R.id.linear_sort);
        // The sort row of the dialog layout is not used here.
        linearSort.setVisibility(View.GONE);
        mSearchRefresh = view.findViewById(R.id.refreshLayout);

        // Both gestures pass true for isSearch, so they act on the search list's page counter and
        // refresh layout.
        mSearchRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //----------上拉加载------------
                queryList(mFilterbeans, false, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //-----------搜索的刷新---------
                queryList(mFilterbeans, true, true);
            }
        });
        final View imagebutton = view.findViewById(R.id.imagbutton_retruntop);
        // Load-more starts off; setLoadMoreEnable decides whether it is turned on after each
        // response.
        mSearchRefresh.setEnableLoadMore(false);
        mNewsAdapter_search = new SysEarlyWarningArticleAdapter(R.layout.item_sysearlywarning_list);
        mEmptyView_search = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mNewsAdapter_search.setEmptyView(mEmptyView_search);
        mNewsAdapter_search.setUseEmpty(true);
        // The search adapter wraps mSysData, kept apart from mData so the main list is unaffected.
        mNewsAdapter_search.setNewInstance(mSysData);
        recyclerView = view.findViewById(R.id.recycler);
        final LinearLayoutManager linearLayoutManager = RecyclerHelper.get().setDefaultLayoutParamer(mActivity, recyclerView);
        recyclerView.setAdapter(mNewsAdapter_search);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View firstView;
                int position, top, currentPositionY;
                position = linearLayoutManager.findFirstVisibleItemPosition();
                firstView = linearLayoutManager.findViewByPosition(position);
                top = firstView.getTop();
                int itemHeight = position * firstView.getHeight();//item项的偏移高度
                // Same height estimate as the main list: position times the first view's height,
                // minus its top.
                currentPositionY = itemHeight - top;
                //--------如果当前的高度偏移为0，则认为ReyclerView在最顶部了，影藏滚动到顶部按钮------------
                if (currentPositionY == 0) {
                    imagebutton.setVisibility(View.GONE);
                } else {
                    imagebutton.setVisibility(View.VISIBLE);
                }
            }
        });
        //--------第一次加载--------------
        queryList(mFilterbeans, true, true);
    }

    private int mFirstId;
    /**
     * 搜索请求网络
     */
    private void dialogNet(boolean isRresh) {

        // This callback writes only to mSysData, mNewsAdapter_search and mSearchRefresh.
        mPresent.getSysEarlyWarningMessageList(mFilterConditions, isRresh, new RefreshLoadMoreStatusCallback<SysEarlyWarningMessage>() {
            @Override
            public void disMissDialog() {
            }

            @Override
            public void showDialog(String msg) {
            }

            @Override
            public void loadMore(SysEarlyWarningMessage message) {
                List<SysEarlyWarningMessage.DataBean.RowsBean> resultBeanList = message.getData().getRows();
                // An empty or missing page ends loading without touching pageNum_search.
                if (resultBeanList == null || resultBeanList.size() == 0) {
                    over(mSearchRefresh);
                    setLoadMoreEnable(mSearchRefresh, mSysData);
                    return;
                }
                mSysData.addAll(resultBeanList);
                mNewsAdapter_search.setList(mSysData);
                // The counter moves only after rows were appended.
                pageNum_search++;
                //-------------提示(结束)刷新------------
                over(mSearchRefresh);
                //-------控制是否可以加载更多---------
                setLoadMoreEnable(mSearchRefresh, mSysData);

            }

            @Override
            public void loadMoreFail(String msg) {
                ToastUtils.showShort(mActivity, msg);
                //-------------提示(结束)刷新------------
                over(mSearchRefresh);
                //-------控制是否可以加载更多---------
                setLoadMoreEnable(mSearchRefresh, mSysData);
            }

            @Override
            public void onSuccess(SysEarlyWarningMessage message) {
                //拿总目录---------
                List<SysEarlyWarningMessage.DataBean.RowsBean> resultBeanList = message.getData().getRows();
                // Cleared first, so a search with no hits empties the earlier results instead of
                // keeping them.
                mSysData.clear();
                if (resultBeanList == null || resultBeanList.size() == 0) {

                } else {
                    mSysData.addAll(resultBeanList);
                }
                mNewsAdapter_search.setList(mSysData);
                //-------------提示(结束)刷新------------
                over(mSearchRefresh);
                //-------控制是否可以加载更多---------
                setLoadMoreEnable(mSearchRefresh, mSysData);
                // The empty hint for search results is shown only once a response has come back.
                mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(mActivity, msg);
                //-------------提示(结束)刷新------------
                mSearchRefresh.finishRefresh(500);
                over(mSearchRefresh);
                //-------控制是否可以加载更多---------
                setLoadMoreEnable(mSearchRefresh, mSysData);
                mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);

            }

        });
    }

    /*--------------------搜索结果-------------------*/

    private SysEarlyWarningArticleAdapter mNewsAdapter_search;

    /**
     * Runs on the main thread because it touches views; it reloads the main list at page 1 with
     * the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSysEarlyFragmentList(AppEvent.RefreshSysEarlyFragmentList refreshSysEarlyFragmentList) {
        Loger.e("123", "------refreshFocusedMonitorCustomRule-----------------");
        queryList(mFilterbeans, true, false);
    }

}
