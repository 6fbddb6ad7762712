/*
 * Shows one tab's paged list of monitored articles, with four filter headers that open a shared
 * popup and a bottom search dialog that keeps its own result list. The popup is built on the first
 * layout pass and loads its filter data itself. Its select callbacks write into mFilterConditions
 * and call query. query reads the popup's checked filters into that same request object, then
 * sends it through the presenter. List results come back to this fragment's callbacks, and search
 * results come back to the callback built in dialogNet. query dereferences popWindow, so it can
 * only run after initPopWindow has built the popup.
 */
package cn.brimetec.chat.app.home.focusedmonitor.view;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.FocuseMonitorListAdapter;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.bean.FocuseMonitorArticles;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.listener.SearchFinishListener;
import cn.brimetec.chat.app.home.present.FocuseMonitorPresent;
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
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter callback for the main list only; search responses arrive on a separate
 * anonymous callback, so the two lists never write into each other.
 */
@BindEventBus
public class FocusedMonitorListFragment_1 extends BaseFragment implements RefreshLoadMoreStatusCallback<FocuseMonitorArticles> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private FocuseMonitorListAdapter mAdapter;
    /**
     * Backing rows for the main list, handed to the adapter in initView; item clicks index into it
     * by adapter position.
     */
    private ArrayList<FocuseMonitorArticles.DataBean.RowsBean> mDataArr = new ArrayList<>();
    private FocuseMonitorPresent mPresent;
    /**
     * Last page number loaded into the main list; load-more asks for pageNum + 1 and advances it
     * only after a non-empty page arrives.
     */
    private int pageNum = 1;
    private View mEmptyView;
    private View mEmptyViewParent;
    private LinearLayoutManager mLinearLayoutManager;
    @BindView(R.id.imagbutton_retruntop)
    ImageButton mImageButtonRetrunTop;

    SearchFinishListener mSearchFinishListener;

    private int mGroupId;
    private int mRuleId;
    /**
     * Search text from search(); a search query copies it into the request, while a list query
     * replaces it with null.
     */
    private String mKeyWord;

    private Dialog mDialog;
    private RecyclerView recyclerView;
    /**
     * Search sort order, either 0 or 4, toggled by the dialog's sort control; it is sent only with
     * search queries.
     */
    private int searchOrder = 0;
    private TextView mTextKeyWord;
    private FocuseMonitorListAdapter mNewsAdapter_search;
    /**
     * Backing rows for the search dialog's list, kept separate from mDataArr.
     */
    private ArrayList<FocuseMonitorArticles.DataBean.RowsBean> mSysData = new ArrayList<>();
    private int pageNum_search = 1;
    private View mEmptyView_search;
    /**
     * Start and end of the queried range as "yyyy-MM-dd HH:mm:ss" strings; query fills defaults
     * when they are empty.
     */
    private String mSelectStartTime;
    private String mSelectEndTime;
    private SmartRefreshLayout mSearchRefresh;
    @BindView(R.id.relative_1)
    View mRelativeSource;
    @BindView(R.id.text_1)
    TextView mTextSource;
    @BindView(R.id.image_1)
    ImageView mImageSource;
    private TextView mTextTotal;
    /**
     * Request object shared by list and search queries. Fields set only when a filter entry is
     * checked keep their earlier value when nothing is checked.
     */
    private FilterConditions mFilterConditions = new FilterConditions();
    @BindView(R.id.text_2)
    TextView mTextGroup;
    @BindView(R.id.text_3)
    TextView mTextTime;
    @BindView(R.id.image_2)
    ImageView mImageGroup;
    @BindView(R.id.image_3)
    ImageView mImageTime;
    @BindView(R.id.relative_2)
    View mRelativeGroup;
    @BindView(R.id.relative_3)
    View mRelativeTime;
    @BindView(R.id.relative_4)
    View mRelativeFilter;
    @BindView(R.id.text_4)
    TextView mTextFilter;
    @BindView(R.id.image_4)
    ImageView mImageFilter;
    /**
     * Built once in initPopWindow; the header clicks, onTouch, query and the event handlers all
     * use it.
     */
    private FocusedMonitorPopWindow popWindow;
    /**
     * Mirrors setUserVisibleHint so that toasts appear only for the tab the user can see.
     */
    private boolean mIsVisible;
    /**
     * This tab's index, read from the arguments; passed to the popup and used to ignore
     * custom-time events meant for other tabs.
     */
    private int mtagIndex;

    /**
     * The bundle should carry "intent_key_index", which getBundle reads into mtagIndex.
     */
    public static FocusedMonitorListFragment_1 newInstance(Bundle bundle) {
        FocusedMonitorListFragment_1 newsFragment = new FocusedMonitorListFragment_1();
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    protected void getBundle(Bundle arguments) {
        super.getBundle(arguments);
        // Bundle.getInt returns 0 when the key is absent, so a missing index makes this tab index
        // 0.
        mtagIndex = arguments.getInt("intent_key_index");
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_thematic_monitor_list_fragment;
    }

    public void setSearchFinishListener(SearchFinishListener searchFinishListener) {
        mSearchFinishListener = searchFinishListener;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Global layout fires on every layout pass. The null check in initPopWindow builds the
        // popup only once, on the first pass, when mRelativeSource already has a screen position
        // to measure.
        mRelativeSource.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            initPopWindow();

        });

        // Not bound through BindView; onSuccess null-checks it before writing the total.
        mTextTotal = view.findViewById(R.id.text_total);

        // Load-more stays off until setLoadMoreEnable decides from the data that arrives.
        mRefreshLayout.setEnableLoadMore(false);
        setRefreshAndLoadMoreListener(mRefreshLayout);

        mAdapter = new FocuseMonitorListAdapter(R.layout.item_thematicmonitor_list);
        // The empty layout's content is hidden at first, so no empty message shows before the
        // first response; each response path makes it visible again.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        mEmptyViewParent = mEmptyView.findViewById(R.id.empty_content);
        mAdapter.setEmptyView(mEmptyView);
        mEmptyViewParent.setVisibility(View.GONE);
        mAdapter.setUseEmpty(true);
        // The adapter gets mDataArr itself, so a later clear plus notifyDataSetChanged acts on the
        // rows it displays.
        mAdapter.setNewInstance(mDataArr);

        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(mLinearLayoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.divideritem_decoration_default_5);
        divider.setDrawable(drawable);

        mRecycler.addItemDecoration(divider);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);

        mRecycler.setAdapter(mAdapter);

        // Estimates the scroll offset as position × item height − top, which assumes rows of equal
        // height. Example: first visible position 3, height 200, top −50 gives 650, so the button
        // shows; position 0 with top 0 gives 0, so it hides.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一个可见view的位置
                int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

                View firstVisiableChildView = mLinearLayoutManager.findViewByPosition(firstItemPosition);
                int itemHeight = firstVisiableChildView.getHeight();
                int top = firstVisiableChildView.getTop();
                int deltaY = itemHeight * firstItemPosition - top;
                if (deltaY == 0) {
                    mImageButtonRetrunTop.setVisibility(View.GONE);
                } else {
                    mImageButtonRetrunTop.setVisibility(View.VISIBLE);

                }
            }
        });
        mImageButtonRetrunTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Jumps straight to the first row without a smooth scroll.
                mRecycler.scrollToPosition(0);
            }
        });

        // Opens the article detail page, built from the row id with type 2 and an empty title.
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            FocuseMonitorArticles.DataBean.RowsBean data = mDataArr.get(position);
            ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, UrlHelper.setDetailsUrl(data.getId(), 2), "");
        });

        // Each header opens the popup on its own tab, 1 to 4, and then dims that header while the
        // popup is showing. These handlers need popWindow, which the first layout pass creates.
        mRelativeSource.setOnClickListener(v -> {
            popWindow.show(1);
            setViewEnable(1);
        });

        mRelativeGroup.setOnClickListener(v -> {
            popWindow.show(2);
            setViewEnable(2);

        });
        mRelativeTime.setOnClickListener(v -> {
            popWindow.show(3);
            setViewEnable(3);

        });
        mRelativeFilter.setOnClickListener(v -> {
            popWindow.show(4);
            setViewEnable(4);

        });
        // getWidth returns 0 before layout, so both widths are read in posted runnables; whichever
        // runnable runs second finds both widths set and applies the limit.
        mImageSource.post(() -> {
            if (mImageWidth == 0) {
                mImageWidth = mImageSource.getWidth();
            }
            setTextViewWidth();
        });
        mRelativeSource.post(() -> {
            if (mRelativeWidth == 0) {
                mRelativeWidth = mRelativeSource.getWidth();
            }
            setTextViewWidth();
        });
    }

    /**
     * Cached pixel widths; 0 means not yet measured.
     */
    private int mRelativeWidth;
    private int mImageWidth;

    /**
     * All four labels take a limit derived from the source header alone. Example: header 300px,
     * icon 40px, and dip2px(5) at density 3 giving 15 yields a max width of 245px.
     */
    private void setTextViewWidth() {
        if (mImageWidth != 0 && mRelativeWidth != 0) {
            int maxWidth = mRelativeWidth - mImageWidth - DisplayUtil.dip2px(mActivity, 5);
            mTextSource.setMaxWidth(maxWidth);
            mTextGroup.setMaxWidth(maxWidth);
            mTextTime.setMaxWidth(maxWidth);
            mTextFilter.setMaxWidth(maxWidth);

        }
    }

    /**
     * Disables only the header whose tag matches, and only while the popup is showing. Example:
     * tag 2 with the popup open turns the group text and icon off and leaves the other three on.
     * Tag 0, sent from onDismiss, matches no header and turns all four back on.
     */
    private void setViewEnable(int tag) {
        mTextSource.setEnabled(tag != 1 || !popWindow.isShowing());
        mImageSource.setEnabled(tag != 1 || !popWindow.isShowing());
        mTextGroup.setEnabled(tag != 2 || !popWindow.isShowing());
        mImageGroup.setEnabled(tag != 2 || !popWindow.isShowing());
        mTextTime.setEnabled(tag != 3 || !popWindow.isShowing());
        mImageTime.setEnabled(tag != 3 || !popWindow.isShowing());
        mTextFilter.setEnabled(tag != 4 || !popWindow.isShowing());
        mImageFilter.setEnabled(tag != 4 || !popWindow.isShowing());

    }

    /**
     * Sizes the popup to fill from the source header's bottom edge down to the screen bottom.
     * Example: a real screen height of 2400 with the header bottom at 400 gives 2000. The first
     * height returned by setHeight is cached in AppData and reused from then on.
     */
    private void initPopWindow() {
        if (popWindow == null) {
            Rect re = new Rect();
            mRelativeSource.getGlobalVisibleRect(re);
            int bottom = re.bottom;
            int popHeight = DisplayUtil.getRealScreenHeight(mActivity) - bottom;
            popWindow = new FocusedMonitorPopWindow(mActivity, mtagIndex, mPresent) {
                @Override
                public int setHeight() {
                    if (AppData.get().focusedMonitorheight == 0) {
                        AppData.get().focusedMonitorheight = popHeight;
                    }
                    return AppData.get().focusedMonitorheight;
                }
            };
            // The popup drops down below the source header.
            popWindow.setShowAsDropDownView(mRelativeSource);

            popWindow.setSelectListener(new FocusedMonitorPopWindow.SelectListener<PublicAdapterBean>() {

                @Override
                public void onSelectListener(PublicAdapterBean adapterBean, int tag, int position, boolean fromUser) {
                    // Tag 1 only changes the label. Tag 2 sets the group id that refresh requires.
                    // Tag 3 takes the start time from the entry and sets the end to now. A new
                    // query runs only when fromUser is set.
                    switch (tag) {
                        //类别
                        case 1:
                            // The cast relies on the popup passing a PublicDataBean for tag 1, and
                            // likewise for tag 2.
                            PublicDataBean dataBean = (PublicDataBean) adapterBean;
                            mTextSource.setText(dataBean.getName());

                            break;
                        case 2:
                            mRelativeGroup.setVisibility(View.VISIBLE);
                            PublicDataBean group = (PublicDataBean) adapterBean;
                            mTextGroup.setText(group.getName());
                            // This group id is what refreshListenner checks before it will query.
                            mFilterConditions.setGroupId(group.getId());
                            break;
                        case 3:
                            mRelativeTime.setVisibility(View.VISIBLE);
                            FilterBean time = (FilterBean) adapterBean;
                            mTextTime.setText(time.getContent());
                            mSelectStartTime = time.getDate();
                            // A preset range ends at the moment of selection; query moves the end
                            // to now again unless the label reads "自定义".
                            mSelectEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                            break;
                        default:
                            break;
                    }
                    if (fromUser) {
                        query(true, false);
                    }
                }

                // A list refresh runs as soon as the popup reports these ids.
                @Override
                public void getIdFinish(int groupId, int ruleId) {
                    //回调
                    mGroupId = groupId;
                    mRuleId = ruleId;
                    query(true, false);

                }

                @Override
                public void confirm() {

                }

                @Override
                public void loadNetNoData(boolean focus) {
                    // The tab has no source group, so there is nothing to load.
                    mEmptyViewParent.setVisibility(View.VISIBLE);
                }


            });
            // Dismissal sends tag 0, which re-enables all four headers.
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setViewEnable(0);
                }
            });

            // Returning true from onTouch consumes the touch, so the popup's own touch handling
            // does not see it.
            popWindow.setTouchInterceptor((view, event) -> {
                return onTouch(view, event);

            });
            // Starts the popup's own loading of filter data; the refresh event below calls this
            // again.
            popWindow.initNet();

        }
    }

    /**
     * Adds nothing to the base class; data loading is driven by the popup's callbacks.
     */
    @Override
    protected void initNet() {
        super.initNet();
    }


    /**
     * Without a group id there is nothing to ask for, so the refresh only ends its animation
     * through over().
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        pageNum = 1;
        if (mFilterConditions == null || mFilterConditions.getGroupId() == 0) {
            over();
        } else {
            query(true, false);

        }
    }

    /**
     * The page index comes from pageNum inside query.
     */
    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        query(false, false);
    }

    /**
     * Builds mFilterConditions and sends it. isRefresh chooses page 1 and plays the refresh
     * animation; otherwise the next page is requested. isSearch chooses the dialog's refresh
     * layout, list, counter and callback over the main list's.
     */
    public void query(boolean isRefresh, boolean isSearch) {

        String currentPhone = AppData.get().getCurrentPhone();

        // The logged-in user's site id becomes the tenant id further down.
        LoginBean.DataBean.UserBean userData = AppData.get().getUserData(currentPhone).getData().getUser();
        mFilterConditions.setHighLight(1);
        mFilterConditions.setSources("");
        if (isRefresh) {
            mFilterConditions.setPageNumber(1);
            if (isSearch) {
                // animationOnly is true, so the header animates without firing onRefresh, whose
                // handler would call query again.
                mSearchRefresh.autoRefresh(0, 200, 1, true);

                // The counter resets here, and load-more pages are counted on from it.
                pageNum_search = 1;
            } else {

                mRefreshLayout.autoRefresh(0, 200, 1, true);
                pageNum = 1;
            }

        } else {
            if (isSearch) {
                // The counter advances only when a non-empty page arrives, so a failed or empty
                // load asks for the same page again.
                mFilterConditions.setPageNumber(pageNum_search + 1);
            } else {
                mFilterConditions.setPageNumber(pageNum + 1);

            }
        }
        mFilterConditions.setTenantId(userData.getSiteId());
        // These defaults are overwritten when the matching filter groups (indices 3 and 2) have a
        // checked entry.
        mFilterConditions.setSubjectFilter(1);
        mFilterConditions.setFilter(mKeyWord);
        mFilterConditions.setRegionFilter(0);

        //如果没有选择时间 则使用默认的起止时间
        if (TextUtils.isEmpty(mSelectStartTime)) {
            // Fallback start time from FilterConditionsHelper.getTimeAgo; it stays set for later
            // queries.
            mSelectStartTime = FilterConditionsHelper.getTimeAgo(5, 1);
        }
        // Only a custom range keeps its end time; the preset ranges end now on every query.
        if (TextUtils.isEmpty(mSelectEndTime) || !"自定义".contentEquals(mTextTime.getText())) {
            mSelectEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }


        //数据
        ArrayList<FilterArray> arrayList = popWindow.getCheckFilter();
        // A tab without any source group has no filters loaded: nothing is sent, and the list (or
        // the search dialog) shows its empty view.
        if (arrayList == null) {
            setLoadMoreEnable(isSearch ? mSearchRefresh : mRefreshLayout, isSearch ? mSysData : mDataArr);
            (isSearch ? mEmptyView_search : mEmptyView).findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
            return;
        }
        // Groups 0 and 1 both write subjectId and ruleId. Group 1 is read second, so when both
        // have a checked entry, group 1's values are the ones sent.
        FilterArray filterArray = arrayList.get(0);
        FilterBean subBean = null;
        for (int i = 0; i < filterArray.getData().size(); i++) {

            FilterBean filterBean = (FilterBean) filterArray.getData().get(i);
            if (filterBean.getFiltercheck() == 1) {
                subBean = filterBean;

                break;
            }
        }
        if (subBean != null) {
            mFilterConditions.setSubjectId(subBean.getId());
            // The rule id is sent as the string form of the entry's orderId.
            mFilterConditions.setRuleId(subBean.getOrderId() + "");
        }

        FilterArray filterArray_2 = arrayList.get(1);
        FilterBean subBean_2 = null;
        for (int i = 0; i < filterArray_2.getData().size(); i++) {

            FilterBean filterBean = (FilterBean) filterArray_2.getData().get(i);
            if (filterBean.getFiltercheck() == 1) {
                subBean_2 = filterBean;

                break;
            }
        }
        if (subBean_2 != null) {
            mFilterConditions.setSubjectId(subBean_2.getId());
            mFilterConditions.setRuleId(subBean_2.getOrderId() + "");
        }
        FilterArray filterArray_3 = arrayList.get(2);
        FilterBean subBean_3 = null;
        for (int i = 0; i < filterArray_3.getData().size(); i++) {

            FilterBean filterBean = (FilterBean) filterArray_3.getData().get(i);
            if (filterBean.getFiltercheck() == 1) {
                subBean_3 = filterBean;

                break;
            }
        }
        if (subBean_3 != null) {
            // Group 2 sets the region filter id.
            mFilterConditions.setRegionFilter(subBean_3.getId());
        }
        FilterArray filterArray_4 = arrayList.get(3);
        FilterBean subBean_4 = null;
        for (int i = 0; i < filterArray_4.getData().size(); i++) {

            FilterBean filterBean = (FilterBean) filterArray_4.getData().get(i);
            if (filterBean.getFiltercheck() == 1) {
                subBean_4 = filterBean;

                break;
            }
        }
        if (subBean_4 != null) {
            // Group 3 replaces the default subject filter of 1.
            mFilterConditions.setSubjectFilter(subBean_4.getId());
        }
        FilterArray filterArray_5 = arrayList.get(4);
        FilterBean subBean_5 = null;
        for (int i = 0; i < filterArray_5.getData().size(); i++) {

            FilterBean filterBean = (FilterBean) filterArray_5.getData().get(i);
            if (filterBean.getFiltercheck() == 1) {
                subBean_5 = filterBean;

                break;
            }
        }
        if (subBean_5 != null) {
            String s;
            // In group 4 an id of −1 becomes an empty region string; any other id is sent as its
            // decimal text.
            if (subBean_5.getId() == -1) {
                s = "";
            } else {
                s = subBean_5.getId() + "";
            }
            mFilterConditions.setRegion(s);
        }
        FilterArray filterArray_6 = arrayList.get(5);
        FilterBean subBean_6 = null;
        for (int i = 0; i < filterArray_6.getData().size(); i++) {

            FilterBean filterBean = (FilterBean) filterArray_6.getData().get(i);
            if (filterBean.getFiltercheck() == 1) {
                subBean_6 = filterBean;

                break;
            }
        }
        if (subBean_6 != null) {
            String s;
            // Group 5 follows the same −1 rule for emotion.
            if (subBean_6.getId() == -1) {
                s = "";
            } else {
                s = subBean_6.getId() + "";
            }
            mFilterConditions.setEmotion(s);
        }
        FilterArray filterArray_7 = arrayList.get(6);
        FilterBean subBean_7 = null;
        for (int i = 0; i < filterArray_7.getData().size(); i++) {

            FilterBean filterBean = (FilterBean) filterArray_7.getData().get(i);
            if (filterBean.getFiltercheck() == 1) {
                subBean_7 = filterBean;
                break;
            }
        }
        if (subBean_7 != null) {
            // Group 6 sets foldSim from the entry id.
            mFilterConditions.setFoldSim(subBean_7.getId());
        }

        // The times are applied last, after the defaults and the custom-range check above.
        mFilterConditions.setStartTime(mSelectStartTime);
        mFilterConditions.setEndTime(mSelectEndTime);


        if (isSearch) {
            mFilterConditions.setFilter(mKeyWord);
            mFilterConditions.setOrderBy(searchOrder);
            // The search empty message is hidden while the request runs and shown again by the
            // response handlers.
            mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.GONE);

            dialogNet(isRefresh);

        } else {
            // A list query clears the keyword copied into the request earlier in this method.
            mFilterConditions.setFilter(null);
            // The list always sorts by time descending; the search dialog's order stays there.
            mFilterConditions.setOrderBy(0);

            // The presenter is obtained lazily from FocuseMonitorPresent.get().
            if (mPresent == null) {
                mPresent = FocuseMonitorPresent.get();
            }
            mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
            mPresent.getFocuseMonitorArticlesList(mFilterConditions, isRefresh, this);
        }

    }

    /**
     * The flag only gates toasts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
    }

    /**
     * Handles a first-page response by replacing the list rather than appending to it.
     */
    @Override
    public void onSuccess(FocuseMonitorArticles articles) {
        if (mTextTotal != null) {
            // The total comes from the response, independent of how many rows were returned.
            mTextTotal.setText("总信息:" + articles.getData().getTotal() + "条");
        }

        List<FocuseMonitorArticles.DataBean.RowsBean> rows = articles.getData().getRows();
        // An empty page clears any earlier rows and shows the empty message.
        if (rows == null || rows.size() == 0) {

            if (mIsVisible) {
                ToastUtils.showShort(mActivity, "查询成功,无数据");
            }
            mDataArr.clear();
            mAdapter.notifyDataSetChanged();
            setLoadMoreEnable(mDataArr);

            mEmptyViewParent.setVisibility(View.VISIBLE);
            return;
        }

        // Rows are copied into mDataArr before setList, so the click handler's indexes match what
        // is shown.
        mDataArr.clear();
        mDataArr.addAll(rows);
        mAdapter.setList(mDataArr);
        Loger.e("123", "---------------onSuccess--------" + rows.size());
        over();
        setLoadMoreEnable(mDataArr);
        // The empty content is made visible here as well; the adapter displays the empty layout
        // only while the list has no rows.
        mEmptyViewParent.setVisibility(View.VISIBLE);

    }


    /**
     * On failure the old rows are dropped, so the list shows the empty message instead of stale
     * results.
     */
    @Override
    public void onFail(String errorMsg) {
        if (mIsVisible) {
            ToastUtils.showShort(mActivity, "查询数据失败！！");
        }

        over();
        setLoadMoreEnable(mDataArr);
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
        mDataArr.clear();
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Appends one page. Example: pageNum 1 asks for page 2; on success pageNum becomes 2 and the
     * next load asks for page 3.
     */
    @Override
    public void loadMore(FocuseMonitorArticles articles) {

        List<FocuseMonitorArticles.DataBean.RowsBean> rows = articles.getData().getRows();
        // An empty page leaves the list and the page counter unchanged, and ends the load-more.
        if (rows == null || rows.size() == 0) {
            over();
            setLoadMoreEnable(mDataArr);
            return;
        }

        mDataArr.addAll(rows);
        mAdapter.setList(mDataArr);

        pageNum = pageNum + 1;
        over();
        setLoadMoreEnable(mDataArr);
    }

    /**
     * The list and page counter stay unchanged, so retrying asks for the same page.
     */
    @Override
    public void loadMoreFail(String errorMsg) {

        over();
        setLoadMoreEnable(mDataArr);
    }

    @Override
    public void disMissDialog() {

    }

    @Override
    public void showDialog(String message) {

    }

    /**
     * Clears the stored keyword so the next search query sends none.
     */
    protected void resetkeyword() {
        mKeyWord = null;

    }

    /**
     * Outstanding presenter requests are disposed of before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (mPresent != null) {
            mPresent.disposeAll();
        }

        super.onDestroy();

    }

    /**
     * Stores the keyword before showing the dialog, because both the first build and later reuse
     * read it.
     */
    protected void search(String content) {

        mKeyWord = content;
        showSearchDialog();


    }

    /**
     * The first call builds the dialog at 90% of screen height, anchored to the bottom (screen
     * 2000 gives 1800), and setDialogView runs the first query. Later calls update the keyword
     * label and refresh.
     */
    private void showSearchDialog() {
        if (mDialog == null) {

            mDialog = new DialogHelper().init(mActivity, R.style.DialogTheme).setCancelable(true).setLayout(R.layout.layout_search_dialog, (int) (DisplayUtil.getScreenHeight(mActivity) * 0.9)).setGravity(Gravity.BOTTOM).setView(view -> setDialogView(view)).get();

        } else {
            mTextKeyWord.setText(mKeyWord);
            query(true, true);
        }

        mDialog.show();


    }

    /**
     * Wires the search dialog's views once. The closing query(true, true) must stay last, because
     * query uses mSearchRefresh and mEmptyView_search, which are assigned above it.
     */
    private void setDialogView(View view) {

        mTextKeyWord = view.findViewById(R.id.text_keyword);
        mTextKeyWord.setText(mKeyWord);
        //回到顶部图片
        View imageViewBack = view.findViewById(R.id.imagbutton_retruntop);
        // recyclerView is assigned later in this method; the lambda reads it only when clicked.
        imageViewBack.setOnClickListener(v -> recyclerView.scrollToPosition(0));
        //关闭
        view.findViewById(R.id.text_close).setOnClickListener(v -> mDialog.dismiss());

        //排序
        View linearSort = view.findViewById(R.id.linear_sort);
        View textSort = view.findViewById(R.id.text_sort);
        View text_sort_1 = view.findViewById(R.id.text_sort_1);
        View imageSort = view.findViewById(R.id.image_sort);
        // The sort labels mirror searchOrder: text_sort_1 is enabled for 4 and textSort for any
        // other value. searchOrder persists across dialog openings.
        imageSort.setEnabled(false);
        text_sort_1.setEnabled(searchOrder == 4);
        textSort.setEnabled(searchOrder != 4);
        // Toggles between 0 and 4 and reruns the search from page 1.
        linearSort.setOnClickListener(v -> {
            //在两种排序方式之间切换
            if (searchOrder == 0) {
                searchOrder = 4;
            } else {
                searchOrder = 0;
            }
            text_sort_1.setEnabled(searchOrder == 4);
            textSort.setEnabled(searchOrder != 4);
            query(true, true);
        });

        mSearchRefresh = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more in the dialog both route through query with isSearch set.
        mSearchRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                query(false, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                query(true, true);

            }
        });
        // Same id as imageViewBack above; the scroll listener toggles its visibility.
        View imagebutton = view.findViewById(R.id.imagbutton_retruntop);

        // Load-more stays off until results arrive.
        mSearchRefresh.setEnableLoadMore(false);

        mNewsAdapter_search = new FocuseMonitorListAdapter(R.layout.item_thematicmonitor_list);
        // Same empty-view pattern as the main list: hidden until a response shows it.
        mEmptyView_search = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mNewsAdapter_search.setEmptyView(mEmptyView_search);
        mNewsAdapter_search.setUseEmpty(true);
        mNewsAdapter_search.setNewInstance(mSysData);

        mNewsAdapter_search.setOnItemClickListener((adapter, itemView, position) -> {
            FocuseMonitorArticles.DataBean.RowsBean data = mSysData.get(position);
            ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, UrlHelper.setDetailsUrl(data.getId(), 2), "");
        });
        recyclerView = view.findViewById(R.id.recycler);


        DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.divideritem_decoration_default_5);
        divider.setDrawable(drawable);

        recyclerView.addItemDecoration(divider);
        // The layout manager returned here is the one the scroll listener below measures.
        LinearLayoutManager linearLayoutManager = RecyclerHelper.get().setDefaultLayoutParamer(mActivity, recyclerView);

        recyclerView.setAdapter(mNewsAdapter_search);

        //回到顶部
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一个可见view的位置
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                View firstVisiableChildView = linearLayoutManager.findViewByPosition(firstItemPosition);
                int itemHeight = firstVisiableChildView.getHeight();
                int top = firstVisiableChildView.getTop();
                // Same offset estimate as the main list: for example, position 2 with height 150
                // and top −20 gives 320, so the button shows.
                int deltaY = itemHeight * firstItemPosition - top;

                if (deltaY == 0) {
                    imagebutton.setVisibility(View.GONE);
                } else {
                    imagebutton.setVisibility(View.VISIBLE);

                }
            }
        });
        query(true, true);

    }

    /**
     * Sends the already-built request with a callback that writes only into mSysData and the
     * dialog's views, keeping the main list untouched.
     */
    private void dialogNet(boolean isRefresh) {

        mPresent.getFocuseMonitorArticlesList(mFilterConditions, isRefresh, new RefreshLoadMoreStatusCallback<FocuseMonitorArticles>() {
            @Override
            public void loadMore(FocuseMonitorArticles articles) {
                // An empty page leaves the results and pageNum_search unchanged.
                List<FocuseMonitorArticles.DataBean.RowsBean> rows = articles.getData().getRows();
                if (rows == null || rows.size() == 0) {
                    over(mSearchRefresh);
                    setLoadMoreEnable(mSearchRefresh, mSysData);
                    return;
                }

                mSysData.addAll(rows);
                mNewsAdapter_search.setList(mSysData);

                // Advances only after rows arrive, matching the pageNum_search + 1 request in
                // query.
                pageNum_search = pageNum_search + 1;
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);

            }

            @Override
            public void loadMoreFail(String errorMsg) {
                // The server's error text is toasted only when this tab is visible.
                if (mIsVisible) {
                    ToastUtils.showShort(mActivity, errorMsg);
                }
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);

            }

            @Override
            public void onSuccess(FocuseMonitorArticles articles) {
                List<FocuseMonitorArticles.DataBean.RowsBean> rows = articles.getData().getRows();
                // A first-page response replaces earlier results; when it carries no rows the list
                // empties and the empty message shows.
                mSysData.clear();

                if (rows != null && rows.size() != 0) {
                    mSysData.addAll(rows);
                }
                mNewsAdapter_search.setList(mSysData);
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);
                mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);

            }

            @Override
            public void onFail(String errorMsg) {
                if (mIsVisible) {
                    ToastUtils.showShort(mActivity, errorMsg);
                }
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);
                mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);

            }

            @Override
            public void disMissDialog() {

            }

            @Override
            public void showDialog(String message) {

            }
        });
    }

    /**
     * Reloads the popup's filter data; it needs the popup built by initPopWindow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFocusMonitorFragmentList(AppEvent.RefreshFocusMonitorFragmentList event) {
        Loger.e("123", this.getClass().getSimpleName() + "------refreshFocusMonitorFragmentList-----------------");

        popWindow.initNet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCustomTime(AppEvent.CustomTimeSelect event) {
        // Custom-time events carry a tab index, and events for other tabs are ignored.
        if (event.getTag() != mtagIndex) {
            return;
        }
        SelectTime selectTime = event.getBean();
        // This label is what makes query keep the chosen end time instead of moving it to now.
        mTextTime.setText("自定义");
        mSelectStartTime = selectTime.getStartTime();
        mSelectEndTime = selectTime.getEndTime();
        popWindow.setCustomTimeSelected();
        query(true, false);
    }

    /**
     * Uses raw screen coordinates to compare the touch with each header. While the popup is open,
     * a touch on a different header switches the popup to that tab and is consumed. Example: the
     * popup is on tab 1 and the group header is tapped, so the popup is dismissed (onDismiss
     * re-enables all headers) and reopened on tab 2, and the group header is dimmed. A touch on
     * the current tab's header or anywhere else returns false.
     */
    private boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        //判断是否是点击窗口
        if (popWindow.isShowing()) {
            //判断事件 处理的是哪一个位置
            if (EventXYUtils.isTouchPointInView(mRelativeSource, x, y) && popWindow.getCurrentIndexTag() != 1) {
                popWindow.dismiss();
                popWindow.show(1);
                setViewEnable(1);
                return true;
            }
            if (EventXYUtils.isTouchPointInView(mRelativeGroup, x, y) && popWindow.getCurrentIndexTag() != 2) {
                popWindow.dismiss();
                popWindow.show(2);
                setViewEnable(2);
                return true;
            }
            if (EventXYUtils.isTouchPointInView(mRelativeTime, x, y) && popWindow.getCurrentIndexTag() != 3) {
                popWindow.dismiss();
                popWindow.show(3);
                setViewEnable(3);
                return true;
            }
            if (EventXYUtils.isTouchPointInView(mRelativeFilter, x, y) && popWindow.getCurrentIndexTag() != 4) {
                popWindow.dismiss();
                popWindow.show(4);
                setViewEnable(4);
                return true;
            }
        }

        return false;
    }
}
