/*
 * Shows a paged, pull-to-refresh list of thematic monitoring items, and a bottom search dialog
 * that keeps its own list. The rule and filter popup reports choices back through onClickRuleItem
 * and loadNetNoData. The confirm and reset buttons turn those choices into a filter list. query()
 * translates that filter list into the single shared FilterConditions and sends it through
 * YQPresent. The main list and the search dialog share those conditions but differ in keyword,
 * sort order, page counter, target list and callback object. The popup is reloaded in initView and
 * again on each RefreshThemeFragmentList event. loadNetNoData(false) runs the first query with
 * default filters.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.ThematicMonitorListAdapter;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.bean.ThematicMonitorBean;
import cn.brimetec.chat.app.home.listener.SearchFinishListener;
import cn.brimetec.chat.app.home.present.YQPresent;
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

/**
 * 专题监测列表
 */

@BindEventBus
public class ThematicMonitorListFragment extends BaseFragment implements RefreshLoadMoreStatusCallback<ThematicMonitorBean>, ThematicMonitorRuleFilterPop.ClickRuleItemListener<PublicDataBean> {


    @BindView(R.id.recycler)
    RecyclerView mRecycler;//新闻列表控件
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshlayout;//刷新控件
    private ThematicMonitorListAdapter mAdapter;//新闻适配器
    /**
     * Kept so the scroll listener can find the first visible row and estimate how far the list has
     * scrolled.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Return-to-top button, shown only while the estimated scroll distance is non-zero.
     */
    @BindView(R.id.imagbutton_retruntop)
    ImageButton mImageButtonRetrunTop;

    /**
     * Frame that hosts the popup; a tap on it dismisses the popup.
     */
    @BindView(R.id.frame_content)
    View mPopContentFrame;
    @BindView(R.id.include_title)
    View mViewRuleFilterTitle;
    @BindView(R.id.view_rule_filter)
    View mViewRuleFilter;

    @BindView(R.id.text_confirm)
    TextView mTextConfirm;//确定按钮
    @BindView(R.id.text_resetting)
    TextView mTextReSetting;//重置按钮

    /**
     * Empty-state view for the main adapter; its content stays hidden until the first response, so
     * no empty text appears during the initial load.
     */
    private View mEmptyView;
    private View mEmptyViewParent;
    private TextView mTextText, mTextAdd;

    private String str;
    /**
     * Read from "intent_key_index" and sent as the subject type; the value 1 also turns on the
     * rule-specific empty texts.
     */
    private int mtagIndex;//模块index
    /**
     * Looked up from the root view rather than bound, and null-checked in onSuccess before use.
     */
    private TextView mTextTotal;

    /**
     * The four header tabs: tabs 1 to 3 open the popup at that level, and tab 4 opens the filter
     * panel only after a second-level rule is chosen.
     */
    @BindView(R.id.relative_1)
    RelativeLayout mRelative_1;
    @BindView(R.id.relative_2)
    RelativeLayout mRelative_2;
    @BindView(R.id.relative_3)
    RelativeLayout mRelative_3;
    @BindView(R.id.relative_4)
    RelativeLayout mRelative_4;
    @BindView(R.id.text_1)
    TextView mText_1;
    @BindView(R.id.text_2)
    TextView mText_2;
    @BindView(R.id.text_3)
    TextView mText_3;
    @BindView(R.id.text_4)
    TextView mText_4;
    @BindView(R.id.image_1)
    ImageView mImage_1;
    @BindView(R.id.image_2)
    ImageView mImage_2;
    @BindView(R.id.image_3)
    ImageView mImage_3;
    @BindView(R.id.image_4)
    ImageView mImage_4;
    @BindView(R.id.text_filter)
    TextView mTextFilter;//筛选按钮
    @BindView(R.id.image_filter)
    ImageView mImageFilter;//筛选图标
    View mViewRuleAndFilter;
    private ThematicMonitorRuleFilterPop popHelper;
    /**
     * Last filter list passed to query; refresh, load-more and search reuse it, and null means
     * default parameters. When non-null it must hold seven entries in the order read by query.
     */
    private ArrayList<FilterBean> mFilterbeans;//最终的筛选数据表
    /**
     * Returned by the last confirm and passed back when tab 4 reopens, so the panel shows the
     * previous selection; it is null before the first confirm.
     */
    private ArrayList<FilterBean> mLastCheckfilterBeans;//上次确认的筛选数据
    //网络交互
    private YQPresent mPresent;
    /**
     * Search dialog, built once on the first search and reused afterwards.
     */
    private Dialog mDialog;

    /**
     * One request object, mutated in place by every main and search query; fields a query does not
     * overwrite keep their earlier values.
     */
    private FilterConditions mFilterConditions = new FilterConditions();//请求参数
    //新闻数据
    private ArrayList<ThematicMonitorBean.DataBean.RowsBean> mDataArr = new ArrayList<>();
    /**
     * Last main-list page that loaded. Load-more asks for pageNum + 1 and increments only after a
     * non-empty page; for example, after a refresh it is 1, the next load asks for 2, and it
     * becomes 2 once rows arrive.
     */
    private int pageNum = 1;//当前页数码

    /**
     * The bundle is expected to carry "intent_key_index", which getBundle reads.
     */
    public static ThematicMonitorListFragment newInstance(Bundle bundle) {

        ThematicMonitorListFragment fragment = new ThematicMonitorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getInt returns 0 when the key is absent.
        mtagIndex = bundle.getInt("intent_key_index");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetches the presenter once and registers it with the base fragment through setPresent.
        if (mPresent == null) {
            mPresent = YQPresent.get();
            setPresent(mPresent);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_recyclerview_refresh_loadmore;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Set once; no later step in this class changes it, so every query sends the same
        // highlight value.
        mFilterConditions.setHighLight(1);
        mAdapter = new ThematicMonitorListAdapter(R.layout.item_thematicmonitor_list);
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty_theme, null, false);//设置空数据页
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
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setUseEmpty(true);
        mAdapter.setNewInstance(mDataArr);
        // Positions index mDataArr directly, the same list that was handed to the adapter.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ThematicMonitorBean.DataBean.RowsBean row = mDataArr.get(position);
            ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, UrlHelper.setDetailsUrl(row.getId(), 1), "");
        });
        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mActivity.getResources().getDrawable(R.drawable.divideritem_decoration_default_5));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        // Estimates the scroll distance as position × row height − top of the first visible row,
        // which assumes rows of equal height. For example, row 3 of height 200 with top −50 gives
        // 650, so the button shows; at the very top the result is 0, so it hides.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                View firstvisble = mLinearLayoutManager.findViewByPosition(position);
                int itemheight = firstvisble.getHeight();
                int nowposition = position * itemheight - firstvisble.getTop();//得到滚动的距离
                if (nowposition == 0) {
                    mImageButtonRetrunTop.setVisibility(View.GONE);
                } else {
                    mImageButtonRetrunTop.setVisibility(View.VISIBLE);
                }
            }
        });
        mImageButtonRetrunTop.setOnClickListener(view -> mRecycler.scrollToPosition(0));
        setRefreshAndLoadMoreListener(mRefreshlayout);
        // Load-more starts off; setLoadMoreEnable decides it after each response.
        mRefreshlayout.setEnableLoadMore(false);
        /**
         * 初始化筛选组件
         */
        popHelper = new ThematicMonitorRuleFilterPop(mActivity, mPopContentFrame, mtagIndex, this, mPresent);
        // The popup was built with the content frame, the module index, this fragment as rule
        // listener and the shared presenter; reload loads its rule data.
        popHelper.reload();
        mTextTotal = rootView.findViewById(R.id.text_total);
        mViewRuleAndFilter = popHelper.get();

        // Tabs 1 to 3 open the popup at their own level, with false as the second argument; the
        // level-1 callback passes true when it opens level 2 automatically.
        mRelative_1.setOnClickListener(v -> {
            popHelper.show(1, false);
        });
        mRelative_2.setOnClickListener(v -> {
            popHelper.show(2, false);
        });
        mRelative_3.setOnClickListener(v -> {
            popHelper.show(3, false);
        });
        // The filter tab needs a confirmed second-level selection. It passes the last confirmed
        // filters so the panel can restore them.
        mRelative_4.setOnClickListener(v -> {
            if (popHelper.getConfirmSelectIndex_Second() == -1) {
                ToastUtils.showShort(mActivity, "请选择二级菜单！！");
            } else {
                popHelper.show(4, false, mLastCheckfilterBeans);
            }
        });
        mPopContentFrame.setOnClickListener(view -> {
            popHelper.dismiss();
        });
        //视图显隐状态监听
        popHelper.setVisibilityChangeListener((status, index) -> {
            Loger.e("123", "------setVisibilityChangeListener-------------" + status + "---------" + index);
            // status is true while the popup is open at tab index. That tab's arrow is disabled
            // and every other arrow is re-enabled. For tabs 1 to 3 the selected drawable shows
            // once a rule id is set. Tab 4 also toggles its label.
            if (index == 1) {
                if (mFilterConditions.getRuleId() != null) {
                    mImage_1.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_select));
                } else {
                    mImage_1.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_unselect));
                }
                mImage_1.setEnabled(!status);
                mImage_2.setEnabled(true);
                mImage_3.setEnabled(true);
                mImage_4.setEnabled(true);
                mText_4.setEnabled(true);
            } else if (index == 2) {
                if (mFilterConditions.getRuleId() != null) {
                    mImage_2.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_select));
                } else {
                    mImage_2.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_unselect));
                }
                mImage_1.setEnabled(true);
                mImage_2.setEnabled(!status);
                mImage_3.setEnabled(true);
                mImage_4.setEnabled(true);
                mText_4.setEnabled(true);
            } else if (index == 3) {
                if (mFilterConditions.getRuleId() != null) {
                    mImage_3.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_select));
                } else {
                    mImage_3.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_unselect));
                }
                mImage_1.setEnabled(true);
                mImage_2.setEnabled(true);
                mImage_3.setEnabled(!status);
                mImage_4.setEnabled(true);
                mText_4.setEnabled(true);
            } else if (index == 4) {
                mImage_1.setEnabled(true);
                mImage_2.setEnabled(true);
                mImage_3.setEnabled(true);
                mImage_4.setEnabled(!status);
                mText_4.setEnabled(!status);
            }
        });
        // On levels 1 and 2, reset only clears the level choice inside the popup and sends no
        // request. On the filter tab it resets, closes the popup and reloads page 1 with the reset
        // values. Other indexes do nothing.
        mTextReSetting.setOnClickListener(v -> {
            if (popHelper.mCurrentClickIndex == 1 || popHelper.mCurrentClickIndex == 2) {
                popHelper.resetLevel();
            } else if (popHelper.mCurrentClickIndex == 4) {
                popHelper.resetFilter();
                popHelper.dismiss();
                ArrayList<FilterBean> filterBeans = popHelper.clickConfirm();
                query(filterBeans, true, false);
            }
        });
        // Confirm is refused until a second-level rule exists. It then saves the confirmed filters
        // for reopening tab 4 and for the orderBy 3 case in query, and reloads page 1.
        mTextConfirm.setOnClickListener(v -> {
            if (popHelper.getConfirmSelectIndex_Second() == -1) {
                ToastUtils.showShort(mActivity, "请选择二级菜单！！");
            } else {
                mLastCheckfilterBeans = popHelper.clickConfirm();
                popHelper.dismiss();
                query(popHelper.clickConfirm(), true, false);
            }
        });
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshlayout) {
        super.refreshListenner(refreshlayout);
        query(mFilterbeans, true, false);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshlayout) {
        super.loadMoreListener(refreshlayout);
        query(mFilterbeans, false, false);
    }

    @Override
    protected void initNet() {
        super.initNet();
    }


    protected ArrayList<FilterBean> getFilterbeans() {
        return mFilterbeans;
    }

    /**
     * status true reloads the first page, and false asks for the next page. isdialog chooses the
     * search dialog's refresh layout, page counter, keyword, order and callback instead of the
     * main list's. For example, a main-list load-more with pageNum 3 sends pageNumber 4.
     */
    protected void query(ArrayList<FilterBean> filterbeans, boolean status, boolean isdialog) {
        Loger.e("123", this.getClass().getSimpleName() + "-----------query");
        // Any open popup is closed first so it doesn't cover the reloading list.
        if (popHelper.isShow()) {
            popHelper.dismiss();
        }
        // Stored so that later refreshes, load-mores and searches repeat the same filters.
        this.mFilterbeans = filterbeans;
        int siteid = mDATA.getUser().getSiteId();
        mDATA.getSite().getSaveData();
        if (status) {
            mFilterConditions.setPageNumber(1);
            if (isdialog) {
                // In SmartRefreshLayout, animationOnly true plays the header animation without
                // firing onRefresh, which would otherwise call query again.
                mSearchRefresh.autoRefresh(0, 200, 1, true);
                pageNum_search = 1;
            } else {
                mRefreshlayout.autoRefresh(0, 200, 1, true);
                pageNum = 1;
            }
        } else {
            // The counters only advance in the success callbacks, so a failed page is asked for
            // again on the next load.
            if (isdialog) {
                mFilterConditions.setPageNumber(pageNum_search + 1);
            } else {
                mFilterConditions.setPageNumber(pageNum + 1);
            }
        }
        mFilterConditions.setTenantId(mDATA.getUser().getSiteId());
        mFilterConditions.setTenantId(siteid);
        // The module index sent as the subject type.
        mFilterConditions.setSubjectType(mtagIndex);
        //没有筛选数据时使用默认参数
        if (filterbeans == null) {
            mFilterConditions.setFoldSim(1);
            mFilterConditions.setOrderBy(0);
            mFilterConditions.setStartTime(FilterConditionsHelper.getStartTime(5));
        } else {
            // Entries are read by fixed position, so a list shorter than seven throws
            // IndexOutOfBoundsException.
            FilterBean filterBean1 = filterbeans.get(0);//数据来源
            FilterBean filterBean2 = filterbeans.get(1);//地域
            FilterBean filterBean3 = filterbeans.get(2);//情感
            FilterBean filterBean4 = filterbeans.get(3);//相似综合
            FilterBean filterBean5 = filterbeans.get(4);//排序依据
            FilterBean filterBean6 = filterbeans.get(5);//语言
            FilterBean filterBean7 = filterbeans.get(6);//时间
            // Source id −1 sends content1 as it is; any other id is wrapped in brackets, so id 7
            // becomes "[7]".
            if (filterBean1.getId() == -1) {
                mFilterConditions.setSources(filterBean1.getContent1());
            } else {
                mFilterConditions.setSources("[" + filterBean1.getId() + "]");
            }
            // For region, emotion and language, id −1 clears the parameter to null; other ids are
            // sent as decimal strings.
            mFilterConditions.setRegion(filterBean2.getId() == -1 ? null : "" + filterBean2.getId());
            mFilterConditions.setEmotion(filterBean3.getId() == -1 ? null : "" + filterBean3.getId());
            int orderBy = filterBean5.getId();
            mFilterConditions.setOrderBy(orderBy);
            if (orderBy == 3) {//排序依据为3时固定相似综合为1
                mFilterConditions.setFoldSim(1);
                // Also writes index 1 into the fourth saved filter so the panel shows the forced
                // value next time.
                mLastCheckfilterBeans.get(3).setIndex(1);
            } else {
                mFilterConditions.setFoldSim(filterBean4.getId());
            }
            mFilterConditions.setLanguage(filterBean6.getId() == -1 ? null : "" + filterBean6.getId());
            mFilterConditions.setStartTime(FilterConditionsHelper.getStartTime(filterBean7.getId()));
        }
        // The end time is the current local moment, taken again on every call, including
        // load-more.
        mFilterConditions.setEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Search overrides the filter's order with searchOrder and sends the keyword. The main
        // list clears the keyword so a search term never leaks into it.
        if (isdialog) {
            mFilterConditions.setFilter(mKeyWord);
            mFilterConditions.setOrderBy(searchOrder);
            dialogNet(status);
        } else {
            mFilterConditions.setFilter(null);
            // This fragment's callbacks receive the main-list result.
            mPresent.getThematicMonitorDataList(mFilterConditions, status, this);//请求参数
        }
    }

    /**
     * Left empty: no loading dialog is shown, and progress appears through the refresh header.
     */
    @Override
    public void disMissDialog() {

    }

    @Override
    public void showDialog(String txt) {

    }

    @Override
    public void onSuccess(ThematicMonitorBean bean) {
        if (mTextTotal != null) {
            mTextTotal.setText("总信息:" + bean.getData().getTotal() + "条");
        }
        List<ThematicMonitorBean.DataBean.RowsBean> list = bean.getData().getRows();
        // Clear plus addAll keeps the same list instance that the adapter and the click handler
        // both use.
        mDataArr.clear();
        mDataArr.addAll(list);
        mAdapter.setList(mDataArr);
        over();
        setLoadMoreEnable(mDataArr);
        // Reveals the empty content only now. For module 1 with no rows it resets the text and
        // hides the add-rule link, replacing the no-rule text set in loadNetNoData.
        mEmptyViewParent.setVisibility(View.VISIBLE);
        if (mtagIndex == 1) {
            if (mDataArr.size() == 0) {
                mTextText.setText("暂无内容");
                mTextAdd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(mActivity, "查询数据失败！！");
        mRefreshlayout.finishRefresh(500);
        over();
        setLoadMoreEnable(mDataArr);
        mEmptyViewParent.setVisibility(View.VISIBLE);
        if (mtagIndex == 1) {
            if (mDataArr.size() == 0) {
                mTextText.setText("暂无内容");
                mTextAdd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty page shows a toast and ends the load-more. pageNum stays as it was.
     */
    @Override
    public void loadMore(ThematicMonitorBean bean) {
        // Rows are appended to mDataArr, and a null rows list counts as empty.
        List<ThematicMonitorBean.DataBean.RowsBean> list = bean.getData().getRows();
        if (list == null || list.size() == 0) {
            ToastUtils.showShort(mActivity, "未查询到更多数据！！");
            setLoadMoreEnable(mDataArr);
        } else {
            mDataArr.addAll(list);
            mAdapter.setList(mDataArr);
            pageNum++;
            setLoadMoreEnable(mDataArr);
        }

    }

    @Override
    public void loadMoreFail(String msg) {
        ToastUtils.showShort(mActivity, "查询数据失败！！");
        Loger.e("123", "--------------" + msg);
        setLoadMoreEnable(mDataArr);
    }

    @Override
    public void onClickRuleItem(PublicDataBean itemData, int level, boolean isShow) {
        String name = itemData.getName();
        if (level == 1) {
            mText_1.setText(name);
            mText_1.setEnabled(false);
            mImage_1.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_select));
            if (popHelper == null) {
                Loger.e("123", "------popHelper==null-----------------");
            }
            mImage_1.setEnabled(!popHelper.isShow());
            //第二个是否显示
            if (itemData.getChildren() != null && itemData.getChildren().size() != 0) {
                mRelative_2.setVisibility(View.INVISIBLE);
            } else {
                mRelative_2.setVisibility(View.INVISIBLE);
            }
            if (name.equals("全部数据")) {
                mFilterConditions.setSubjectId(0);
            } else {
                mFilterConditions.setSubjectId(itemData.getId());//全部数据时为0，否则为实体id
            }
            //保存规则id
            mFilterConditions.setRuleId("0");
            // Opening level 2 with true lets the user pick a rule right after choosing the
            // subject.
            if (isShow) {
                popHelper.show(2, true);
            }
        } else if (level == 2) {
            mRelative_2.setVisibility(View.VISIBLE);
            mText_2.setText(name);
            mText_2.setEnabled(false);
            mImage_2.setImageDrawable(getResources().getDrawable(R.drawable.selector_image_down_up_select));
            mImage_2.setEnabled(!popHelper.isShow());
            // The rule id is sent as the item's id in string form.
            mFilterConditions.setRuleId("" + itemData.getId());
        }
    }

    @Override
    public void loadNetNoData(boolean status) {
        if (status) {
            if (mtagIndex == 1) {
                mViewRuleFilterTitle.setVisibility(View.GONE);
                mEmptyViewParent.setVisibility(View.VISIBLE);
                mTextText.setText("暂无监测规则");
            }
        } else {
            mViewRuleFilterTitle.setVisibility(View.VISIBLE);
            query(null, true, false);
        }
    }

    /**
     * Clears the keyword and reloads page 1 of the search list with the current filters.
     */
    protected void resetkeyword() {
        mKeyWord = null;
        query(mFilterbeans, true, true);
    }

    @Override
    public void onDestroy() {
        // Disposes the presenter's pending work before the fragment is torn down.
        if (mPresent != null) {
            mPresent.disposeAll();
        }
        super.onDestroy();

    }

    /**
     * Stores the keyword and closes the popup. The search request itself is made while the dialog
     * is set up or shown.
     */
    protected void search(String keyword) {
        mKeyWord = keyword;
        popHelper.dismiss();
        showSearchDialog();
    }

    private String mKeyWord;

    /**
     * The first call builds a bottom dialog at 90% of the screen height (a 2000 px screen gives
     * 1800 px), and setDialogView issues that first query. Later calls only refresh the keyword
     * label and query here.
     */
    private void showSearchDialog() {
        if (mDialog == null) {
            DialogHelper helper = new DialogHelper().init(mActivity, R.style.DialogTheme).setCancelable(true);
            int screenHeight = DisplayUtil.getScreenHeight(mActivity);
            mDialog = helper.setLayout(R.layout.layout_search_dialog, (int) (screenHeight * 0.9)).setGravity(Gravity.BOTTOM).setView(view -> {
                setDialogView(view);
            }).get();
        } else {
            mTextKeyWord.setText(mKeyWord);
            query(mFilterbeans, true, true);
        }
        mDialog.show();
    }

    private TextView mTextKeyWord;

    /**
     * Wires the search layout: keyword label, close and return-to-top buttons, sort toggle, its
     * own refresh layout, adapter and empty view. It ends by loading page 1.
     */
    private void setDialogView(View view) {
        mTextKeyWord = view.findViewById(R.id.text_keyword);
        mTextKeyWord.setText(mKeyWord);
        View button = view.findViewById(R.id.imagbutton_retruntop);
        button.setOnClickListener(v -> recyclerView.scrollToPosition(0));
        view.findViewById(R.id.text_close).setOnClickListener(v -> mDialog.dismiss());
        View linearView = view.findViewById(R.id.linear_sort);
        mTextSort = view.findViewById(R.id.text_sort);
        mTextSort_1 = view.findViewById(R.id.text_sort_1);
        mImageSort = view.findViewById(R.id.image_sort);
        mImageSort.setEnabled(false);
        // Only 0 and 4 are used. text_sort_1 is enabled when searchOrder is 4, and text_sort is
        // enabled otherwise.
        mTextSort_1.setEnabled(searchOrder == 4);
        mTextSort.setEnabled(searchOrder != 4);
        // Toggles 0 to 4, and any other value back to 0, then reloads page 1 with the new order.
        linearView.setOnClickListener(v -> {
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
        // The dialog's own refresh and load-more both route through query with isdialog true.
        mSearchRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                query(mFilterbeans, false, true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                query(mFilterbeans, true, true);
            }
        });
        View imagbuttonretruntop = view.findViewById(R.id.imagbutton_retruntop);
        // Load-more starts off until setLoadMoreEnable enables it after results.
        mSearchRefresh.setEnableLoadMore(false);
        mNewsAdapter_search = new ThematicMonitorListAdapter(R.layout.item_thematicmonitor_list);
        // A separate empty view whose content stays hidden until the first search response.
        mEmptyView_search = getLayoutInflater().inflate(R.layout.layout_empty, null, false);//设置空数据页
        mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mNewsAdapter_search.setEmptyView(mEmptyView_search);
        mNewsAdapter_search.setUseEmpty(true);
        mNewsAdapter_search.setNewInstance(mSysData_search);
        mNewsAdapter_search.setOnItemClickListener((adapter, view_1, position) -> {
            ThematicMonitorBean.DataBean.RowsBean data = mSysData_search.get(position);
            ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, UrlHelper.setDetailsUrl(data.getId(), 1), "");
        });
        recyclerView = view.findViewById(R.id.recycler);
        // RecyclerHelper sets the layout manager; the returned manager feeds the scroll listener
        // below.
        LinearLayoutManager searchLayoutManager = RecyclerHelper.get().setDefaultLayoutParamer(mActivity,
                recyclerView);
        recyclerView.setAdapter(mNewsAdapter_search);
        // Uses the same equal-height scroll estimate as the main list to show or hide this
        // dialog's return-to-top button.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = searchLayoutManager.findFirstVisibleItemPosition();
                View firstvisble = searchLayoutManager.findViewByPosition(position);
                int itemheight = firstvisble.getHeight();
                int nowposition = position * itemheight - firstvisble.getTop();//得到滚动的距离
                if (nowposition == 0) {
                    imagbuttonretruntop.setVisibility(View.GONE);
                } else {
                    imagbuttonretruntop.setVisibility(View.VISIBLE);
                }
            }
        });
        // First search request, issued as soon as the dialog's views exist.
        query(mFilterbeans, true, true);
    }

    private RecyclerView recyclerView;

    private View mEmptyView_search;

    /**
     * Sends the shared conditions with a separate callback that touches only the search list,
     * pageNum_search and mSearchRefresh, leaving the main list as it was.
     */
    private void dialogNet(boolean status) {
        mPresent.getThematicMonitorDataList(mFilterConditions,
                status, new RefreshLoadMoreStatusCallback<ThematicMonitorBean>() {
                    @Override
                    public void loadMore(ThematicMonitorBean bean) {
                        List<ThematicMonitorBean.DataBean.RowsBean> list = bean.getData().getRows();
                        // The counter advances only when the page has rows, so an empty page is
                        // asked for again.
                        if (list != null && list.size() != 0) {
                            mSysData_search.addAll(list);
                            mNewsAdapter_search.setList(mSysData_search);
                            pageNum_search++;
                        }
                        over(mSearchRefresh);
                        setLoadMoreEnable(mSearchRefresh, mSysData_search);
                    }

                    @Override
                    public void loadMoreFail(String msg) {
                        // Shows the presenter's message directly, unlike the generic text in the
                        // main list.
                        ToastUtils.showShort(mActivity, msg);
                        over(mSearchRefresh);
                        setLoadMoreEnable(mSearchRefresh, mSysData_search);
                    }

                    @Override
                    public void disMissDialog() {

                    }

                    @Override
                    public void showDialog(String txt) {

                    }

                    @Override
                    public void onSuccess(ThematicMonitorBean bean) {
                        // Replaces the results; null or empty rows leave the list empty, so the
                        // empty content shows.
                        List<ThematicMonitorBean.DataBean.RowsBean> list = bean.getData().getRows();
                        mSysData_search.clear();
                        if (list != null && list.size() != 0) {
                            mSysData_search.addAll(list);
                        }
                        mNewsAdapter_search.setList(mSysData_search);
                        over(mSearchRefresh);
                        setLoadMoreEnable(mSearchRefresh, mSysData_search);
                        mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort(mActivity, msg);
                        mSearchRefresh.finishRefresh(500);
                        over(mSearchRefresh);
                        setLoadMoreEnable(mSearchRefresh, mSysData_search);
                        mEmptyView_search.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
                    }
                });
    }

    private ThematicMonitorListAdapter mNewsAdapter_search;
    /**
     * Last search page that loaded; it is reset to 1 on each first-page search.
     */
    private int pageNum_search = 1;//当前页数码
    /**
     * Backing list for the search adapter, set through setNewInstance.
     */
    private ArrayList<ThematicMonitorBean.DataBean.RowsBean> mSysData_search = new ArrayList<>();//系统数据
    private View mTextSort, mTextSort_1;
    private View mImageSort;
    private SmartRefreshLayout mSearchRefresh;
    /**
     * Search sort order, 0 or 4, sent as orderBy in place of the filter's order.
     */
    private int searchOrder = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPopContent(AppEvent.RefreshThemeFragmentList event) {
        Loger.e("123", "------refreshPopContent-----------------");
        popHelper.reload();
    }

    SearchFinishListener mSearchFinishListener;
    public void setSearchFinishListener(SearchFinishListener searchFinishListener){
        this.mSearchFinishListener = searchFinishListener;
    }

}
