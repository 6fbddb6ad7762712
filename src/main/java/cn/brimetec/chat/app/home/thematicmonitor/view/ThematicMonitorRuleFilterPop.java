/*
 * Drives a drop-down panel that reuses one RecyclerView to show one of three nested rule levels or
 * a list of filter conditions. reload builds the three level adapters, loads the top-level rules
 * (from AppData for fragment 1, otherwise from a network request) and starts fetching filter
 * conditions. A click in a list only sets a tentative check and notifies the
 * ClickRuleItemListener. The mConfirmCheck fields hold the committed indices:
 * getConfirmSelectIndex_First/Second copy them from the adapters, and dismiss restores them. Both
 * reload and setVisibilityChangeListener must run before show or dismiss, which use the adapters
 * and the visibility listener without null checks.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.FilterViewAdapter;
import cn.brimetec.chat.app.home.adapter.ProgrammeViewAdapter;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.bean.ProgrammeData;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.listener.VisibilityChangeListener;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

public class ThematicMonitorRuleFilterPop {
    /**
     * Committed second-level index; dismiss skips restoring the second level when it is -1.
     */
    public int mConfirmCheck2;
    /**
     * Committed row in the first-level adapter's data, used by dismiss and by show(2) when not
     * driven by a click.
     */
    public int mConfirmCheck1;
    private boolean show;
    private final View view;
    private Activity context;
    private ProgrammeViewAdapter mAdapter_1;
    private ProgrammeViewAdapter mAdapter_2;
    private ProgrammeViewAdapter mAdapter_3;
    private FilterViewAdapter mFilterAdapter;
    private ArrayList<PublicDataBean> mFirstLevelData = new ArrayList<>();
    private ArrayList<PublicDataBean> mSecondLevelData = new ArrayList<>();
    private ArrayList<PublicDataBean> mThirdLevelData = new ArrayList<>();
    /**
     * Which list is on screen: 1 to 3 for the rule levels, 4 for the filter list; show(4) compares
     * against it before swapping adapters.
     */
    public int mCurrentClickIndex = 0;
    private RecyclerView mRecycler;
    private YQPresent mPresent;
    private ClickRuleItemListener mListener;
    private int mFragmentIndex;
    private VisibilityChangeListener mVisiblityListener;
    /**
     * The last list handed to loadData, kept so resetLevel can rebuild the defaults without a new
     * request; null until initNet has produced data.
     */
    private List<PublicDataBean> currentFragmentData;

    public ThematicMonitorRuleFilterPop(Activity context, View view, int fragmentIndex, ClickRuleItemListener<PublicDataBean> listener,
                                        YQPresent present) {
        this.mPresent = present;
        this.mFragmentIndex = fragmentIndex;
        this.mListener = listener;
        this.view = view;
        this.context = context;
    }

    public void setVisibilityChangeListener(VisibilityChangeListener listener) {
        this.mVisiblityListener = listener;
    }

    /**
     * initRuleView must come first, because loadData and the network callbacks write into the
     * adapters it creates.
     */
    public void reload() {
        initRuleView();
        initNet();
        getMsgSourceNet();
    }

    private void initRuleView() {
        mRecycler = view.findViewById(R.id.recycler);
        RecyclerHelper.get().setDefaultLayoutParamer(context, mRecycler, false);
        // A fresh list is bound to adapter 1 here, and loadData then fills this same field in
        // place.
        mFirstLevelData = new ArrayList<>();
        mAdapter_1 = new ProgrammeViewAdapter(R.layout.item_programme);
        mAdapter_2 = new ProgrammeViewAdapter(R.layout.item_programme);
        mAdapter_3 = new ProgrammeViewAdapter(R.layout.item_programme);
        mAdapter_1.setUseEmpty(false);
        mAdapter_2.setUseEmpty(false);
        mAdapter_3.setUseEmpty(false);
        mRecycler.setAdapter(mAdapter_1);
        mAdapter_1.setNewInstance(mFirstLevelData);
        mAdapter_2.setNewInstance(mSecondLevelData);
        mAdapter_3.setNewInstance(mThirdLevelData);
        // Level clicks only move the tentative check and report it with isToDoCallBack true;
        // committing happens through getConfirmSelectIndex_First/Second.
        mAdapter_1.setOnItemClickListener((adapter, view, position) -> {
            mAdapter_1.setCheck(position);
            PublicDataBean dataBean = mFirstLevelData.get(position);
            mListener.onClickRuleItem(dataBean, 1, true);
        });
        mAdapter_2.setOnItemClickListener((adapter, view, position) -> {
            mAdapter_2.setCheck(position);
            PublicDataBean dataBean = mSecondLevelData.get(position);
            mListener.onClickRuleItem(dataBean, 2, true);
        });
        // A third-level row without children is still checked but produces no callback.
        mAdapter_3.setOnItemClickListener((adapter, view, position) -> {
            mAdapter_3.setCheck(position);
            PublicDataBean dataBean = mThirdLevelData.get(position);
            List<PublicDataBean> children = dataBean.getChildren();
            if (children == null || children.size() == 0)
                return;
            mListener.onClickRuleItem(mThirdLevelData.get(position), 3, true);
        });

    }


    public View get() {
        return view;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Restores the given filter selections before showing the filter list. Until the
     * message-source request succeeds, mFilterAdapter is null and the panel opens on whatever
     * adapter is current.
     */
    public void show(int currentClickIndex, boolean isToDoCallBack, ArrayList<FilterBean> result) {
        if (mFilterAdapter != null) {
            mFilterAdapter.setCheck(result);
            mRecycler.setAdapter(mFilterAdapter);
        }
        mCurrentClickIndex = currentClickIndex;
        show = true;
        view.setVisibility(View.VISIBLE);
        mVisiblityListener.change(true, currentClickIndex);
    }

    public void show(int currentClickIndex, boolean isToDoCallBack) {
        // When the filter tab is tapped while open, dismiss runs first to roll back uncommitted
        // level choices; the method then continues and shows the panel again.
        if (currentClickIndex == 4 && isShow()) {
            dismiss();
        }
        if (currentClickIndex == 1) {
            mRecycler.setAdapter(mAdapter_1);
            mAdapter_1.setCheck(mConfirmCheck1);
        } else if (currentClickIndex == 2) {
            List<PublicDataBean> secondLevelList;
            // A click-driven call follows the tentatively checked first-level row, otherwise the
            // committed one.
            if (isToDoCallBack) {
                PublicDataBean check = (PublicDataBean) mAdapter_1.getCheckData();
                secondLevelList = check.getChildren();
            } else {
                PublicDataBean check = (PublicDataBean) mAdapter_1.getData().get(mConfirmCheck1);
                secondLevelList = check.getChildren();
            }
            //点击的时候如果二级标题为null，不显示
            if (secondLevelList == null || secondLevelList.size() == 0)
                return;
            mSecondLevelData.clear();
            mSecondLevelData.addAll(secondLevelList);
            mAdapter_2.setNewInstance(mSecondLevelData);
            // For example, with committed rows 0/2: after the user taps first-level row 1 and
            // opens level 2, the check is cleared to -1; if row 0 is tapped again, index 2 is
            // re-highlighted.
            if (mAdapter_1.getCheck() == mConfirmCheck1) {
                mAdapter_2.setCheck(mConfirmCheck2);
            } else {
                if (isToDoCallBack) {
                    mAdapter_2.setCheck(-1);
                } else {
                    mAdapter_2.setCheck(mConfirmCheck2);
                }
            }
            mRecycler.setAdapter(mAdapter_2);
        } else if (currentClickIndex == 3) {
            mRecycler.setAdapter(mAdapter_3);
            // Requires a checked second-level row; its children are copied into the list bound to
            // adapter 3.
            PublicDataBean check = (PublicDataBean) mAdapter_2.getCheckData();
            List<PublicDataBean> thirdLevelList = check.getChildren();
            mThirdLevelData.clear();
            mThirdLevelData.addAll(thirdLevelList);
            mAdapter_3.setList(mThirdLevelData);
        } else if (currentClickIndex == 4) {
            if (mFilterAdapter != null) {
                // The adapter is set only when switching from another tab, so reopening the filter
                // list keeps its current binding.
                if (mCurrentClickIndex != currentClickIndex) {
                    mRecycler.setAdapter(mFilterAdapter);
                }
            }
        }
        mCurrentClickIndex = currentClickIndex;
        show = true;
        view.setVisibility(View.VISIBLE);
        mVisiblityListener.change(true, currentClickIndex);
    }

    /**
     * Hides the panel, then replays the committed selection to the listener with isToDoCallBack
     * false, undoing any uncommitted clicks on lower levels.
     */
    public void dismiss() {
        show = false;
        mVisiblityListener.change(false, mCurrentClickIndex);
        view.setVisibility(View.GONE);
        if (mAdapter_1.getData() == null || mAdapter_1.getData().size() == 0)
            return;
        //如果关闭弹框，点击了下一级，去掉点击了的下级数据，显示原来的点击
        PublicDataBean firstLevel = (PublicDataBean) mAdapter_1.getData().get(mConfirmCheck1);
        // Reported before the second level, so the listener receives parent then child.
        mListener.onClickRuleItem(firstLevel, 1, false);
        mAdapter_1.setCheck(mConfirmCheck1);
        List<PublicDataBean> children = firstLevel.getChildren();
        if (children != null && children.size() > 0) {
            if (mConfirmCheck2 != -1) {
                PublicDataBean secondLevel = children.get(mConfirmCheck2);
                mListener.onClickRuleItem(secondLevel, 2, false);
                mAdapter_2.setCheck(mConfirmCheck2);
            }
        }

    }

    public void initNet() {
        // Fragment 1 uses the locally held list directly; any other index requests the programme
        // tree for the user's site.
        ArrayList<PublicDataBean> sub = AppData.get().getSub();
        if (mFragmentIndex == 1) {
            currentFragmentData = sub;
            loadData(sub);
        } else {
            int siteId = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getUser().getSiteId();
            mPresent.getProgramme(siteId + "", new ShowStatusCallBack<ProgrammeData>() {
                @Override
                public void onSuccess(ProgrammeData bean) {
                    List<PublicDataBean> datasBeen = bean.getData().getChildren();
                    // An empty response loads nothing and does not call loadNetNoData.
                    if (datasBeen == null || datasBeen.size() == 0)
                        return;
                    // Picks the sibling subtree by index, e.g. fragment index 0 reads child 1.
                    currentFragmentData = datasBeen.get(1 - mFragmentIndex).getChildren();
                    loadData(currentFragmentData);

                }

                @Override
                public void onFail(String errMsg) {

                }

                @Override
                public void showDialog(String message) {

                }

                @Override
                public void disMissDialog() {

                }
            });
        }
    }

    /**
     * Keeps only first-level rows that have children, so every visible row can open level 2. It
     * then picks a default row and reports it, plus that row's first child, with isToDoCallBack
     * false. loadNetNoData(true) signals an empty result, false a loaded one.
     */
    private void loadData(List<PublicDataBean> resultBeanList) {
        if (resultBeanList == null || resultBeanList.size() == 0) {
            mListener.loadNetNoData(true);
            return;
        }
        mFirstLevelData.clear();
        for (int i = 0; i < resultBeanList.size(); i++) {
            PublicDataBean dataBean = resultBeanList.get(i);
            List<PublicDataBean> children = dataBean.getChildren();
            if (children != null && children.size() != 0)
                mFirstLevelData.add(dataBean);//只添加到列表中，看得到下一级的才能点下一级
        }
        // The adapter is refreshed even when the filtered list turns out empty.
        mAdapter_1.setList(mFirstLevelData);
        if (mFirstLevelData.size() == 0) {
            mListener.loadNetNoData(true);
            return;
        }
        // The value is compared with 0 to decide whether the default may skip the first entry.
        int findIfAddMine = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getSite().getSaveData();
        PublicDataBean dataBean = mFirstLevelData.get(0);
        // When getSaveData() is 0 and the first entry has this exact name, the default selection
        // skips to the second entry, if there is one. Defaults are taken from the shown list, and
        // the confirmed first-level row is set to match.
        if (findIfAddMine == 0 && dataBean.getName().equals("全部数据") && mFirstLevelData.size() > 1) {
            mConfirmCheck1 = 1;
            dataBean = mFirstLevelData.get(1);
            mListener.onClickRuleItem(dataBean, 1, false);
            List<PublicDataBean> children = dataBean.getChildren();
            if (children != null && children.size() != 0)
                mListener.onClickRuleItem(children.get(0), 2, false);
        } else {
            mConfirmCheck1 = 0;
            mListener.onClickRuleItem(dataBean, 1, false);
            List<PublicDataBean> children = dataBean.getChildren();
            if (children != null && children.size() != 0)
                mListener.onClickRuleItem(children.get(0), 2, false);
        }
        // Only the first level is marked here; mConfirmCheck2 keeps its previous value.
        mAdapter_1.setCheck(mConfirmCheck1);
        mListener.loadNetNoData(false);
    }

    private void getMsgSourceNet() {
        mPresent.getMsgSourceType(new ShowStatusCallBack<MsgSource>() {
            @Override
            public void onSuccess(MsgSource msgSource) {
                List<MsgSource.DataBean> datas = msgSource.getData();
                if (datas == null || datas.size() == 0)
                    return;
                // The filter adapter is created only when the response has entries, so a failed or
                // empty response leaves it null.
                mFilterAdapter = new FilterViewAdapter(R.layout.item_conditions);
                ArrayList<FilterArray> data = FilterConditionsHelper.getThematicMonitorFilterData(datas);
                mFilterAdapter.setNewInstance(data);
            }

            @Override
            public void onFail(String errMsg) {

            }

            @Override
            public void showDialog(String message) {

            }

            @Override
            public void disMissDialog() {

            }
        });
    }


    /**
     * Returns both levels to index 0 and reruns the default selection from the cached data. A null
     * cache makes loadData report no data.
     */
    public void resetLevel() {
        mAdapter_1.setCheck(0);
        mAdapter_2.setCheck(0);
        mConfirmCheck1 = 0;
        mConfirmCheck2 = 0;
        loadData(currentFragmentData);
    }

    public void resetFilter() {
        // Needs the filter adapter created by a successful message-source request.
        mFilterAdapter.resetCheck();
    }

    public ArrayList<FilterBean> clickConfirm() {
        ArrayList<FilterBean> result = mFilterAdapter.getCheck();
        return result;
    }

    public int getConfirmSelectIndex_Second() {
        // Both getters commit both adapters' current checks, so calling either one confirms the
        // whole level selection.
        mConfirmCheck1 = mAdapter_1.getCheck();
        mConfirmCheck2 = mAdapter_2.getCheck();
        return mConfirmCheck2;
    }

    public int getConfirmSelectIndex_First() {
        mConfirmCheck1 = mAdapter_1.getCheck();
        mConfirmCheck2 = mAdapter_2.getCheck();
        return mConfirmCheck1;
    }

    /**
     * The int argument carries the level number (1 to 3). isToDoCallBack is true for user clicks
     * and false for defaults and restores.
     */
    public interface ClickRuleItemListener<T> {
        void onClickRuleItem(T t, int position, boolean isToDoCallBack);

        void loadNetNoData(boolean isOpen);
    }
}
