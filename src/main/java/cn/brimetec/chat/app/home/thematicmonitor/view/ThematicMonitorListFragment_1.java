/*
 * Shows a paged, filterable list of monitoring results, plus a keyword search dialog that has its
 * own list and paging. Four header cells open one shared ThematicMonitorSelectPopWindow on a tab
 * index. Choices made in it are written into mFilterConditions and, when the pop window asks,
 * trigger a refresh. query assembles one request from the time range, the pop window's checked
 * filters and the page counter of either the main list or the search list. It then sends the
 * request through YQPresent, either with this fragment as the callback (main list) or with the
 * anonymous callback in dialogNet (search). The pop window is built lazily after the first layout
 * pass, and query reads from it, so query depends on that build having happened.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.ThematicMonitorListAdapter;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.bean.ThematicMonitorBean;
import cn.brimetec.chat.app.home.listener.SearchFinishListener;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.home.thematicmonitor.bean.PublicAdapterBean;
import cn.brimetec.chat.app.home.thematicmonitor.bean.SelectTime;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.EventXYUtils;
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter callback for the main list: refresh results arrive in onSuccess/onFail
 * and further pages in loadMore/loadMoreFail.
 */
@BindEventBus
public class ThematicMonitorListFragment_1 extends BaseFragment implements RefreshLoadMoreStatusCallback<ThematicMonitorBean> {


    /**
     * Backed by mDataArr through setNewInstance, so changes to that list followed by a notify
     * update the rows.
     */
    private ThematicMonitorListAdapter mAdapter;
    /**
     * A single request object reused by every main and search query. Fields set from pop window
     * selections (subject, rule) persist between queries, while query rewrites page, tenant, type,
     * time and filters on each call.
     */
    private FilterConditions mFilterConditions = new FilterConditions();
    @BindView(R.id.linear)
    LinearLayout mLinearParentSelectView;
    private TextView mTextText;
    private TextView mTextAdd;
    private View mEmptyViewParent;
    private View mEmptyView;
    private TextView mTextTotal;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Rows of the main list; a refresh replaces them and load more appends to them.
     */
    private ArrayList<ThematicMonitorBean.DataBean.RowsBean> mDataArr = new ArrayList<>();
    /**
     * Last page successfully loaded into the main list. A refresh resets it to 1, and load more
     * requests pageNum + 1 but only increments it once a non-empty page arrives.
     */
    private int pageNum = 1;
    @BindView(R.id.image_1)
    ImageView mImage_1;
    @BindView(R.id.image_2)
    ImageView mImage_2;
    @BindView(R.id.image_3)
    ImageView mImage_3;
    @BindView(R.id.image_4)
    ImageView mImage_4;
    @BindView(R.id.text_1)
    TextView mText_1;
    @BindView(R.id.text_2)
    TextView mText_2;
    @BindView(R.id.text_3)
    TextView mText_3;
    @BindView(R.id.text_4)
    TextView mText_4;
    @BindView(R.id.relative_1)
    View mRelative_1;
    @BindView(R.id.relative_2)
    View mRelative_2;
    @BindView(R.id.relative_3)
    View mRelative_3;
    @BindView(R.id.relative_4)
    View mRelative_4;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R.id.imagbutton_retruntop)
    ImageButton mImageButtonRetrunTop;
    /**
     * The loading-dialog hooks do nothing; progress is shown by the refresh layout animation that
     * query starts.
     */
    @Override
    public void disMissDialog() {

    }

    @Override
    public void showDialog(String s) {

    }
    /**
     * Mirrors setUserVisibleHint and gates every toast, so only the fragment the user is looking
     * at reports results.
     */
    private boolean mIsVisible;

    /**
     * The bundle must carry "intent_key_index", which getBundle reads into mtagIndex.
     */
    public static ThematicMonitorListFragment_1 newInstance(Bundle bundle) {
        ThematicMonitorListFragment_1 instace = new ThematicMonitorListFragment_1();
        instace.setArguments(bundle);
        return instace;
    }

    private YQPresent mPresent;

    /**
     * Measured width of the first header cell; 0 means not yet measured.
     */
    private int mRelativeWidth;
    private int mRelative2Width;
    private int text2MaxWidth;
    private int textMaxWidth;
    private boolean isFirst = true;

    /**
     * mtagIndex is sent as the subject type in each query, passed to the pop window and compared
     * against EventBus event tags.
     */
    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        mtagIndex = bundle.getInt("intent_key_index");
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_thematic_monitor_list_fragment;
    }

    /**
     * Obtains the presenter once and registers it with the base class; onDestroy disposes its
     * pending work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresent == null) {
            mPresent = YQPresent.get();
        }
        setPresent(mPresent);
    }

    SearchFinishListener mSearchFinishListener;
    public void setSearchFinishListener(SearchFinishListener searchFinishListener){
        mSearchFinishListener = searchFinishListener;
    }

    private String text;
    /**
     * Measured width of the first header arrow image; 0 means not yet measured.
     */
    private int mImageWidth;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Loger.e("123", "--------mtagIndex----------" + mtagIndex + "---------" + hidden);

    }

    /**
     * Builds the main list, its empty view and the header cell handlers. The pop window and the
     * text width limits are deferred until layout has produced real sizes.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Runs on every global layout pass, but initPopWindow builds only while popWindow is null.
        // Waiting for layout is needed because the pop window height comes from the cell's
        // on-screen position.
        mRelative_1.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            initPopWindow();
        });
        mRelative_3.setVisibility(View.VISIBLE);
        mFilterConditions.setHighLight(1);
        mAdapter = new ThematicMonitorListAdapter(R.layout.item_thematicmonitor_list);
        // Inflated with no parent and its content hidden, so the empty message stays invisible
        // until the first response arrives.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty_theme, null, false);
        mEmptyViewParent = mEmptyView.findViewById(R.id.empty_content);
        mTextText = mEmptyView.findViewById(R.id.text);
        mTextAdd = mEmptyView.findViewById(R.id.text_add);
        mEmptyViewParent.setVisibility(View.GONE);
        mTextAdd.setVisibility(View.GONE);
        mTextText.setText("暂无内容");
        mTextAdd.setText("新建监测规则");
        mTextAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.routeCustomThemeRules(mActivity);
            }
        });
        // With setUseEmpty(true) the adapter shows this view when it has no rows; setNewInstance
        // makes mDataArr the adapter's own list.
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setUseEmpty(true);
        mAdapter.setNewInstance(mDataArr);
        // Position i indexes mDataArr directly because that list is the adapter's data.
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            ThematicMonitorBean.DataBean.RowsBean bean = mDataArr.get(i);
            ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, UrlHelper.setDetailsUrl(bean.getId(), 1), "");

        });

        // This local manager, not the field of the same name, is the one the scroll listener below
        // captures.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(mActivity.getResources().getDrawable(R.drawable.divideritem_decoration_default_5));
        mRecycler.addItemDecoration(mDividerItemDecoration);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Estimates the scrolled distance as the first visible position times that row's
                // height minus its top, assuming equal row heights. Example: position 0, top 0
                // gives 0 and hides the button; position 3, height 200, top -50 gives 650 and
                // shows it.
                int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                View view = mLinearLayoutManager.findViewByPosition(position);
                int residue = position * view.getHeight() - view.getTop();
                if (residue == 0) {
                    mImageButtonRetrunTop.setVisibility(View.GONE);
                } else {
                    mImageButtonRetrunTop.setVisibility(View.VISIBLE);
                }
            }
        });
        mImageButtonRetrunTop.setOnClickListener(view -> {
            mRecycler.scrollToPosition(0);
        });

        // Load more starts disabled; after each response setLoadMoreEnable decides whether it
        // stays available.
        setRefreshAndLoadMoreListener(mRefreshlayout);
        mRefreshlayout.setEnableLoadMore(false);
        mTextTotal = rootView.findViewById(R.id.text_total);
        // Each cell opens the pop window on its own tab, then disables that cell's text and image
        // to mark it as the active tab.
        mRelative_1.setOnClickListener(view -> {
            Loger.e("123", "-------mRelative_1----------");
            popWindow.show(1);
            setViewEnable(1);
        });
        mRelative_2.setOnClickListener(view -> {
            Loger.e("123", "-------mRelative_2----------");
            popWindow.show(2);
            setViewEnable(2);
        });
        mRelative_3.setOnClickListener(view -> {
            Loger.e("123", "-------mRelative_3----------");
            popWindow.show(3);
            setViewEnable(3);
        });
        mRelative_4.setOnClickListener(view -> {
            Loger.e("123", "-------mRelative_4----------");
            popWindow.show(4);
            setViewEnable(4);
        });

        // Both posts run after layout, when getWidth is no longer 0. Each calls setTextViewWidth,
        // which applies the limit only once both widths are known, whichever post runs last.
        mImage_1.post(() -> {
            if (mImageWidth == 0) {
                mImageWidth = mImage_1.getWidth();
            }
            setTextViewWidth();
        });
        mRelative_1.post(() -> {
            if (mRelativeWidth == 0) {
                mRelativeWidth = mRelative_1.getWidth();
            }
            setTextViewWidth();
        });
    }

    /**
     * Limit = cell width - image width - 5dp, applied to all four labels. Example: a 300px cell, a
     * 40px image and 5dp at density 3 (15px) give a 245px maximum.
     */
    private void setTextViewWidth() {
        if (mImageWidth != 0 && mRelativeWidth != 0) {
            int mViewMaxWidth = mRelativeWidth - mImageWidth - DisplayUtil.dip2px(mActivity, 5);
            mText_1.setMaxWidth(mViewMaxWidth);
            mText_2.setMaxWidth(mViewMaxWidth);
            mText_3.setMaxWidth(mViewMaxWidth);
            mText_4.setMaxWidth(mViewMaxWidth);
        }
    }

    private void setRelative2Width() {
        if (mImageWidth != 0 && mRelative2Width != 0) {
            text2MaxWidth = mRelative2Width - mImageWidth - DisplayUtil.dip2px(mActivity, 5);
            mText_2.setMaxWidth(text2MaxWidth);
        }
    }

    /**
     * Records visibility for the toast checks in the callbacks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
    }

    /**
     * Disables the pair matching index only while the pop window is showing. Any other index, such
     * as 0 from onDismiss, enables all eight views. Example: index 2 while showing disables
     * mText_2 and mImage_2 only.
     */
    private void setViewEnable(int index) {
        mText_1.setEnabled(!(index == 1 && popWindow.isShowing()));
        mImage_1.setEnabled(!(index == 1 && popWindow.isShowing()));
        mText_2.setEnabled(!(index == 2 && popWindow.isShowing()));
        mImage_2.setEnabled(!(index == 2 && popWindow.isShowing()));
        mText_3.setEnabled(!(index == 3 && popWindow.isShowing()));
        mImage_3.setEnabled(!(index == 3 && popWindow.isShowing()));
        mText_4.setEnabled(!(index == 4 && popWindow.isShowing()));
        mImage_4.setEnabled(!(index == 4 && popWindow.isShowing()));

    }

    /**
     * Created once in initPopWindow and null before the first layout pass; query, onTouch and the
     * event handlers all dereference it.
     */
    private ThematicMonitorSelectPopWindow popWindow;
    private int mtagIndex;
    /**
     * Distance from the bottom of the first header cell to the bottom of the real screen. Example:
     * a 2400px screen and a cell bottom of 400px give 2000.
     */
    private int popHeight;

    /**
     * 初始化popWindow
     */
    private void initPopWindow() {
        // Runs once: it measures the available height, builds the pop window and starts its data
        // load.
        if (popWindow == null) {
            Rect mRect = new Rect();
            mRelative_1.getGlobalVisibleRect(mRect);
            int top = mRect.bottom;
            int height = DisplayUtil.getRealScreenHeight(mActivity);
            popHeight = height - top;
            // The first computed height is cached in AppData and returned from then on, so every
            // pop window shares the height measured first.
            popWindow = new ThematicMonitorSelectPopWindow(mActivity, mtagIndex, mPresent) {

                @Override
                public int setHeight() {
                    if (AppData.get().thematicMonitorheight == 0) {
                        AppData.get().thematicMonitorheight = popHeight;
                    }
                    return AppData.get().thematicMonitorheight;
                }
            };
            popWindow.setShowAsDropDownView(mRelative_1);
            popWindow.setSelectListener(new ThematicMonitorSelectPopWindow.SelectListener<PublicAdapterBean>() {
                @Override
                public void onSelectListener(PublicAdapterBean bean, int index, int whichTag, boolean search) {
                    switch (index) {
                        case 1:
                            PublicDataBean dataBean = (PublicDataBean) bean;
                            String text = dataBean.getName();
                            int id = dataBean.getId();
                            mText_1.setText(text);
                            // A "全部数据" entry maps to subject id 0. A subject change also sets the
                            // rule id to "0" rather than keeping the rule picked under the earlier
                            // subject.
                            mFilterConditions.setSubjectId(text.equals("全部数据") ? 0 : id);
                            mFilterConditions.setRuleId("0");
                            break;
                        case 2:
                            mRelative_2.setVisibility(View.VISIBLE);
                            PublicDataBean ruleBean = (PublicDataBean) bean;
                            mText_2.setText(ruleBean.getName());
                            mFilterConditions.setRuleId("" + ruleBean.getId());
                            break;
                        case 3:
                            mRelative_3.setVisibility(View.VISIBLE);
                            FilterBean timeBean = (FilterBean) bean;
                            mText_3.setText(timeBean.getContent());
                            // The start time comes from the chosen entry and the end time is the
                            // moment of selection, in the same format the default in query uses.
                            mSelectStartTime = timeBean.getDate();
                            mSelectEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                            break;
                        // Tab 4 sets no field here; its checked filters are read from
                        // getCheckFilter during query.
                        case 4:

                            break;
                        default:
                            break;
                    }
                    // Only choices the pop window flags with search trigger a refresh of the main
                    // list.
                    if (search) {
                        query(true,false);
                    }
                }

                @Override
                public void loadNetNoData(boolean isNullData) {
                    if (isNullData) {
                        if (mtagIndex == 1) {
                            mEmptyViewParent.setVisibility(View.VISIBLE);
                            mTextText.setText("暂无监测规则");
                        }
                    } else {
                        query(true,false);
                    }
                }

                @Override
                public void confirm() {

                }
            });
            // Dismissal re-enables every header cell through index 0.
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setViewEnable(0);
                }
            });
            // Lets touches on header cells switch tabs while the pop window is open; see onTouch.
            popWindow.setTouchInterceptor(this::onTouch);
            popWindow.initNet();
        }
    }


    /**
     * Pull to refresh reloads the main list from page 1.
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshlayout) {
        super.refreshListenner(refreshlayout);
        query(true,false);
    }

    /**
     * Requests the page after pageNum for the main list.
     */
    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshlayout) {
        super.loadMoreListener(refreshlayout);
        query(false,false);
    }

    @Override
    protected void initNet() {
        super.initNet();
    }

    /**
     * Time range of the query, empty until chosen or until the first query fills defaults. Once
     * set they persist, so later refreshes reuse the same end time instead of the current moment.
     */
    private String mSelectStartTime;
    private String mSelectEndTime;

    /**
     * isSearch selects the dialog's refresh layout and page counter instead of the main ones. A
     * refresh asks for page 1, and load more asks for the counter + 1. Example: with pageNum 2,
     * load more requests page 3, and pageNum becomes 3 only when loadMore receives rows.
     */
    protected void query(boolean isRefresh,boolean isSearch) {
        Loger.e("123", getClass().getSimpleName() + "-----------query");
        int tenantId = mDATA.getUser().getSiteId();
        mDATA.getSite().getSaveData();

        // On refresh the counter resets immediately, so a load more after a failed refresh asks
        // for page 2.
        if (isRefresh) {
            mFilterConditions.setPageNumber(1);
            if(isSearch){
                // animationOnly true plays the header animation without firing the refresh
                // listener, which would call query again.
                mSearchRefresh.autoRefresh(0, 200, 1, true);
                pageNum_search = 1;
            }else {
                mRefreshlayout.autoRefresh(0, 200, 1, true);
                pageNum = 1;
            }

        } else {
            if(isSearch){
                mFilterConditions.setPageNumber(pageNum_search + 1);
            }else {
                mFilterConditions.setPageNumber(pageNum + 1);
            }
        }

        mFilterConditions.setTenantId(tenantId);
        mFilterConditions.setSubjectType(mtagIndex);
        // Without a chosen range, the start defaults to FilterConditionsHelper.getTimeAgo(5, 1)
        // and the end to now.
        if (TextUtils.isEmpty(mSelectStartTime)) {
            mSelectStartTime = FilterConditionsHelper.getTimeAgo(5, 1);
        }
        if (TextUtils.isEmpty(mSelectEndTime)) {
            mSelectEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }

        ArrayList<FilterArray> filterArrays = popWindow.getCheckFilter();
        // Until the pop window has loaded its data there is nothing to query; loading it again
        // runs the query through loadNetNoData.
        if (filterArrays == null) {
            over(isSearch ? mSearchRefresh : mRefreshlayout);
            popWindow.initNet();
            return;
        }

        // Positions are fixed: source, region, emotion, fold, order, so the list needs at least
        // five entries in that order.
        FilterArray sourceFilter = filterArrays.get(0);
        FilterArray regionFilter = filterArrays.get(1);
        FilterArray emotionFilter = filterArrays.get(2);
        FilterArray foldFilter = filterArrays.get(3);
        FilterArray orderByFilter = filterArrays.get(4);
        ArrayList<FilterBean> sourceBeans = sourceFilter.getData();
        ArrayList<Integer> sourceCheck = new ArrayList<>();
        // Collects the ids of checked source entries. A checked first entry sets sources to "" and
        // stops, since the loop breaks on the first iteration. If nothing is checked, sources
        // keeps its previous value.
        for (int i = 0; i < sourceBeans.size(); i++) {
            FilterBean bean = sourceBeans.get(i);
            if (bean.getFiltercheck() == 1) {
                // the first entry stands for all sources
                if (i == 0) {
                    mFilterConditions.setSources("");
                    break;
                } else {
                    sourceCheck.add(bean.getId());
                }
            }
        }
        // Example: checked entries with ids 7 and 9 give "[7, 9]" via Arrays.toString.
        if (sourceCheck.size() != 0) {
            Integer[] sources = sourceCheck.toArray(new Integer[]{});
            mFilterConditions.setSources(Arrays.toString(sources));
        }

        // The first checked region wins, and id -1 becomes null. With nothing checked, the
        // previous region is kept; the same holds for emotion below.
        ArrayList<FilterBean> regionBeans = regionFilter.getData();
        for (int i = 0; i < regionBeans.size(); i++) {
            FilterBean bean = regionBeans.get(i);
            if (bean.getFiltercheck() == 1) {
                mFilterConditions.setRegion(bean.getId() == -1 ? null : "" + bean.getId());
                break;
            }
        }
        ArrayList<FilterBean> emotionBeans = emotionFilter.getData();
        for (int i = 0; i < emotionBeans.size(); i++) {
            FilterBean bean = emotionBeans.get(i);
            if (bean.getFiltercheck() == 1) {
                mFilterConditions.setEmotion(bean.getId() == -1 ? null : "" + bean.getId());
                break;
            }
        }
        // Stays 0 when no order entry is checked, and in that case the earlier orderBy value is
        // left untouched.
        int orderType = 0;
        ArrayList<FilterBean> orderByBeans = orderByFilter.getData();
        for (int i = 0; i < orderByBeans.size(); i++) {
            FilterBean bean = orderByBeans.get(i);
            if (bean.getFiltercheck() == 1) {
                mFilterConditions.setOrderBy(bean.getId());
                orderType = bean.getId();
                break;
            }
        }
        // Order id 3 forces the fold value to 1; any other order takes the first checked fold
        // entry.
        if (orderType != 3) {
            ArrayList<FilterBean> foldBeans = foldFilter.getData();
            for (int i = 0; i < foldBeans.size(); i++) {
                FilterBean bean = foldBeans.get(i);
                if (bean.getFiltercheck() == 1) {
                    mFilterConditions.setFoldSim(bean.getId());
                    break;
                }
            }
        } else {
            mFilterConditions.setFoldSim(1);
        }
        mFilterConditions.setStartTime(mSelectStartTime);
        mFilterConditions.setEndTime(mSelectEndTime);
        // The search keyword and searchOrder override the filter and order picked above, and
        // results go to dialogNet's callback.
        if(isSearch){
            mFilterConditions.setFilter(mKeyWord);
            mFilterConditions.setOrderBy(searchOrder);
            dialogNet(isRefresh);
        }else {
            // Clears the filter because mFilterConditions is shared, so a keyword from an earlier
            // search would otherwise reach the main list.
            mFilterConditions.setFilter(null);
            mPresent.getThematicMonitorDataList(mFilterConditions, isRefresh, this);
        }
    }

    /**
     * A refresh result replaces all rows and updates the total label.
     */
    @Override
    public void onSuccess(ThematicMonitorBean lists) {
        if (mTextTotal != null) {
            mTextTotal.setText("总信息:" + lists.getData().getTotal() + "条");
        }

        List<ThematicMonitorBean.DataBean.RowsBean> list = lists.getData().getRows();
        // An empty page clears the list and shows the empty content instead of keeping stale rows.
        if (list == null || list.size() == 0) {

            if (mIsVisible) {
                ToastUtils.showShort(mActivity, "查询成功,无数据");
            }
            mDataArr.clear();
            mAdapter.notifyDataSetChanged();
            setLoadMoreEnable(mDataArr);
            mEmptyViewParent.setVisibility(View.VISIBLE);
            return;
        }

        // mDataArr is the adapter's own list, so clearing and refilling it before setList keeps
        // both in step.
        mDataArr.clear();
        mDataArr.addAll(list);
        mAdapter.setList(mDataArr);
        over();
        setLoadMoreEnable(mDataArr);
        mEmptyViewParent.setVisibility(View.VISIBLE);
        if (mtagIndex == 1 && mDataArr.size() == 0) {
            mTextText.setText("暂无内容");
            mTextAdd.setVisibility(View.GONE);
        }
    }

    /**
     * A failed refresh stops the animation after 500ms and clears the rows below, leaving the
     * empty view in place of stale data.
     */
    @Override
    public void onFail(String msg) {
        if (mIsVisible) {
            ToastUtils.showShort(mActivity, "查询数据失败！！");
        }
        mRefreshlayout.finishRefresh(500);
        over();
        setLoadMoreEnable(mDataArr);

        mEmptyViewParent.setVisibility(View.VISIBLE);
        if (mtagIndex == 1 && mDataArr.size() == 0) {
            mTextText.setText("暂无内容");
            mTextAdd.setVisibility(View.GONE);
        }
        mDataArr.clear();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Appends a further page. Because pageNum moves only here, an empty or failed load more
     * requests the same page again next time.
     */
    @Override
    public void loadMore(ThematicMonitorBean lists) {
        List<ThematicMonitorBean.DataBean.RowsBean> list = lists.getData().getRows();
        if (list == null || list.size() == 0) {
            if (mIsVisible) {
                ToastUtils.showShort(mActivity, "未查询到更多数据！！");
            }
            setLoadMoreEnable(mDataArr);
            return;
        }
        mDataArr.addAll(list);
        mAdapter.setList(mDataArr);
        pageNum++;
        setLoadMoreEnable(mDataArr);
    }

    /**
     * Keeps the existing rows and pageNum, so retrying load more asks for the same page.
     */
    @Override
    public void loadMoreFail(String msg) {
        if (mIsVisible) {
            ToastUtils.showShort(mActivity, "查询数据失败！！");
        }
        Loger.e("123", "--------------" + msg);
        setLoadMoreEnable(mDataArr);
    }

    /**
     * Keyword for search queries; main queries send null instead.
     */
    private String mKeyWord;

    /**
     * Clears the keyword and reloads the search list from page 1 with no text filter.
     */
    protected void resetkeyword() {
        mKeyWord = null;
        query(true,true);
    }

    /**
     * Disposes the presenter's pending requests before the base teardown.
     */
    @Override
    public void onDestroy() {
        if(mPresent!=null){
            mPresent.disposeAll();
        }
        super.onDestroy();
    }

    /**
     * The keyword must be stored before the dialog opens, because the dialog's first query reads
     * it.
     */
    protected void search(String text) {
        mKeyWord = text;
        showSearchDialog();
    }

    /**
     * Built on the first search and reused afterwards.
     */
    private Dialog mDialog;
    private TextView mTextKeyWord;
    private RecyclerView recyclerView;
    /**
     * Search order, toggled between 0 and 4 by the sort row; it replaces the order filter in
     * search queries.
     */
    private int searchOrder = 0;
    private ThematicMonitorListAdapter mNewsAdapter_search;
    /**
     * Rows of the search list, used as the search adapter's own list.
     */
    private ArrayList<ThematicMonitorBean.DataBean.RowsBean> mSysData = new ArrayList<>();
    private View mEmptyView_search;
    private SmartRefreshLayout mSearchRefresh;
    /**
     * Last search page loaded, following the same rules as pageNum.
     */
    private int pageNum_search = 1;
    private View mTextSort;
    private View mTextSort_1;
    private View mImageSort;

    /**
     * On the first call, building the dialog runs setDialogView, which issues the first search.
     * Later calls update the keyword label and query again before showing.
     */
    private void showSearchDialog() {
        if (mDialog == null) {
            // The dialog height is 90% of the screen height; a 2000px screen gives 1800.
            mDialog = new DialogHelper().init(mActivity, R.style.DialogTheme)
                    .setCancelable(true)
                    .setLayout(R.layout.layout_search_dialog, (int) (DisplayUtil.getScreenHeight(mActivity) * 0.9))
                    .setGravity(Gravity.BOTTOM)
                    .setView(this::setDialogView)//设置view
                    .get();
        } else {
            mTextKeyWord.setText(mKeyWord);
            query(true,true);
        }
        mDialog.show();
    }

    /**
     * Binds the dialog's views, creates the search list and adapter, and ends with the first
     * search query.
     */
    private void setDialogView(View view) {
        mTextKeyWord = view.findViewById(R.id.text_keyword);
        mTextKeyWord.setText(mKeyWord);
        view.findViewById(R.id.imagbutton_retruntop).setOnClickListener(v -> recyclerView.scrollToPosition(0));
        view.findViewById(R.id.text_close).setOnClickListener(v -> mDialog.dismiss());
        View linearSort = view.findViewById(R.id.linear_sort);
        mTextSort = view.findViewById(R.id.text_sort);
        mTextSort_1 = view.findViewById(R.id.text_sort_1);
        mImageSort = view.findViewById(R.id.image_sort);
        // The enabled state of the two labels marks the active order: mTextSort_1 for 4, mTextSort
        // for 0.
        mImageSort.setEnabled(false);
        mTextSort_1.setEnabled(searchOrder == 4);
        mTextSort.setEnabled(searchOrder != 4);
        // Each tap flips the order between 0 and 4 and reloads the search list from page 1.
        linearSort.setOnClickListener(v -> {
            if (searchOrder == 0) {
                searchOrder = 4;
            } else {
                searchOrder = 0;
            }
            mTextSort_1.setEnabled(searchOrder == 4);
            mTextSort.setEnabled(searchOrder != 4);
            query(true,true);
        });

        mSearchRefresh = view.findViewById(R.id.refreshLayout);
        // Both gestures go to query with isSearch true, so they use mSearchRefresh and
        // pageNum_search.
        mSearchRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                query(false,true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                query(true,true);
            }
        });

        View imagebutton = view.findViewById(R.id.imagbutton_retruntop);
        mSearchRefresh.setEnableLoadMore(false);
        mNewsAdapter_search = new ThematicMonitorListAdapter(R.layout.item_thematicmonitor_list);
        mEmptyView_search = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        View empty = mEmptyView_search.findViewById(R.id.empty_content);
        empty.setVisibility(View.GONE);
        mNewsAdapter_search.setEmptyView(mEmptyView_search);
        mNewsAdapter_search.setUseEmpty(true);
        mNewsAdapter_search.setNewInstance(mSysData);
        mNewsAdapter_search.setOnItemClickListener((adapter, itemView, i) -> {
            ThematicMonitorBean.DataBean.RowsBean bean = mSysData.get(i);
            ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, UrlHelper.setDetailsUrl(bean.getId(), 1), "");
        });

        recyclerView = view.findViewById(R.id.recycler);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(mActivity.getResources().getDrawable(R.drawable.divideritem_decoration_default_5));
        recyclerView.addItemDecoration(mDividerItemDecoration);
        // The helper returns the manager it installed, which the scroll listener below uses for
        // the same distance estimate as the main list.
        LinearLayoutManager linearLayoutManager = RecyclerHelper.get().setDefaultLayoutParamer(mActivity, recyclerView);
        recyclerView.setAdapter(mNewsAdapter_search);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                View view = linearLayoutManager.findViewByPosition(position);
                int residue = position * view.getHeight() - view.getTop();
                if (residue == 0) {
                    imagebutton.setVisibility(View.GONE);
                } else {
                    imagebutton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs after mSearchRefresh and mNewsAdapter_search exist, because the query and its
        // callback use them.
        query(true,true);
    }

    /**
     * Uses its own callback so search results fill mSysData rather than the main list; it shares
     * mFilterConditions with main queries.
     */
    private void dialogNet(boolean isRefresh) {
        mPresent.getThematicMonitorDataList(mFilterConditions, isRefresh,
                new RefreshLoadMoreStatusCallback<ThematicMonitorBean>() {
                    @Override
                    public void showDialog(String msg) {

                    }

                    @Override
                    public void onSuccess(ThematicMonitorBean lists) {
                        List<ThematicMonitorBean.DataBean.RowsBean> list = lists.getData().getRows();

                        mSysData.clear();
                        if (list == null || list.size() == 0) {
                        } else {
                            mSysData.addAll(list);
                        }
                        mNewsAdapter_search.setList(mSysData);
                        over(mSearchRefresh);
                        setLoadMoreEnable(mSearchRefresh, mSysData);
                        mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
                    }


                    // An empty page ends the load-more, returns early and leaves pageNum_search
                    // unchanged.
                    @Override
                    public void loadMore(ThematicMonitorBean lists) {
                        List<ThematicMonitorBean.DataBean.RowsBean> list = lists.getData().getRows();
                        if (list == null || list.size() == 0) {
                            over(mSearchRefresh);
                            setLoadMoreEnable(mSearchRefresh, mSysData);
                            return;
                        }
                        mSysData.addAll(list);
                        mNewsAdapter_search.setList(mSysData);
                        pageNum_search++;
                        over(mSearchRefresh);
                        setLoadMoreEnable(mSearchRefresh, mSysData);
                    }

                    // Shows the presenter's message as a toast and keeps the rows already shown.
                    @Override
                    public void onFail(String msg) {
                        if (mIsVisible) {
                            ToastUtils.showShort(mActivity, msg);
                        }
                        mSearchRefresh.finishRefresh(500);
                        over(mSearchRefresh);
                        setLoadMoreEnable(mSearchRefresh, mSysData);
                        mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
                    }

                    // pageNum_search stays unchanged, so the next load more asks for the same
                    // page.
                    @Override
                    public void loadMoreFail(String msg) {
                        if (mIsVisible) {
                            ToastUtils.showShort(mActivity, msg);
                        }
                        over(mSearchRefresh);
                        setLoadMoreEnable(mSearchRefresh, mSysData);
                    }

                    @Override
                    public void disMissDialog() {

                    }
                });
    }

    /**
     * Only the fragment with mtagIndex 0 reloads its pop window data, and that reload returns
     * through loadNetNoData to refresh the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPopContent(AppEvent.RefreshThemeFragmentList bean) {
        if (mtagIndex == 0) {
            Loger.e("123", "------refreshPopContent-----------------");
            popWindow.initNet();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCustomTime(AppEvent.CustomTimeSelect bean) {
        // Events carry the tag of the fragment that opened the time picker; the others ignore
        // them.
        if (bean.getTag() != mtagIndex) {
            return;
        }
        SelectTime mSelectTime = bean.getBean();
        mText_3.setText("自定义");
        mSelectStartTime = mSelectTime.getStartTime();
        mSelectEndTime = mSelectTime.getEndTime();
        // Marks the custom time entry as selected in the pop window before the refresh uses the
        // new range.
        popWindow.setCustomTimeSelected();
        query(true,false);
    }

    /**
     * Compares the raw screen coordinates with each header cell while the pop window is open.
     * Touching a cell other than the open tab dismisses it, reopens it on that tab and returns
     * true to consume the touch. Any other touch returns false, leaving the pop window's default
     * handling. Example: tab 1 open and a touch on cell 3 leads to dismiss, show(3),
     * setViewEnable(3) and true.
     */
    private boolean onTouch(View v, MotionEvent ev) {
        int X = (int) ev.getRawX();
        int Y = (int) ev.getRawY();
        boolean isFlag = false;
        if (popWindow.isShowing()) {
            if (EventXYUtils.isTouchPointInView(mRelative_1, X, Y)) {
                if (popWindow.getCurrentIndexTag() != 1) {
                    popWindow.dismiss();
                    popWindow.show(1);
                    setViewEnable(1);
                    isFlag = true;
                }
            }
            if (EventXYUtils.isTouchPointInView(mRelative_2, X, Y)) {
                if (popWindow.getCurrentIndexTag() != 2) {
                    popWindow.dismiss();
                    popWindow.show(2);
                    setViewEnable(2);
                    isFlag = true;
                }
            }
            if (EventXYUtils.isTouchPointInView(mRelative_3, X, Y)) {
                if (popWindow.getCurrentIndexTag() != 3) {
                    popWindow.dismiss();
                    popWindow.show(3);
                    setViewEnable(3);
                    isFlag = true;
                }
            }
            if (EventXYUtils.isTouchPointInView(mRelative_4, X, Y)) {
                if (popWindow.getCurrentIndexTag() != 4) {
                    popWindow.dismiss();
                    popWindow.show(4);
                    setViewEnable(4);
                    isFlag = true;
                }
            }
        }
        return isFlag;
    }
}
