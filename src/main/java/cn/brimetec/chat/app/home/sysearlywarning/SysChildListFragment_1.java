/*
 * Shows a paged list of system early-warning messages for one status. It also offers a bottom
 * search dialog with its own list and a bottom dialog that changes a message's status. query fills
 * the shared mFilterConditions from the user, the page counters, the chosen level, the popup's
 * checked filters and the time range, then hands it to SysEarlyWarningPresent. Responses go to
 * this fragment for the main list, or to the callback in dialogNet for the search list. The popup
 * is built after the first layout of the level tab, and every query after the first reads its
 * filters. EventBus events re-run the main query.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.listener.SearchFinishListener;
import cn.brimetec.chat.app.home.sysearlywarning.adapter.SysEarlyWarningArticleAdapter;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningMessage;
import cn.brimetec.chat.app.home.sysearlywarning.present.SysEarlyWarningPresent;
import cn.brimetec.chat.app.home.thematicmonitor.bean.PublicAdapterBean;
import cn.brimetec.chat.app.home.thematicmonitor.bean.SelectTime;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.EventXYUtils;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.ProgressUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 状态
 */
@BindEventBus
public class SysChildListFragment_1 extends BaseFragment implements RefreshLoadMoreStatusCallback<SysEarlyWarningMessage> {
    @BindView(R.id.linear_top_status)
    LinearLayout mTopstatusLinear;
    @BindView(R.id.text_status_0)
    TextView mTextStatus0;
    @BindView(R.id.text_status_1)
    TextView mTextStatus1;
    @BindView(R.id.text_status_2)
    TextView mTextStatus2;
    @BindView(R.id.text_status_3)
    TextView mTextStatus3;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshlayout;
    SysEarlyWarningPresent mPresent;
    /**
     * Chosen level id; 0 means no level is picked, and query then sends a null level.
     */
    private int mId;
    private View mEmptyView;
    /**
     * One FilterConditions object is reused by every query, main and search, so any field that
     * query does not set keeps its last value.
     */
    private FilterConditions mFilterConditions = new FilterConditions();
    private int mRelativeWidth;

    private int mImageWidth;
    private int textMaxWidth;
    private int text2MaxWidth;
    private SysSelectPopWindow popWindow;
    private TextView mTextTotal;
    private int mtagIndex;//区分页面
    @BindView(R.id.linear)
    LinearLayout mLinearParentSelectView;

    @BindView(R.id.text_1)
    TextView mText_1;
    @BindView(R.id.text_2)
    TextView mText_2;
    @BindView(R.id.text_3)
    TextView mText_3;
    @BindView(R.id.text_4)
    TextView mText_4;

    @BindView(R.id.imagbutton_retruntop)
    ImageButton mImageButtonRetrunTop;
    @BindView(R.id.relative_1)
    View mRelative_1;
    @BindView(R.id.relative_2)
    View mRelative_2;
    @BindView(R.id.relative_3)
    View mRelative_3;
    @BindView(R.id.relative_4)
    View mRelative_4;

    @BindView(R.id.image_1)
    ImageView mImage_1;
    @BindView(R.id.image_2)
    ImageView mImage_2;
    @BindView(R.id.image_3)
    ImageView mImage_3;
    @BindView(R.id.image_4)
    ImageView mImage_4;
    private int mRelative2Width;
    private SysEarlyWarningArticleAdapter mNewsAdapter;

    //搜索的列表
    private TextView mTextKeyWord;
    private Dialog mDialog;
    private SmartRefreshLayout mSearchRefresh;
    private SysEarlyWarningArticleAdapter mNewsAdapter_search;
    private String mKeyWord;
    private View mEmptyView_search;
    /**
     * Backing list of the main adapter; the response handlers change it in place and then refresh
     * the adapter.
     */
    private ArrayList<SysEarlyWarningMessage.DataBean.RowsBean> mData = new ArrayList<>();
    /**
     * Last page loaded into the main list; each refresh resets it to 1, and it grows only when a
     * next page returns rows.
     */
    private int pageNum = 1;
    private ArrayList<SysEarlyWarningMessage.DataBean.RowsBean> mSysData = new ArrayList<>();
    private int pageNum_search = 1;
    private RecyclerView recyclerView;
    private Dialog mSetStatusDialog;
    //状态对话框当前操作的条目
    private SysEarlyWarningMessage.DataBean.RowsBean mStatusBean;
    private int mFirstId;
    private int mStatus = 0;
    /**
     * True until the first query runs, and again after refreshList; while true, query applies
     * default filters instead of reading the popup.
     */
    private boolean isFirst = true;
    SearchFinishListener mSearchFinishListener;
    /**
     * Current time range, set by the first-query defaults, a popup time preset or a custom time
     * event, and copied into every query.
     */
    private String mSelectStartTime;
    private String mSelectEndTime;

    /**
     * Gates every toast in this class, so a page that is not shown to the user stays silent.
     */
    private boolean mIsVisible;

    /**
     * Creates the fragment with the given arguments; getBundle later reads the status from the key
     * "intent_key_id".
     */
    public static SysChildListFragment_1 newInstance(Bundle arg) {
        SysChildListFragment_1 fragment = new SysChildListFragment_1();
        fragment.setArguments(arg);
        return fragment;
    }

    public void setSearchFinishListener(SearchFinishListener listener) {
        mSearchFinishListener = listener;
    }


    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // The bundle value is both the status filter sent with every query and mtagIndex, which
        // setCustomTime compares against event tags and the popup receives when it is built.
        mStatus = bundle.getInt("intent_key_id");
        mtagIndex = mStatus;
        // The presenter is created only once, so a repeated getBundle keeps the existing instance.
        if (mPresent == null) {
            setPresent(mPresent = new SysEarlyWarningPresent());
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // The status row and the time tab start hidden; the time tab appears only after a time is
        // picked in the popup, in case 3 of onSelectListener.
        mTopstatusLinear.setVisibility(View.GONE);
        mRelative_3.setVisibility(View.GONE);
        // The popup sizes itself from the on-screen bottom of the level tab, which is known only
        // after layout. initPopWindow returns at once when popWindow exists, so later layout
        // passes do nothing.
        mRelative_1.getViewTreeObserver().addOnGlobalLayoutListener(() -> initPopWindow());

        mTextTotal = v.findViewById(R.id.text_total);
        // Paging starts disabled; setLoadMoreEnable is called with the current rows after each
        // response.
        mRefreshlayout.setEnableLoadMore(false);
        setRefreshAndLoadMoreListener(mRefreshlayout);

        mNewsAdapter = new SysEarlyWarningArticleAdapter(R.layout.item_thematicmonitor_list);
        // The empty view's content stays hidden until the first response arrives, so no empty
        // message flashes before data loads.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        View emptyContent = mEmptyView.findViewById(R.id.empty_content);
        emptyContent.setVisibility(View.GONE);
        mNewsAdapter.setEmptyView(mEmptyView);
        mNewsAdapter.setUseEmpty(true);
        // The adapter is handed mData itself; the handlers below fill mData and then call setList
        // or notifyDataSetChanged.
        mNewsAdapter.setNewInstance(mData);
        //设置分割线
        final DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(mActivity.getResources().getDrawable(R.drawable.divideritem_decoration_default_5));
        mRecycler.addItemDecoration(divider);
        LinearLayoutManager mLinearLayoutManager = RecyclerHelper.get()
                .setDefaultLayoutParamer(mActivity, mRecycler);
        v.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                //这里拿到第一个View
                View view = mLinearLayoutManager.findViewByPosition(firstPosition);
                //算出第一个View的索引*高度，然后判断是否高于view的上部
                int absoluteY = firstPosition * view.getHeight() - view.getTop();
                if (absoluteY == 0) {
                    mImageButtonRetrunTop.setVisibility(View.GONE);
                } else {
                    mImageButtonRetrunTop.setVisibility(View.VISIBLE);
                }
            }
        });

        mNewsAdapter.setOnItemChildViewClick((view, position) -> {
            // position indexes mData, the adapter's backing list. The top area opens the detail
            // page for the message id with type 3; the bottom area opens the status dialog for
            // that row.
            SysEarlyWarningMessage.DataBean.RowsBean bean = mData.get(position);
            switch (view.getId()) {
                case R.id.sys_linear_top:
                    ActivityUtils.routeNewsDetailsActivityWithTitle((Activity) getContext(),
                            UrlHelper.setDetailsUrl(bean.getId() + "", 3), "");
                    break;
                case R.id.sys_linear_bottom:
                    showSetStatusDialog(bean);
                    break;
            }
        });

        mImageButtonRetrunTop.setOnClickListener(view -> mRecycler.scrollToPosition(0));


        // Each tab opens the popup at its own index, 1 to 4. setViewEnable then disables that
        // tab's label and icon while the popup shows.
        mRelative_1.setOnClickListener(view -> {
            popWindow.show(1);
            setViewEnable(1);
        });
        mRelative_2.setOnClickListener(view -> {
            popWindow.show(2);
            setViewEnable(2);
        });
        mRelative_3.setOnClickListener(view -> {
            popWindow.show(3);
            setViewEnable(3);
        });
        mRelative_4.setOnClickListener(view -> {
            popWindow.show(4);
            setViewEnable(4);
        });

        // Widths are measured after layout via post. mImage_1's width stands in for every tab
        // icon. The two posted callbacks may run in either order, so both call setTextViewWidth,
        // which acts only once both widths are non-zero.
        mImage_1.post(() -> {
            if (mImageWidth == 0)
                mImageWidth = mImage_1.getWidth();
            setTextViewWidth();
            // setRelative2Width does nothing here until the rule tab has been shown and measured
            // in case 2 of onSelectListener.
            setRelative2Width();
        });

        mRelative_1.post(() -> {
            if (mRelativeWidth == 0)
                mRelativeWidth = mRelative_1.getWidth();
            setTextViewWidth();
        });

    }

    /**
     * Caps the level, time and extra tab labels so that label, icon and a 5dp gap fit the tab. For
     * example, a 300px tab and a 40px icon with a 15px gap leave 245px for text.
     */
    private void setTextViewWidth() {
        if (mImageWidth == 0 || mRelativeWidth == 0)
            return;
        textMaxWidth = mRelativeWidth - mImageWidth - DisplayUtil.dip2px(mActivity, 5);
        mText_1.setMaxWidth(textMaxWidth);
        mText_3.setMaxWidth(textMaxWidth);
        mText_4.setMaxWidth(textMaxWidth);
    }

    /**
     * Same cap for the rule tab, which is measured separately because it stays hidden until a rule
     * is chosen.
     */
    private void setRelative2Width() {
        if (mImageWidth == 0 || mRelative2Width == 0)
            return;
        text2MaxWidth = mRelative2Width - mImageWidth - DisplayUtil.dip2px(mActivity, 5);
        mText_2.setMaxWidth(text2MaxWidth);
    }

    /**
     * Disables only the label and icon of the tab whose popup is open. Any other position, such as
     * the 0 passed on dismiss, enables all four. It reads isShowing, so it is called after
     * popWindow.show.
     */
    private void setViewEnable(int position) {
        mText_1.setEnabled(!(position == 1 && popWindow.isShowing()));
        mImage_1.setEnabled(!(position == 1 && popWindow.isShowing()));

        mText_2.setEnabled(!(position == 2 && popWindow.isShowing()));
        mImage_2.setEnabled(!(position == 2 && popWindow.isShowing()));

        mText_3.setEnabled(!(position == 3 && popWindow.isShowing()));
        mImage_3.setEnabled(!(position == 3 && popWindow.isShowing()));

        mText_4.setEnabled(!(position == 4 && popWindow.isShowing()));
        mImage_4.setEnabled(!(position == 4 && popWindow.isShowing()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
    }

    @Override
    protected void initNet() {
        super.initNet();
        // The first query runs while isFirst is true, so it uses default time, emotion and fold
        // values instead of the popup.
        query(true, false);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        query(true, false);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // Load more requests page pageNum + 1; pageNum advances only when that page returns rows.
        query(false, false);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_thematic_monitor_list_fragment;
    }


    private void initPopWindow() {
        if (popWindow == null) {
            Rect rect = new Rect();
            // The popup height is the space from the bottom of the level tab to the bottom of the
            // real screen, e.g. 2400 - 600 = 1800 px.
            mRelative_1.getGlobalVisibleRect(rect);
            int top = rect.bottom;
            int realScreenHeight = DisplayUtil.getRealScreenHeight(mActivity);
            int popHeight = realScreenHeight - top;
            popWindow = new SysSelectPopWindow(mActivity, mtagIndex) {
                @Override
                public int setHeight() {
                    // The first computed height is stored in AppData and returned by every later
                    // popup built here, so all of them open with that height.
                    if (AppData.get().syswarnningheight == 0)
                        AppData.get().syswarnningheight = popHeight;
                    return AppData.get().syswarnningheight;
                }
            };
            popWindow.setShowAsDropDownView(mRelative_1);
            popWindow.setSelectListener(new SysSelectPopWindow.SelectListener<PublicAdapterBean>() {
                @Override
                public void confirm() {

                }

                @Override
                public void onSelectListener(PublicAdapterBean bean
                        , int selectView, int postion, boolean isConfirm) {
                    String title;
                    int id;
                    // selectView is the tab the choice came from. Each case updates that tab's
                    // label and the matching filter field or time range, and isConfirm below
                    // decides whether the list is queried again right away.
                    switch (selectView) {
                        case 1:
                            PublicDataBean beanlevel = (PublicDataBean) bean;
                            title = beanlevel.getContent();
                            id = beanlevel.getId();
                            mText_1.setText(title);
                            // Choosing a new level drops the rule filter and hides the rule tab;
                            // a level with rules shows it again through case 2.
                            mId = id;
                            mFilterConditions.setRuleId(null);
                            mRelative_2.setVisibility(View.GONE);
                            break;
                        case 2:
                            mRelative_2.setVisibility(View.VISIBLE);
                            // The rule tab was GONE and so had no width; measuring after post
                            // gives setRelative2Width the width it needs.
                            mRelative_2.post(() -> {
                                mRelative2Width = mRelative_2.getWidth();
                                setRelative2Width();
                            });
                            PublicDataBean beanRule = (PublicDataBean) bean;
                            mText_2.setText(beanRule.getName());
                            mFilterConditions.setRuleId(beanRule.getRuleId() + "");
                            break;
                        case 3:
                            mRelative_3.setVisibility(View.VISIBLE);
                            FilterBean beanTime = (FilterBean) bean;
                            mText_3.setText(beanTime.getContent());
                            // The preset supplies the start, and the end is the moment of
                            // selection formatted to the second. Later refreshes keep this end
                            // until another time is chosen.
                            mSelectStartTime = beanTime.getDate();
                            mSelectEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .format(new Date());
                            break;
                        // Choices from tab 4 change no field here; only the isConfirm check below
                        // can follow.
                        case 4:

                            break;
                    }
                    if (isConfirm) {
                        query(true, false);
                    }
                }

                @Override
                public void loadNetNoData(boolean isSucess) {
                }
            });
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the popup by any path re-enables all four tabs.
                    setViewEnable(0);
                }
            });
            // Touches go through onTouch, so tapping another tab while the popup is open switches
            // the popup to that tab.
            popWindow.setTouchInterceptor((v, event) -> onTouch(v, event));
            // Loads the popup's own option data; no query waits for it, and the first query uses
            // the isFirst defaults.
            popWindow.initNet();
        }
    }

    /**
     * Stores the keyword before showSearchDialog, because both the dialog setup and the repeat
     * search read mKeyWord.
     */
    protected void search(String key) {
        mKeyWord = key;
        showSearchDialog();
    }

    protected void query(boolean isRefresh, boolean isSearch) {
        // User, department and tenant are read from mDATA on every call, so each request carries
        // the current user's values.
        mFilterConditions.setUserId("" + mDATA.getUser().getUserId());
        mFilterConditions.setDeptId(mDATA.getUser().getDeptId());
        mFilterConditions.setTenantId(mDATA.getUser().getSiteId());
        mFilterConditions.setPageSize(20);
        mFilterConditions.setStatus(mStatus);
        mFilterConditions.setHighLight(1);

        // A refresh asks for page 1, resets the matching counter to 1 and starts the matching
        // refresh animation. A next page asks for the counter plus one; e.g. pageNum 3 requests
        // page 4.
        if (isRefresh) {
            mFilterConditions.setPageNumber(1);
            if (isSearch) {
                mSearchRefresh.autoRefresh(0, 200, 1f, true);
                pageNum_search = 1;
            } else {
                mRefreshlayout.autoRefresh(0, 200, 1f, true);
                pageNum = 1;
            }
        } else {
            if (isSearch)
                mFilterConditions.setPageNumber(pageNum_search + 1);
            else mFilterConditions.setPageNumber(pageNum + 1);

        }

        //一级标签
        if (mId == 0) {
            mFilterConditions.setLevel(null);
        } else {
            mFilterConditions.setLevel(mId + "");
        }

        // After the first query, popWindow must exist. getCheckFilter groups are read by position:
        // 0 region, 1 emotion, 2 fold.
        if (!isFirst) {

            ArrayList<FilterArray> arrayList = popWindow.getCheckFilter();
            //地区
            for (int i = 0; i < arrayList.get(0).getData().size(); i++) {
                FilterBean bean = arrayList.get(0).getData().get(i);
                if (bean.getFiltercheck() == 1) {
                    mFilterConditions.setRegion(bean.getId() == -1 ? null :
                            bean.getId() + "");
                    break;
                }
            }
            //情感
            mFilterConditions.setEmotions("");
            ArrayList<FilterBean> data = arrayList.get(1).getData();
            for (int i = 0; i < data.size(); i++) {
                FilterBean bean = data.get(i);
                if (bean.getFiltercheck() == 1) {
                    if (i == 0) {
                        mFilterConditions.setEmotions("");
                        break;
                    } else {
                        if (TextUtils.isEmpty(mFilterConditions.getEmotions()))
                            mFilterConditions.setEmotions(bean.getId() + "");
                        else
                            mFilterConditions.setEmotions(mFilterConditions.getEmotions()
                                    + "," + bean.getId() + "");
                    }
                }
            }
            //合并同类
            for (int i = 0; i < arrayList.get(2).getData().size(); i++) {
                FilterBean bean = arrayList.get(2).getData().get(i);
                if (bean.getFiltercheck() == 1) {
                    mFilterConditions.setFoldSim(bean.getId());
                    break;
                }
            }


        } else {
            //合并同类
            mFilterConditions.setFoldSim(0);
            mSelectStartTime = FilterConditionsHelper.getTimeAgo(5, 1);
            mSelectEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            //情感
            mFilterConditions.setEmotions("");

            //将标识变为false
            isFirst = false;
        }

        //查询的起始和结束时间
        mFilterConditions.setStartTime(mSelectStartTime);
        mFilterConditions.setEndTime(mSelectEndTime);
        // Search and main queries share mFilterConditions. The title carries the keyword only for
        // search and is null for the main list, so all other filters match between the two.
        if (isSearch) {
            mFilterConditions.setTitle(mKeyWord);
            Loger.e("123", "---------mKeyWord---------------" + mKeyWord);
            dialogNet(isRefresh);
        } else {
            mFilterConditions.setTitle(null);
            // This fragment is the callback, so the response arrives in the
            // RefreshLoadMoreStatusCallback methods below.
            mPresent.getSysEarlyWarningMessageList(mFilterConditions, isRefresh, this);
        }
    }

    @Override
    public void loadMore(SysEarlyWarningMessage sysEarlyWarningMessage) {
        // A null or empty page appends nothing and leaves pageNum unchanged, so the next load more
        // asks for the same page again.
        List<SysEarlyWarningMessage.DataBean.RowsBean> rows = sysEarlyWarningMessage.getData().getRows();
        if (rows != null && rows.size() != 0) {
            mData.addAll(rows);
            mNewsAdapter.setList(mData);
            pageNum++;
        }
        over();
        setLoadMoreEnable(mData);

    }

    @Override
    public void loadMoreFail(String mag) {
        // A failed next page keeps the shown rows and pageNum, so a retry requests the same page.
        if (mIsVisible) {
            ToastUtils.showShort(mActivity, mag);
        }
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onSuccess(SysEarlyWarningMessage sysEarlyWarningMessage) {
        // findViewById may have returned null, hence the check. The total comes from the response,
        // not from the number of rows held.
        if (null != mTextTotal) {
            mTextTotal.setText("总信息:" + sysEarlyWarningMessage.getData().getTotal() + "条");
        }
        List<SysEarlyWarningMessage.DataBean.RowsBean> rows = sysEarlyWarningMessage.getData().getRows();
        // An empty result clears the list and shows the empty view's content, which initView kept
        // hidden.
        if (rows == null || rows.size() == 0) {
            mData.clear();
            mNewsAdapter.notifyDataSetChanged();
            setLoadMoreEnable(mData);
            View emptyContent = mEmptyView.findViewById(R.id.empty_content);
            emptyContent.setVisibility(View.VISIBLE);
            return;
        }
        // A refresh replaces rows rather than appending, so rows from earlier pages are dropped.
        mData.clear();
        mData.addAll(rows);
        mNewsAdapter.setList(mData);
        over();
        setLoadMoreEnable(mData);
        View emptyContent = mEmptyView.findViewById(R.id.empty_content);
        emptyContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(String mag) {
        // A failed refresh also clears the list and shows the empty content, unlike loadMoreFail,
        // which keeps the rows.
        if (mIsVisible) {
            ToastUtils.showShort(mActivity, mag);
        }
        mRefreshlayout.finishRefresh(500);
        over();
        setLoadMoreEnable(mData);
        View emptyContent = mEmptyView.findViewById(R.id.empty_content);
        emptyContent.setVisibility(View.VISIBLE);
        mData.clear();
        mNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void disMissDialog() {

    }

    @Override
    public void showDialog(String title) {

    }

    @Override
    public void onDestroy() {
        // The presenter's work is disposed before the base class tears down.
        if (mPresent != null)
            mPresent.disposeAll();
        super.onDestroy();
    }

    private void showSearchDialog() {
        // The dialog is built once. Its setView callback runs setDialogView, which starts the
        // first search itself, so only later opens set the keyword and query here.
        if (mDialog == null) {
            // The dialog takes 90% of the screen height, e.g. a 2000px screen gives 1800px.
            mDialog = new DialogHelper().init(mActivity, R.style.DialogTheme).setCancelable(true)
                    .setLayout(R.layout.layout_search_dialog,
                            (int) (DisplayUtil.getScreenHeight(mActivity) * 0.9))
                    .setGravity(Gravity.BOTTOM)
                    .setView(this::setDialogView)
                    .setViewClick((view, id) -> {

                        switch (id) {
                            case R.id.text_close:
                                mDialog.dismiss();
                                break;
                            case R.id.imagbutton_retruntop:
                                recyclerView.scrollToPosition(0);
                                break;
                        }
                    });
        } else {
            mTextKeyWord.setText(mKeyWord);
            query(true, true);
        }
        mDialog.show();
    }

    private void setDialogView(View dialogView) {
        // The keyword label, refresh layout and list are kept in fields, so later opens of the
        // same dialog update them.
        mTextKeyWord = dialogView.findViewById(R.id.text_keyword);
        mTextKeyWord.setText(mKeyWord);
        View linear_sort = dialogView.findViewById(R.id.linear_sort);
        linear_sort.setVisibility(View.GONE);
        mSearchRefresh = dialogView.findViewById(R.id.refreshLayout);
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

        View imagebutton = dialogView.findViewById(R.id.imagbutton_retruntop);

        // Search paging also starts disabled; setLoadMoreEnable is applied after each search
        // response.
        mSearchRefresh.setEnableLoadMore(false);

        mNewsAdapter_search = new SysEarlyWarningArticleAdapter(R.layout.item_thematicmonitor_list);
        mEmptyView_search = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        View emptyContent = mEmptyView_search.findViewById(R.id.empty_content);
        emptyContent.setVisibility(View.GONE);
        mNewsAdapter_search.setEmptyView(mEmptyView_search);
        mNewsAdapter_search.setUseEmpty(true);
        // mSysData backs the search adapter and is separate from mData, so search results never
        // change the main list.
        mNewsAdapter_search.setNewInstance(mSysData);
        recyclerView = dialogView.findViewById(R.id.recycler);
        //设置分割线
        final DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(mActivity.getResources().getDrawable(R.drawable.divideritem_decoration_default_5));
        recyclerView.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = RecyclerHelper.get()
                .setDefaultLayoutParamer(mActivity, recyclerView);
        recyclerView.setAdapter(mNewsAdapter_search);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View view = linearLayoutManager.findViewByPosition(firstPosition);
                // Same row-height estimate as in the main list, used to show or hide the dialog's
                // return-to-top button.
                int absoluteY = firstPosition * view.getHeight() - view.getTop();
                if (absoluteY == 0) {
                    imagebutton.setVisibility(View.GONE);
                } else {
                    imagebutton.setVisibility(View.VISIBLE);
                }
            }
        });


        mNewsAdapter_search.setOnItemChildViewClick((view, position) -> {
            // position indexes mSysData; the two areas route the same way as in the main list.
            SysEarlyWarningMessage.DataBean.RowsBean bean = mSysData.get(position);
            switch (view.getId()) {
                case R.id.sys_linear_top:
                    ActivityUtils.routeNewsDetailsActivityWithTitle((Activity) getContext(),
                            UrlHelper.setDetailsUrl(bean.getId() + "", 3), "");
                    break;
                case R.id.sys_linear_bottom:
                    showSetStatusDialog(bean);
                    break;
            }
        });
        query(true, true);
    }

    private void dialogNet(boolean isRefresh) {
        // An anonymous callback is used instead of this, so search responses fill mSysData,
        // pageNum_search and the dialog's refresh layout, not the main list.
        mPresent.getSysEarlyWarningMessageList(mFilterConditions, isRefresh, new RefreshLoadMoreStatusCallback<SysEarlyWarningMessage>() {

            @Override
            public void loadMore(SysEarlyWarningMessage sysEarlyWarningMessage) {
                List<SysEarlyWarningMessage.DataBean.RowsBean> rows = sysEarlyWarningMessage.getData().getRows();
                if (rows != null && rows.size() != 0) {
                    mSysData.addAll(rows);
                    mNewsAdapter_search.setList(mSysData);
                    pageNum_search++;
                }
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);
            }

            @Override
            public void onSuccess(SysEarlyWarningMessage sysEarlyWarningMessage) {
                List<SysEarlyWarningMessage.DataBean.RowsBean> rows = sysEarlyWarningMessage.getData().getRows();
                // Unlike the main onSuccess, the list is cleared and set even for an empty page,
                // and the empty content is shown either way.
                mSysData.clear();
                if (rows != null && rows.size() != 0) {
                    mSysData.addAll(rows);
                }
                mNewsAdapter_search.setList(mSysData);
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);
                View emptyContent = mEmptyView_search.findViewById(R.id.empty_content);
                emptyContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String mag) {
                if (mIsVisible) {
                    ToastUtils.showShort(mActivity, mag);
                }
                // A failed search keeps the rows already in mSysData.
                mSearchRefresh.finishRefresh(500);
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);
                View emptyContent = mEmptyView_search.findViewById(R.id.empty_content);
                emptyContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void loadMoreFail(String mag) {
                if (mIsVisible) {
                    ToastUtils.showShort(mActivity, mag);
                }
                over(mSearchRefresh);
                setLoadMoreEnable(mSearchRefresh, mSysData);
            }

            @Override
            public void disMissDialog() {

            }

            @Override
            public void showDialog(String title) {

            }
        });
    }

    private void showSetStatusDialog(SysEarlyWarningMessage.DataBean.RowsBean bean) {
        // The dialog is built once, and its buttons read mStatusBean when clicked, so storing the
        // row here makes the reused dialog act on the latest row.
        mStatusBean = bean;
        if (mSetStatusDialog == null) {
            mSetStatusDialog = new DialogHelper().init(mActivity, R.style.DialogTheme).setCancelable(true)
                    .setLayout(R.layout.dialog_sys_set_status, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setGravity(Gravity.BOTTOM)
                    .setView(view -> setSetStatusDialogView(view)).get();
        }
        mSetStatusDialog.show();
    }

    private void setSetStatusDialogView(View view) {
        TextView text_status_1 = view.findViewById(R.id.text_status_1);
        TextView text_status_2 = view.findViewById(R.id.text_status_2);
        TextView text_status_3 = view.findViewById(R.id.text_status_3);
        TextView text_status_original = view.findViewById(R.id.text_status_original);
        View text_cancel = view.findViewById(R.id.text_cancel);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetStatusDialog.dismiss();
            }
        });
        // Status values 1 to 3 are sent with the row id and the user id through setStatusNet.
        text_status_1.setOnClickListener(v -> {
            setStatusNet(mStatusBean, 1);
        });
        text_status_2.setOnClickListener(v -> {
            setStatusNet(mStatusBean, 2);
        });
        text_status_3.setOnClickListener(v -> {
            setStatusNet(mStatusBean, 3);
        });
        // Opens the same detail page as tapping a row's top area, then closes the dialog.
        text_status_original.setOnClickListener(v -> {
            ActivityUtils.routeNewsDetailsActivityWithTitle((Activity) getContext(),
                    UrlHelper.setDetailsUrl(mStatusBean.getId() + "", 3), "");
            if (mSetStatusDialog != null) {
                mSetStatusDialog.dismiss();
            }
        });

    }

    private void setStatusNet(SysEarlyWarningMessage.DataBean.RowsBean bean, int status) {
        // Success and failure both close the dialog; showDialog and disMissDialog show and hide a
        // progress dialog around the request.
        mPresent.setSysEarlyWarningCautionStatus(mDATA.getUser().getUserId(),
                bean.getId(), status, new ShowStatusCallBack<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (mIsVisible) {
                            ToastUtils.showShort(mActivity, "提交成功");
                        }
                        if (mSetStatusDialog != null) {
                            mSetStatusDialog.dismiss();
                        }
                        // refreshSysEarlyFragmentList in this class handles this event by querying
                        // again with this page's status filter, so the list reflects the change.
                        EventBus.getDefault().post(new AppEvent.RefreshSysEarlyFragmentList());
                    }

                    @Override
                    public void onFail(String mag) {
                        if (mIsVisible) {
                            ToastUtils.showShort(mActivity, mag);
                        }
                        if (mSetStatusDialog != null) {
                            mSetStatusDialog.dismiss();
                        }
                    }

                    @Override
                    public void showDialog(String title) {
                        ProgressUtils.showProgressDialog(mActivity, "正在提交");
                    }

                    @Override
                    public void disMissDialog() {
                        ProgressUtils.dismissProgressDialog();
                    }
                });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSysEarlyFragmentList(AppEvent.RefreshSysEarlyFragmentList event) {
        // Refreshes with the current filters and resets pageNum to 1.
        query(true, false);
    }

    /**
     * 设置自定义时间
     *
     * @param customTimeSelect 自定义时间Event
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCustomTime(AppEvent.CustomTimeSelect customTimeSelect) {
        // Events carry the tag of the page that asked for a custom time; a page with a different
        // mtagIndex ignores them.
        if (customTimeSelect.getTag() != mtagIndex) return;
        SelectTime bean = customTimeSelect.getBean();

        mText_3.setText("自定义");
        mSelectStartTime = bean.getStartTime();
        mSelectEndTime = bean.getEndTime();

        // Marks the custom option as the popup's active time choice, then re-queries with the new
        // range.
        popWindow.setCustomTimeSelected();
        query(true, false);
    }

    /**
     * Raw screen coordinates are compared because the popup and the tabs are in different windows.
     * A tap on another tab while the popup shows closes it, reopens it at that tab and consumes
     * the touch. A tap elsewhere or on the open tab returns false.
     */
    private boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (popWindow.isShowing()) {
            if (EventXYUtils.isTouchPointInView(mRelative_1, x, y) && popWindow.getCurrentIndexTag() != 1) {
                popWindow.dismiss();
                popWindow.show(1);
                setViewEnable(1);
                return true;
            }
            if (EventXYUtils.isTouchPointInView(mRelative_2, x, y) && popWindow.getCurrentIndexTag() != 2) {
                popWindow.dismiss();
                popWindow.show(2);
                setViewEnable(2);
                return true;
            }

            if (EventXYUtils.isTouchPointInView(mRelative_3, x, y) && popWindow.getCurrentIndexTag() != 3) {
                popWindow.dismiss();
                popWindow.show(3);
                setViewEnable(3);
                return true;
            }

            if (EventXYUtils.isTouchPointInView(mRelative_4, x, y) && popWindow.getCurrentIndexTag() != 4) {
                popWindow.dismiss();
                popWindow.show(4);
                setViewEnable(4);
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(AppEvent.RefreshCustomThemeList event) {
        // Rebuilds the popup options and sets isFirst, so the next query applies the defaults
        // instead of earlier checks. Only a visible page queries, after 2000 ms; a hidden page
        // applies the defaults on its next query.
        popWindow.reInit();
        isFirst = true;
        if (mIsVisible)
            mRelative_1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    query(true, false);
                }
            }, 2000);
    }
}
