/*
 * Shows a paged list of monitored articles for a chosen group and rule, plus a bottom search
 * dialog with its own list and paging. FocusedMonitorRuleFilterPop handles the filter tabs and
 * calls back into onClickRuleItem, getIdFinish and change, which update the tab headers and start
 * queries. query fills the one shared mFilterConditions object and sends it to
 * FocuseMonitorPresent. List results come back through this fragment's own
 * RefreshLoadMoreStatusCallback methods, and search results through an anonymous callback in
 * dialogNet. initView must run before any query, since query uses popHelper, and a search request
 * needs mPresent, which only a list query creates.
 */
package cn.brimetec.chat.app.home.focusedmonitor.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.FocuseMonitorListAdapter;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.bean.FocuseMonitorArticles;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.listener.SearchFinishListener;
import cn.brimetec.chat.app.home.listener.VisibilityChangeListener;
import cn.brimetec.chat.app.home.present.FocuseMonitorPresent;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.utils.UrlHelper;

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

@BindEventBus
public class FocusedMonitorListFragment extends BaseFragment implements FocusedMonitorRuleFilterPop.ClickRuleItemListener<PublicDataBean>,VisibilityChangeListener, RefreshLoadMoreStatusCallback<FocuseMonitorArticles> {

    /**
     * Read from the "intent_key_index" argument in getBundle and passed to the filter pop's
     * constructor.
     */
    private int mtagIndex;
    private View mEmptyView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private FocuseMonitorListAdapter mAdapter;
    /**
     * List behind mAdapter, given to it by setNewInstance: a refresh replaces its contents and
     * each load-more appends to it.
     */
    private ArrayList<FocuseMonitorArticles.DataBean.RowsBean> mDataArr = new ArrayList<>();
    private FocuseMonitorPresent mPresent;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last page loaded in the main list; a load-more asks for pageNum + 1, and only a non-empty
     * loadMore result raises it.
     */
    private int pageNum = 1;
    private TextView mTextKeyWord;
    /**
     * Either 0 or 4, flipped by the sort row in the search dialog, and sent as orderBy only for
     * search queries.
     */
    private int searchOrder = 0;
    private Dialog mDialog;
    private FocuseMonitorListAdapter mNewsAdapter_search;
    /**
     * Rows shown in the search dialog, kept apart from mDataArr so searching never disturbs the
     * main list.
     */
    private ArrayList<FocuseMonitorArticles.DataBean.RowsBean> mSysData = new ArrayList<>();
    private View mEmptyView_search;
    private RecyclerView recyclerView;
    /**
     * Set by search and cleared by resetkeyword; only search queries keep it as the request
     * filter.
     */
    private String mKeyWord;
    /**
     * Page counter for the search list, following the same rules as pageNum.
     */
    private int pageNum_search = 1;
    private SmartRefreshLayout mSearchRefresh;
    /**
     * Last filter selection passed to query, reused by refresh, load-more and search. It is read
     * by index: sources, subject, sort, fold, time segment.
     */
    private ArrayList<FilterBean> mFilterbeans;

    /**
     * One request object shared by list and search queries. Fields that a query does not set keep
     * earlier values, such as the group id set in onClickRuleItem.
     */
    private FilterConditions mFilterConditions = new FilterConditions();
    private TextView mTextTotal;
    @BindView(R.id.text_resetting)
    TextView mTextReSetting;
    @BindView(R.id.text_confirm)
    TextView mTextConfirm;
    @BindView(R.id.include_title)
    View mSelectTitle;
    /**
     * mRuleId and mGroupId are stored by getIdFinish and sent again when levels 1 or 2 are reset.
     */
    private int mRuleId;
    private int mGroupId;
    @BindView(R.id.text_programme_name)
    TextView mTextSourcesGroup;
    @BindView(R.id.linear_conditions)
    LinearLayout mLinearFilter;
    @BindView(R.id.text_filter)
    TextView mTextFilter;
    @BindView(R.id.image_filter)
    ImageView mImageFilter;
    @BindView(R.id.relative_1)
    View mRelative_1;
    @BindView(R.id.text_1)
    TextView mText_1;
    @BindView(R.id.image_1)
    ImageView mImage_1;
    @BindView(R.id.relative_2)
    View mRelative_2;

    @BindView(R.id.relative_3)
    View mRelative_3;

    @BindView(R.id.relative_4)
    View mRelative_4;
    @BindView(R.id.text_2)
    TextView mText_2;
    @BindView(R.id.image_2)
    ImageView mImage_2;
    @BindView(R.id.text_3)
    TextView mText_3;
    @BindView(R.id.image_3)
    ImageView mImage_3;

    @BindView(R.id.text_4)
    TextView mText_4;
    @BindView(R.id.image_4)
    ImageView mImage_4;
    //规则筛选父view
    @BindView(R.id.view_rule_filter)
    View mViewRuleFilter;

    @BindView(R.id.frame_content )
    View mPopContentFrame;

    SearchFinishListener mSearchFinishListener;
    @BindView(R.id.imagbutton_retruntop)
    ImageButton mImageButtonRetrunTop;
    private FocusedMonitorRuleFilterPop popHelper;
    /**
     * Snapshot of the selection taken at confirm, handed back when tab 4 is reopened so it shows
     * the last confirmed choice.
     */
    private ArrayList<FilterBean> mLastCheckData;


    /**
     * The bundle is expected to carry the int "intent_key_index"; Bundle.getInt gives 0 when it is
     * absent.
     */
    public static FocusedMonitorListFragment newInstance(Bundle bundle) {
        FocusedMonitorListFragment fragment = new FocusedMonitorListFragment();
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
        mtagIndex = bundle.getInt("intent_key_index");
    }

    public void setSearchFinishListener(SearchFinishListener searchFinishListener){
        mSearchFinishListener=searchFinishListener;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTextTotal =  view.findViewById(R.id.text_total);
        // Load-more starts off; after each response setLoadMoreEnable is called with the current
        // rows.
        mRefreshLayout.setEnableLoadMore(false);
        setRefreshAndLoadMoreListener(mRefreshLayout);
        mAdapter = new FocuseMonitorListAdapter(R.layout.item_thematicmonitor_list);
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        // The empty placeholder stays hidden while a request is pending and is shown once a
        // response arrives, so it doesn't appear before the first result.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setUseEmpty(true);
        mAdapter.setNewInstance(mDataArr);
        mLinearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, LinearLayout.VERTICAL);
        itemDecoration.setDrawable(mActivity.getResources().getDrawable(R.drawable.divideritem_decoration_default_5));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滚动到顶部时隐藏返回顶部ImageButton
                int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = mLinearLayoutManager.findViewByPosition(firstItemPosition);
                int itemHeight = firstVisiableChildView.getHeight();
                if (firstItemPosition * itemHeight - firstVisiableChildView.getTop() == 0) {
                    mImageButtonRetrunTop.setVisibility(View.GONE);
                } else {
                    mImageButtonRetrunTop.setVisibility(View.VISIBLE);
                }
            }
        });
        mImageButtonRetrunTop.setOnClickListener(view1 -> mRecycler.scrollToPosition(0));
        mAdapter.setOnItemClickListener((adapter, view12, position) -> {
            // position indexes mDataArr directly because that same list backs the adapter.
            FocuseMonitorArticles.DataBean.RowsBean rowsBean = mDataArr.get(position);
            ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, UrlHelper.setDetailsUrl(rowsBean.getId(), 2), "");
        });
        // reload loads the pop's data; this fragment receives its item clicks and, through
        // setVisibilityChangeListener, its show and hide changes.
        popHelper=new FocusedMonitorRuleFilterPop(mActivity,mPopContentFrame,mtagIndex,this);
        popHelper.reload();
        popHelper.setVisibilityChangeListener(this);
        mRelative_1.setOnClickListener(v -> {popHelper.show(1,false);});
        mRelative_2.setOnClickListener(v -> {popHelper.show(2,false);});
        mRelative_3.setOnClickListener(v -> {popHelper.show(3,false);});
        // Tabs 1 to 3 open their level plainly; tab 4 also gets the last confirmed selection.
        mRelative_4.setOnClickListener(v -> {popHelper.show(4,false,mLastCheckData);});
        // Tapping the dimmed frame around the pop dismisses it.
        mPopContentFrame.setOnClickListener(v->popHelper.dismiss());

        mTextReSetting.setOnClickListener(v -> {
            // For levels 1 and 2, reset clears that level and refreshes with the stored group and
            // rule ids. For level 4 it clears the filter and refreshes with the cleared selection.
            // Any other index does nothing.
            if(popHelper.mCurrentClickIndex==1||popHelper.mCurrentClickIndex==2){
                 popHelper.resetLevel();
                 getIdFinish(mGroupId,mRuleId);
            }else{
                if(popHelper.mCurrentClickIndex==4){
                    popHelper.resetFilter();
                    popHelper.dismiss();
                    query(popHelper.getCheck(),true,false);
                }
            }
        });

        mTextConfirm.setOnClickListener(v -> {
              // -1 means no second-level item is picked, so nothing is queried and a toast asks
              // for one.
              int index=popHelper.setConfirmSelectIndex();
              if(index==-1){
                  ToastUtils.showShort(mActivity,"请选择二级菜单！！");
              }else{
                  mLastCheckData=popHelper.getCheck();
                  popHelper.dismiss();
                  query(popHelper.getCheck(),true,false);
              }

        });

    }

    @Override
    protected void initNet() {
        super.initNet();
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        pageNum = 1;
        // With no group chosen (group id 0), a pull-to-refresh just ends with over() and sends no
        // request.
        if (mFilterConditions == null || mFilterConditions.getGroupId() == 0) {
            over();
        } else {
            query(mFilterbeans, true, false);
        }
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // A load-more reuses the last selection with isRefresh false, so query asks for the next
        // page.
        query(mFilterbeans, false, false);
    }

    /**
     * A null selection shows a "no data under this column" toast and ends the refresh. A refresh
     * asks for page 1 and resets the counter, while a load-more asks for counter + 1. isSearch
     * picks which layout, counter and callback are used.
     */
    public void query(ArrayList<FilterBean> filterbeans, boolean isRefresh, boolean isSearch) {
        if (filterbeans == null) {
            ToastUtils.showShort(mActivity, "该栏目下无数据！！");
            over();
            return;
        }
        mFilterbeans = filterbeans;
        // The pop is closed so results aren't hidden behind it.
        if (popHelper.isShow()) {
            popHelper.dismiss();
        }
        String phone = AppData.get().getCurrentPhone();
        // The user record is looked up by the current phone; its siteId becomes the tenant id.
        LoginBean login = AppData.get().getUserData(phone);
        LoginBean.DataBean.UserBean userBean = login.getData().getUser();
        mFilterConditions.setHighLight(1);
        if (isRefresh) {
            mFilterConditions.setPageNumber(1);
            if (isSearch) {
                mSearchRefresh.autoRefresh(0, 200, 1.0f, true);
                pageNum_search = 1;
            } else {
                // autoRefresh with animationOnly true only plays the refresh animation, so the
                // refresh listener isn't called again.
                mRefreshLayout.autoRefresh(0, 200, 1.0f, true);
                pageNum = 1;
            }
        } else {
            if (isSearch) {
                mFilterConditions.setPageNumber(pageNum_search + 1);
            } else {
                mFilterConditions.setPageNumber(pageNum + 1);
            }
        }
        mFilterConditions.setTenantId(userBean.getSiteId());
        mFilterConditions.setSubjectFilter(1);
        mFilterConditions.setFilter(mKeyWord);
        mFilterConditions.setRegionFilter(0);
        if (mFilterbeans == null) {
            mFilterConditions.setFoldSim(0);
            mFilterConditions.setStartTime(FilterConditionsHelper.getStartTime(5));
        } else {
            // Entries 0 to 4 map to source, rule, emotion, fold and start time. An id of -1 for
            // source or emotion sends null, meaning no restriction: source id -1 becomes null, and
            // id 7 becomes "7".
            FilterBean sourcesBean = filterbeans.get(0);
            FilterBean subjectBean = filterbeans.get(1);
            FilterBean sortBean = filterbeans.get(2);
            FilterBean foldBean = filterbeans.get(3);
            FilterBean timeSegmentBean = filterbeans.get(4);
            mFilterConditions.setSourceId(sourcesBean.getId() == -1 ? null : sourcesBean.getId() + "");
            mFilterConditions.setRuleId(subjectBean.getId() + "");
            mFilterConditions.setEmotion(sortBean.getId() == -1 ? null : sortBean.getId() + "");
            mFilterConditions.setFoldSim(foldBean.getId());
            // The time segment id picks the start time; the end time below is the current moment.
            mFilterConditions.setStartTime(FilterConditionsHelper.getStartTime(timeSegmentBean.getId()));
        }
        // Formatted as "yyyy-MM-dd HH:mm:ss" in the device's default locale.
        mFilterConditions.setEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (isSearch) {
            mFilterConditions.setFilter(mKeyWord);
            mFilterConditions.setOrderBy(searchOrder);
            // Search queries send the keyword and searchOrder, and go through dialogNet so that
            // the results land in the dialog's list.
            mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.GONE);
            dialogNet(isRefresh);
        } else {
            // List queries clear the keyword set above, so a search never narrows the main list.
            mFilterConditions.setFilter(null);
            // The list always sorts by time descending; the search dialog's order stays there.
            mFilterConditions.setOrderBy(0);
            // The presenter is fetched on the first list query; dialogNet uses this same instance.
            if (mPresent == null) {
                mPresent = FocuseMonitorPresent.get();
            }
            mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
            mPresent.getFocuseMonitorArticlesList(mFilterConditions, isRefresh, this);
        }
    }

    @Override
    public void disMissDialog() {

    }

    @Override
    public void onSuccess(FocuseMonitorArticles data) {
        if(mTextTotal!=null){
            mTextTotal.setText("总信息:"+data.getData().getTotal()+"条");
        }
        List<FocuseMonitorArticles.DataBean.RowsBean> rowsBeans = data.getData().getRows();
        mDataArr.clear();
        mDataArr.addAll(rowsBeans);
        mAdapter.setList(mDataArr);
        Loger.e("123","---------------onSuccess--------"+rowsBeans.size());
        over();
        setLoadMoreEnable(mDataArr);
        // Showing the placeholder only now means an empty result shows it, while a non-empty list
        // covers it.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void showDialog(String msg) {

    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(mActivity, "查询数据失败！！");
        over();
        setLoadMoreEnable(mDataArr);
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMore(FocuseMonitorArticles data) {
        List<FocuseMonitorArticles.DataBean.RowsBean> rows = data.getData().getRows();
        // An empty or null page leaves pageNum unchanged, so the next load-more asks for the same
        // page again; either way the load-more ends.
        if (rows != null && rows.size() != 0) {
            mDataArr.addAll(rows);
            mAdapter.setList(mDataArr);
            pageNum++;
        }
        over();
        setLoadMoreEnable(mDataArr);
    }

    /**
     * A failed load-more keeps the rows and pageNum as they were, with no toast, so the next
     * attempt asks for the same page.
     */
    @Override
    public void loadMoreFail(String msg) {
        over();
        setLoadMoreEnable(mDataArr);
    }

    @Override
    public void getIdFinish(int groupId,int ruleId) {
        mGroupId=groupId;
        mRuleId=ruleId;
        query(popHelper.getCheck(),true,false);
    }




    @Override
    public void onClickRuleItem(PublicDataBean model, int level,boolean isShow) {
        // Level 1 shows tab 2 only when the chosen item has children. When isShow is true it opens
        // level 2 at once. Level 2 stores the group id that refreshListenner checks before
        // querying.
        switch (level){
            case 1:
                mText_1.setText(model.getName());
                mText_1.setEnabled(false);
                mImage_1.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_select));
                mImage_1.setEnabled(!popHelper.isShow());
                if(model.getChildren()==null||model.getChildren().size()==0){
                    mRelative_2.setVisibility(View.INVISIBLE);
                }else{
                    mRelative_2.setVisibility(View.VISIBLE);
                }
                if(isShow){
                     popHelper.show(2,true);
                }
                break;
            case 2:
                mText_2.setText(model.getName());
                mText_2.setEnabled(false);
                mImage_2.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_select));
                mImage_2.setEnabled(!popHelper.isShow());
                mFilterConditions.setGroupId(model.getId());
                break;
        }
    }

    @Override
    public void change(boolean isShow, int level) {
        Loger.e("123","------setVisibilityChangeListener-------------"+isShow+"---------"+level);
            if(level==1){
                if(!TextUtils.isEmpty(mText_1.getText())){
                    mImage_1.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_select));
                }else{
                    mImage_1.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_unselect));
                }
                mImage_1.setEnabled(!isShow);
                mImage_2.setEnabled(true);
                mImage_4.setEnabled(true);
                mText_4.setEnabled(true);
            }else if(level==2){
                if(mFilterConditions.getGroupId()!=0){
                    mImage_2.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_select));
                }else{
                    mImage_2.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_unselect));
                }
                mImage_1.setEnabled(true);
                mImage_2.setEnabled(!isShow);
                mImage_4.setEnabled(true);
                mText_4.setEnabled(true);
            }else if(level==4){
                mImage_1.setEnabled(true);
                mImage_2.setEnabled(true);
                mImage_3.setEnabled(true);
                mImage_4.setEnabled(!isShow);
                mText_4.setEnabled(!isShow);
            }
    }

    /**
     * Clears the keyword and refreshes the main list; list queries already drop the keyword, so
     * the effect is a plain refresh.
     */
    protected void resetkeyword() {
        mKeyWord = null;
        query(mFilterbeans, true, false);
    }

    @Override
    public void onDestroy() {
        // Pending presenter requests are disposed before the fragment is torn down.
        if (mPresent != null) {
            mPresent.disposeAll();
        }
        super.onDestroy();
    }

    /**
     * The keyword is stored first because setDialogView and query read it from the field.
     */
    protected void search(String keyword) {
        mKeyWord = keyword;
        showSearchDialog();
    }

    private void showSearchDialog() {
        // The first call builds the dialog at 90% of the screen height, for example 1800px on a
        // 2000px screen. Its setView callback runs setDialogView, which issues the first search.
        // Later calls update the keyword label and query directly.
        if (mDialog == null) {
            mDialog = new DialogHelper().init(mActivity, R.style.DialogTheme).setCancelable(true)
                    .setLayout(R.layout.layout_search_dialog, (int) (DisplayUtil.getScreenHeight(mActivity) * .9)).setGravity(Gravity.BOTTOM).setView(view -> {
                        setDialogView(view);
                    }).get();
        } else {
            mTextKeyWord.setText(mKeyWord);
            query(mFilterbeans, true, true);
        }
        mDialog.show();
    }

    /**
     * Wires the dialog's close button, sort toggle, refresh layout, list and back-to-top button.
     * It ends with the first search query, so the fields it sets must exist before that call.
     */
    private void setDialogView(View view) {
        mTextKeyWord = view.findViewById(R.id.text_keyword);
        mTextKeyWord.setText(mKeyWord);
        View imagebutton =  view.findViewById(R.id.imagbutton_retruntop);
        imagebutton.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
        });
        view.findViewById(R.id.text_close).setOnClickListener(view1 -> mDialog.dismiss());
        View sort = view.findViewById(R.id.linear_sort);
        View mTextSort = view.findViewById(R.id.text_sort);
        View mTextSort_1 = view.findViewById(R.id.text_sort_1);
        View sort_image = view.findViewById(R.id.image_sort);
        sort_image.setEnabled(false);
        // The two sort labels show which order is active: label 1 is enabled for order 4, and the
        // other label for order 0.
        mTextSort_1.setEnabled(searchOrder == 4);
        mTextSort.setEnabled(searchOrder != 4);
        sort.setOnClickListener(v -> {
            // Each tap flips between 0 and 4 and refreshes the search from page 1.
            if (searchOrder == 0) {
                searchOrder = 4;
            } else {
                searchOrder = 0;
            }
            mTextSort_1.setEnabled(searchOrder == 4);
            mTextSort.setEnabled(searchOrder != 4);
            query(mFilterbeans, true, true);
        });
        mSearchRefresh = view.findViewById(R.id.refreshLayout);
        mSearchRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //加载下一页
                query(mFilterbeans, false, true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新
                query(mFilterbeans, true, true);
            }
        });
        imagebutton = view.findViewById(R.id.imagbutton_retruntop);
        mSearchRefresh.setEnableLoadMore(false);
        mNewsAdapter_search = new FocuseMonitorListAdapter(R.layout.item_thematicmonitor_list);
        mEmptyView_search = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mNewsAdapter_search.setEmptyView(mEmptyView_search);
        mNewsAdapter_search.setUseEmpty(true);
        mNewsAdapter_search.setNewInstance(mSysData);
        mNewsAdapter_search.setOnItemClickListener((adapter, view12, position) -> {
            // position indexes mSysData, the list that backs the search adapter.
            FocuseMonitorArticles.DataBean.RowsBean rowsBean = mSysData.get(position);
            ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, UrlHelper.setDetailsUrl(rowsBean.getId(), 2), "");
        });
        recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = RecyclerHelper.get().setDefaultLayoutParamer(mActivity, recyclerView);
        recyclerView.setAdapter(mNewsAdapter_search);
        // imagebutton is assigned twice, so the inner class needs this effectively-final copy.
        View finalImagebutton = imagebutton;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滚动到顶部时隐藏返回顶部ImageButton
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = linearLayoutManager.findViewByPosition(firstItemPosition);
                int itemHeight = firstVisiableChildView.getHeight();
                // Same top-of-list check as the main list, driving the dialog's own back-to-top
                // button.
                if (firstItemPosition * itemHeight - firstVisiableChildView.getTop() == 0) {
                    finalImagebutton.setVisibility(View.GONE);
                } else {
                    finalImagebutton.setVisibility(View.VISIBLE);
                }
            }
        });
        query(mFilterbeans, true, true);
    }

    private void dialogNet(boolean isRefresh) {
        // Sends the shared mFilterConditions with a callback that updates only the search list,
        // its layout and pageNum_search.
        mPresent.getFocuseMonitorArticlesList(mFilterConditions, isRefresh, new RefreshLoadMoreStatusCallback<FocuseMonitorArticles>() {
            @Override
            public void disMissDialog() {

            }

            @Override
            public void showDialog(String msg) {

            }

            @Override
            public void onSuccess(FocuseMonitorArticles data) {
                List<FocuseMonitorArticles.DataBean.RowsBean> rowsBeans = data.getData().getRows();
                mSysData.clear();
                // A null or empty page clears the search list instead of keeping old rows.
                if (rowsBeans != null && rowsBeans.size() != 0) {
                    mSysData.addAll(rowsBeans);
                }
                mNewsAdapter_search.setList(mSysData);
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);
                mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {
                // Unlike the main list, search failures show the message they receive.
                ToastUtils.showShort(mActivity, msg);
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);
                mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
            }

            @Override
            public void loadMore(FocuseMonitorArticles data) {
                List<FocuseMonitorArticles.DataBean.RowsBean> rows = data.getData().getRows();
                // As in the main list, an empty page leaves pageNum_search unchanged.
                if (rows != null && rows.size() != 0) {
                    mSysData.addAll(rows);
                    mNewsAdapter_search.setList(mSysData);
                    pageNum_search++;
                }
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);
            }

            @Override
            public void loadMoreFail(String msg) {
                ToastUtils.showShort(mActivity, msg);
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);
            }
        });
    }

    /**
     * Reloads the filter pop's data on the main thread when this event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFocusMonitorFragmentList(AppEvent.RefreshFocusMonitorFragmentList event) {
        Loger.e("123", getClass().getSimpleName() + "------refreshFocusMonitorFragmentList-----------------");
        popHelper.reload();
    }


}
