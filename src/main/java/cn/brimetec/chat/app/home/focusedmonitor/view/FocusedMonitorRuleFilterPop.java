/*
 * Drives a drop-down panel for picking a monitoring rule from a two-level tree, or filter
 * conditions, in one RecyclerView whose adapter is swapped per tab. Tab index 1 shows the first
 * level, 2 shows the children of the chosen first-level item, and 4 shows the filter list. reload
 * builds the adapters and starts a chain of requests: getNet, then getFocusedMonitorSourcesNet,
 * then getFilterList on first use. Clicks only move the live checks; setConfirmSelectIndex commits
 * them to mConfirmCheck1 and mConfirmCheck2, and dismiss and resetLevel report that confirmed pair
 * to the ClickRuleItemListener. reload must run before show, dismiss, getCheck or resetFilter,
 * because the adapters are created there.
 */
package cn.brimetec.chat.app.home.focusedmonitor.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.FocusedMonitorFilterViewAdapter;
import cn.brimetec.chat.app.home.adapter.ProgrammeViewAdapter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorFilter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesGroup;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesList;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.listener.VisibilityChangeListener;
import cn.brimetec.chat.app.home.present.FocuseMonitorPresent;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

public class FocusedMonitorRuleFilterPop {
    /**
     * Root of the panel: the RecyclerView is looked up inside it, and show and dismiss toggle its
     * visibility.
     */
    private final View view;
    /**
     * Shared by the three adapters; show decides which one it displays.
     */
    private RecyclerView mRecycler;
    private ProgrammeViewAdapter mAdapter_1;
    private ProgrammeViewAdapter mAdapter_2;
    private VisibilityChangeListener mVisiblityListener;
    private ClickRuleItemListener mListener;
    private ArrayList<PublicDataBean> mFirstLevelData = new ArrayList<>();
    /**
     * Holds the children of one first-level item at a time, refilled by getNet and by show for
     * index 2.
     */
    private ArrayList<PublicDataBean> mSecondLevelData = new ArrayList<>();
    private boolean show;
    /**
     * Holds 1, 2 or 4; show for index 4 only reattaches the filter adapter when this value
     * differs.
     */
    public int mCurrentClickIndex = 0;//当前点击的是哪个
    /**
     * Confirmed selection indices, starting at 0: mConfirmCheck1 indexes the first level and
     * mConfirmCheck2 the children of that item. Only setConfirmSelectIndex and resetLevel change
     * them.
     */
    private int mConfirmCheck1;
    private int mConfirmCheck2;
    private YQPresent mGetNet;
    private FocusedMonitorFilterViewAdapter mFilterAdapter;//过滤条件
    private ArrayList<FilterArray> mFilterData = new ArrayList<>();
    /**
     * Index into the children of the sources tree root, choosing which top-level group getNet
     * feeds into this panel.
     */
    private int mFragmentIndex;
    private boolean isFirst = true;
    /**
     * Filter presets cached by getFilterList; while this is null, each non-empty sources result
     * triggers a fetch of them.
     */
    private List<FocuseMonitorFilter.DataBean> mPresetThemeArry;
    private Activity context;

    public FocusedMonitorRuleFilterPop(Activity context,View view, int fragmentIndex, ClickRuleItemListener<PublicDataBean> listener) {
        this.mFragmentIndex = fragmentIndex;
        this.mListener = listener;
        this.view = view;
        this.context = context;
    }

    public void setVisibilityChangeListener(VisibilityChangeListener listener) {
        this.mVisiblityListener = listener;
    }

    /**
     * Recreates all three adapters over the same backing lists and then refetches the tree, so
     * live checks start over while the confirmed indices are kept.
     */
    public void reload() {
        initRuleView();
        getNet();
    }

    /**
     * Only mAdapter_1 is attached here; show attaches the other two when their tab is opened.
     */
    private void initRuleView() {
        mRecycler = view.findViewById(R.id.recycler);
        RecyclerHelper.get().setDefaultLayoutParamer(context, mRecycler, false);
        mAdapter_1 = new ProgrammeViewAdapter(R.layout.item_programme);
        mAdapter_2 = new ProgrammeViewAdapter(R.layout.item_programme);
        mAdapter_1.setUseEmpty(false);
        mAdapter_2.setUseEmpty(false);
        mRecycler.setAdapter(mAdapter_1);
        mAdapter_1.setList(mFirstLevelData);
        mAdapter_2.setList(mSecondLevelData);
        //======================================================================
        mAdapter_1.setOnItemClickListener((adapter, view, position) -> {
            //设置选中UI
            mAdapter_1.setCheck(position);
            PublicDataBean bean = mFirstLevelData.get(position);
            // A first-level click is reported at once. An item without children is itself the rule
            // to query; otherwise the query waits for a second-level click.
            List<PublicDataBean> children = bean.getChildren();
            if (mListener != null) mListener.onClickRuleItem( mFirstLevelData.get(position), 1, true);
            if (children == null || children.size() == 0) getFocusedMonitorSourcesNet(bean.getId());//如果第一层点击就可以查询的话，就直接查询了
        });
        //======================================================================
        mAdapter_2.setOnItemClickListener((adapter, view, position) -> {
            //设置选中UI
            mAdapter_2.setCheck(position);
            PublicDataBean bean = mSecondLevelData.get(position);
            // Same flow as the first level, reported with level 2.
            List<PublicDataBean> children = bean.getChildren();
            if (mListener != null) mListener.onClickRuleItem(mSecondLevelData.get(position), 2, true);
            if (children == null || children.size() == 0) getFocusedMonitorSourcesNet(bean.getId());//如果第二层点击没有children的话，那就直接查询
        });
        //=========================================================
        //过滤器
        mFilterAdapter = new FocusedMonitorFilterViewAdapter(mFilterData);
        mFilterAdapter.setUseEmpty(false);
    }

    public View get() {
        return view;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Filter-tab variant. For index 4 it restores the given checked filters and attaches the
     * filter adapter unconditionally; for any other index it only marks the panel shown, without
     * touching the adapter.
     */
    public void show(int currentClickIndex, boolean hasData, ArrayList<FilterBean> check) {
        if (currentClickIndex == 4 && mFilterAdapter != null) {
            mFilterAdapter.setCheck(check);
            mRecycler.setAdapter(mFilterAdapter);
        }
        this.mCurrentClickIndex = currentClickIndex;
        this.show = true;
        view.setVisibility(View.VISIBLE);
        mVisiblityListener.change(true, currentClickIndex);
    }

    /**
     * For index 2, returns without showing anything when the chosen first-level item has no
     * children, and the visibility listener is then not told.
     */
    public void show(int currentClickIndex, boolean hasData) {
        if (currentClickIndex == 1) {
            mRecycler.setAdapter(mAdapter_1);
            mAdapter_1.setCheck(mConfirmCheck1);//显示之前设置正确的选中数据
        } else if (currentClickIndex == 2) {
            // With hasData true the live first-level check is followed, otherwise the confirmed
            // one. Example: confirmed 1/3; the user clicks first-level item 2 and opens level 2
            // with hasData true. Item 2's children are listed, and since getCheck() is 2, not 1,
            // the second level starts with no check.
            PublicDataBean check = hasData ? (PublicDataBean) mAdapter_1.getCheckData()
                    : (PublicDataBean) mAdapter_1.getData().get(mConfirmCheck1);
            List<PublicDataBean> children = check.getChildren();
            if (children == null || children.size() == 0) return;//无数据就不展开显示
            mSecondLevelData.clear();
            mSecondLevelData.addAll(children);
            mAdapter_2.setList(mSecondLevelData);
            if (mAdapter_1.getCheck() == mConfirmCheck1){
                //如果一二层级的index 都是 上一次选中的index，那么就设置上一次选中的index
                mAdapter_2.setCheck(mConfirmCheck2);
            }else if (hasData){
                //如果 第二层 hasData 是选中之后发生的，那么就 设置 -1
                mAdapter_2.setCheck(-1);
            }else {
                //如果不是选中之后发生的，而是点击发生的 层级二，那么就设置 上一次选中的index
                // The list shown is the confirmed first-level item's, so its live check goes back
                // there too and a confirm pairs the two levels again.
                mAdapter_1.setCheck(mConfirmCheck1);
                mAdapter_2.setCheck(mConfirmCheck2);
            }
            mRecycler.setAdapter(mAdapter_2);
        } else if (currentClickIndex == 4) {
            // Reattaches only when arriving from another tab index.
            if (mFilterAdapter != null && mCurrentClickIndex != currentClickIndex)
                mRecycler.setAdapter(mFilterAdapter);
        }
        this.mCurrentClickIndex = currentClickIndex;
        this.show = true;
        view.setVisibility(View.VISIBLE);
        mVisiblityListener.change(true, currentClickIndex);
    }

    /**
     * Reports the confirmed selection, not the live checks, with fromUser false. Unconfirmed
     * clicks are therefore rolled back for the listener. mConfirmCheck2 is used as an index into
     * the children of the confirmed first-level item.
     */
    public void dismiss() {
        this.show = false;
        mVisiblityListener.change(false, mCurrentClickIndex);
        view.setVisibility(View.GONE);
        List firstLevelItems = mAdapter_1.getData();
        // With no first-level data yet, the panel just hides and nothing is reported.
        if (firstLevelItems== null || firstLevelItems.size() == 0) return;
        PublicDataBean publicDataBean = (PublicDataBean) firstLevelItems.get(mConfirmCheck1);
        mListener.onClickRuleItem(publicDataBean, 1, false);
        List<PublicDataBean> children = publicDataBean.getChildren();
        if (children != null && children.size() > 0) {
            PublicDataBean child = children.get(mConfirmCheck2);
            mListener.onClickRuleItem(child, 2, false);
        }
    }

    /**
     * Reads the current user's site and dept ids from AppData and asks for the whole sources tree;
     * a failure is ignored and leaves the lists as they were.
     */
    private void getNet() {
        String currentPhone = AppData.get().getCurrentPhone();
        LoginBean.DataBean.UserBean userBean = AppData.get().getUserData(currentPhone).getData().getUser();
        int siteId = userBean.getSiteId();
        int deptId = userBean.getDeptId();
        FocuseMonitorPresent.get().getFocuseMonitorSourcesGroupList(siteId, deptId, new RequestCallback<FocuseMonitorSourcesGroup>() {
            @Override
            public void onSuccess(FocuseMonitorSourcesGroup data) {
                List<PublicDataBean> children = data.getData().getChildren();
                if (children == null || children.size() == 0) return;
                // The group picked by mFragmentIndex supplies the candidates for the first level.
                PublicDataBean mClickType = children.get(mFragmentIndex);
                List<PublicDataBean> children1 = mClickType.getChildren();
                if (children1 == null || children1.size() == 0) return;

                //筛选出三级类别
                mFirstLevelData.clear();
                // Keeps only entries that have children. Example: [A with none, B with 2, C with
                // 1] gives first level [B, C]; B and B's first child are then reported, and the
                // sources query runs for that child's id.
                for (int i = 0; i < children1.size(); i++) {
                    PublicDataBean bean = children1.get(i);
                    List<PublicDataBean> children2 = bean.getChildren();
                    if (children2 == null || children2.size() == 0) continue;
                    mFirstLevelData.add(bean);
                }

                mAdapter_1.setList(mFirstLevelData);
                // The first entry that has children, as listed at the first level, and its first
                // child are reported as the initial selection. The sources query then runs for that
                // child.
                PublicDataBean publicDataBean = mFirstLevelData.isEmpty() ? children1.get(0) : mFirstLevelData.get(0);
                if (mListener != null) mListener.onClickRuleItem(publicDataBean, 1, false);
                List<PublicDataBean> children2 = publicDataBean.getChildren();
                if (children2 == null || children2.size() == 0) return;
                mSecondLevelData.clear();
                mSecondLevelData.addAll(children2);
                mAdapter_2.setList(mSecondLevelData);
                PublicDataBean childDataBean = children2.get(0);
                if (mListener != null) mListener.onClickRuleItem(childDataBean, 2, false);
                //查询网络
                getFocusedMonitorSourcesNet(childDataBean.getId());//查询资源库
            }
            @Override
            public void onFail(String errMsg) {}
        });
    }

    /**
     * Queries the sources for one rule id and rebuilds the filter list from them; an empty or
     * failed result leaves the filter list unchanged. The first time, the presets are fetched
     * through getFilterList, and later results reuse mPresetThemeArry.
     */
    public void getFocusedMonitorSourcesNet(int focusMonitorId) {
        FocuseMonitorPresent.get().getFocuseMonitorSourcesList(focusMonitorId, new ShowStatusCallBack<FocuseMonitorSourcesList>() {
            @Override
            public void onSuccess(FocuseMonitorSourcesList data) {
                List<FocuseMonitorSourcesList.DataBean> dataBeans = data.getData();
                if (dataBeans == null || dataBeans.size() == 0) return;
                if (mPresetThemeArry==null) {
                    getFilterList(focusMonitorId, dataBeans);
                }else {
                    ArrayList<FilterArray> focusedMonitorData = FilterConditionsHelper.getFocusedMonitorData(dataBeans, mPresetThemeArry);
                    focusedMonitorData.get(0).setViewType(1);//设置选中
                    mFilterData.clear();
                    mFilterData.addAll(focusedMonitorData);
                    mFilterAdapter.setNewInstance(mFilterData);
                }
            }

            @Override
            public void showDialog(String msg) {
            }

            @Override
            public void disMissDialog() {
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    /**
     * Fetches the filter presets for the user's site, caches them and builds the filter list from
     * the given sources. An empty result caches nothing, so the next sources result fetches again.
     */
    private void getFilterList(int focusMonitorId,List<FocuseMonitorSourcesList.DataBean> focuseMonitorSrouces ){
        String currentPhone = AppData.get().getCurrentPhone();
        LoginBean.DataBean.UserBean userBean = AppData.get().getUserData(currentPhone).getData().getUser();
        int siteId = userBean.getSiteId();
        FocuseMonitorPresent.get().getFocuseMonitorFilterList("" + siteId, new RequestCallback<FocuseMonitorFilter>() {
            @Override
            public void onSuccess(FocuseMonitorFilter data) {
                List<FocuseMonitorFilter.DataBean> mData = data.getData();
                if (mData == null || mData.size() == 0) {
                    return;
                }
                mPresetThemeArry = mData;
                ArrayList<FilterArray> focusedMonitorData = FilterConditionsHelper.getFocusedMonitorData(focuseMonitorSrouces, mPresetThemeArry);

                focusedMonitorData.get(0).setViewType(1);//设置选中
                mFilterData.clear();
                mFilterData.addAll(focusedMonitorData);
                mFilterAdapter.setNewInstance(mFilterData);
                // Later sources results skip this method once the cache is set, so getIdFinish
                // fires at most once per successful preset fetch. It carries the queried rule id
                // and the first subject rule of the first preset.
                if (isFirst && mListener != null) {
                    FocuseMonitorFilter.DataBean dataBean = mData.get(0);
                    int id = dataBean.getSubjectRule().get(0).getId();
                    mListener.getIdFinish(focusMonitorId, id);
                }


            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    /**
     * getCheck and resetFilter both delegate to mFilterAdapter, so they need reload to have run.
     */
    public ArrayList<FilterBean> getCheck() {
        return mFilterAdapter.getCheck();
    }

    public void resetFilter() {
        mFilterAdapter.resetCheck();
    }


    private void setData() {
    }

    /**
     * level is 1 or 2. fromUser is true for user clicks and false for programmatic reports from
     * getNet, dismiss and resetLevel.
     */
    public interface ClickRuleItemListener<T> {
        void onClickRuleItem(T item, int level, boolean fromUser);

        /**
         * Receives the rule id passed to the sources query and the id of the first subject rule of
         * the first filter preset.
         */
        void getIdFinish(int groupId, int ruleId);
    }

    //点击重置层级
    public void resetLevel(){
        mAdapter_1.setCheck(0);//重置第一行
        mAdapter_2.setCheck(0);//重置第二行
        mConfirmCheck1 = 0;
        mConfirmCheck2 = 0;
        if (mListener != null) {
            List data = mAdapter_1.getData();
            PublicDataBean publicDataBean = (PublicDataBean) data.get(mConfirmCheck1);
            mListener.onClickRuleItem(publicDataBean, 1, false);
            List<PublicDataBean> children = publicDataBean.getChildren();
            if (children != null && children.size() != 0) {
                PublicDataBean child = children.get(mConfirmCheck2);
                mListener.onClickRuleItem(child, 2, false);
            }
        }
    }

    //点击确认，设置当前的选中的数据
    public int setConfirmSelectIndex(){
        // Commits the live checks once a second-level item is chosen; with none chosen (-1) the
        // last confirmed indices stay. The return value is the second-level index.
        if (mAdapter_2.getCheck() == -1) return -1;
        mConfirmCheck1 = mAdapter_1.getCheck();
        mConfirmCheck2 = mAdapter_2.getCheck();
        // Example: live checks 2 and 0 become mConfirmCheck1 = 2 and mConfirmCheck2 = 0, and 0 is
        // returned.
        return mConfirmCheck2;
    }

}
