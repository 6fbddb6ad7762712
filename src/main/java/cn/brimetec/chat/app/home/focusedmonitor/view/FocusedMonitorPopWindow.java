/*
 * A drop-down pop-up for a monitoring list with four tabs: a source (1), a group within that
 * source (2), a time range (3) and filter conditions (4). initNet loads the source tree for this
 * fragment's index, fills the first two tab lists and reports default picks to the listener. It
 * then calls getFilterList for the first group, which builds the tab-4 data and adapter.
 * show(indexTag) puts the matching adapter and list on one shared RecyclerView, and item clicks
 * and the confirm button report back through SelectListener with the tab number and position.
 * Picks reported while no listener is set are lost.
 */
package cn.brimetec.chat.app.home.focusedmonitor.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.ProgrammeViewAdapter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorFilter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesGroup;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.present.FocuseMonitorPresent;
import cn.brimetec.chat.app.home.thematicmonitor.adapter.ThematicMonitorFilterAdapter;
import cn.brimetec.chat.app.home.thematicmonitor.bean.PublicAdapterBean;
import cn.brimetec.chat.app.home.thematicmonitor.view.BasePopWindow;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

public class FocusedMonitorPopWindow extends  BasePopWindow {

    //第一个TAB的数据源
    private ArrayList<PublicDataBean> mFirstData = new ArrayList<PublicDataBean>();
    //第二个TAB的数据源
    private ArrayList<PublicDataBean> mSecondData = new ArrayList<PublicDataBean>();
    //第三个TAB的数据源
    private ArrayList<FilterBean> mThirdData = new ArrayList<FilterBean>();
    //第四个TAB的数据源
    private ArrayList<PublicDataBean> mFourData = new ArrayList<PublicDataBean>();
    //当前选中第一个TAB position
    private int firstSelect = 0;
    //当前选中第二个TAB position
    private int secondSelect = 0;
    //当前选中第三个TAB position
    private int thirdSelect = 0;
    //当前选中第四个TAB position
    private int fourSelect = 0;
    //左侧列表的RecyclerView
    private RecyclerView mRecycler;
    //左侧列表适配器
    private ProgrammeViewAdapter mAdapter;
    //底部的半透明部分，点击关闭Pop
    private FrameLayout mFrameContent;
    //重置按钮
    private View mResetView;
    //确认按钮
    private View mConfirmView;
    //确认和重置按钮的 View
    private View mBottomView;

    //主题监视添加筛选条件的适配器
    private ThematicMonitorFilterAdapter mFilterAdapter;
    //第四个TAB标签主题监视的 筛选数据源
    private ArrayList<FilterArray> mFilterData;
    //事件回调 将选择的 tab下条目的数据 给到外部使用
    private SelectListener mListener;

    //参考view
    private View mAnchor;

    private FocuseMonitorPresent mPresent;
    //此时选择获取到的是哪个TAB的标签标记 现在分四类 1源 2组 3时间 4主题监视
    private int mIndexTag;
    //当前fragment 的索引
    private int mFragmentIndex;
    //当前fragment 下的数据集
    private List<PublicDataBean> currentFragmentData;
    /**
     * Tab-3 data comes from FilterConditionsHelper at construction, so the time tab needs no
     * network call, and its last entry is the custom-time choice. fragmentIndex picks the
     * top-level child in initNet and is passed on to the custom-time screen.
     */
    public FocusedMonitorPopWindow(Activity context, int fragmentIndex, FocuseMonitorPresent present) {
        super(context);
        this.mFragmentIndex = fragmentIndex;
        this.mPresent = present;
        mThirdData.addAll(FilterConditionsHelper.getThemematicDate());
    }

    /**
     * This is null until getFilterList succeeds, and it is the same list the filter adapter shows
     * and the reset button edits, so it reflects the current checks.
     */
    public ArrayList<FilterArray> getCheckFilter() {
        return mFilterData;
    }

    @Override
    public void initView(View view) {
        mFrameContent = view.findViewById(R.id.frame_content);
        // Tapping the dimmed area below the list closes the pop without reporting anything.
        mFrameContent.setOnClickListener(v -> {
            dismiss();
        });

        mBottomView = view.findViewById(R.id.bottom);
        mResetView = mBottomView.findViewById(R.id.text_resetting);
        mConfirmView = mBottomView.findViewById(R.id.text_confirm);
        mResetView.setOnClickListener(v->{
            // Reset checks the first option of every filter group except group 1 (地域过滤), which
            // shares one choice with group 0 and is cleared. With no filter data loaded it does
            // nothing.
            if(mFilterData == null||mFilterData.size() == 0)return;
            for(int i=0;i<mFilterData.size();i++){
                ArrayList<FilterBean> data = mFilterData.get(i).getData();
                for(int j=0;j<data.size();j++){
                    FilterBean filterBean=data.get(j);
                    filterBean.setFiltercheck(i!=1&&j==0?1:0);
                }
            }
            if (mFilterAdapter!=null){
                mFilterAdapter.notifyDataSetChanged();
            }
        });
        // Confirm reports a null bean with tag 4, so the chosen conditions have to be read from
        // the list returned by getCheckFilter. With no filter data it returns before dismiss,
        // leaving the pop open.
        mConfirmView.setOnClickListener(v->{
            if(mFilterData == null||mFilterData.size() == 0)return;

            if(mListener !=null){
                mListener.onSelectListener(null,4,0,true);
            }
            dismiss();
        });
        mRecycler = view.findViewById(R.id.recycler);
        RecyclerHelper.get().setDefaultLayoutParamer(context,mRecycler,false);

        mAdapter = new ProgrammeViewAdapter(R.layout.item_programme);
        mAdapter.setUseEmpty(false);
        // The adapter shows the tab lists themselves rather than copies handed over here, and show
        // swaps between them by tab.
        mAdapter.setNewInstance(mFirstData);
        mRecycler.setAdapter(mAdapter);
        // A click is read according to mIndexTag from the last show call. Clicking the position
        // already chosen only closes the pop and reports nothing. Tab 4 uses mFilterAdapter, so
        // its rows never reach this listener.
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            switch (mIndexTag){
                case 1:

                    if(firstSelect == position){
                        dismiss();
                        return;
                    }
                    // A tab-1 click reports the source with fromUser false, refills tab 2 with its
                    // children and reports child 0 as the tab-2 pick with fromUser true. For
                    // example, a click at position 3 sends (item, 1, 3, false) and then
                    // (children[0], 2, 0, true).
                    firstSelect = position;
                    PublicDataBean item = mFirstData.get(position);
                    if(mListener!=null){
                        mListener.onSelectListener(item,mIndexTag,firstSelect,false);
                    }

                    mSecondData.clear();
                    // mFirstData holds only entries that have children (see initNet), so
                    // mSecondData has an element 0 for the report below.
                    mSecondData.addAll(item.getChildren());
                    secondSelect = 0;
                    if(mListener!=null){
                        mListener.onSelectListener(mSecondData.get(secondSelect),2,secondSelect,true);
                    }

                    break;
                case 2:
                    if(secondSelect == position){
                        dismiss();
                        return;
                    }
                    secondSelect = position;
                    if(mListener!=null){
                        mListener.onSelectListener(mSecondData.get(secondSelect),mIndexTag,secondSelect,true);
                    }
                    break;
                case 3:
                    // The last time entry opens the custom-time screen and leaves thirdSelect
                    // unchanged; setCustomTimeSelected moves it there later. Both branches close
                    // the pop at the end.
                    if(position==mThirdData.size()-1){
                        ActivityUtils.routeCustomSelectTime(context,mFragmentIndex);
                    }else if(position!=mThirdData.size()-1){
                        if(position==thirdSelect){
                            dismiss();
                            return;
                        }
                        thirdSelect = position;
                        if(mListener!=null){
                            mListener.onSelectListener(mThirdData.get(thirdSelect),mIndexTag,thirdSelect,true);
                        }
                    }

                    break;

            }
            dismiss();
        });
    }

    /**
     * 自定义时间选择成功，更新UI
     */
    public void setCustomTimeSelected(){
        // This marks the custom entry, the last row, as chosen, so the next tab-3 show checks it.
        thirdSelect = mThirdData.size()-1;
    }

    /**
     * 设置view 弹出在添加下方
     *
     * @param anchor 参考
     */
    public void setShowAsDropDownView(View anchor) {
        // This must be set before show, because show drops the pop down from this view.
        this.mAnchor = anchor;
    }

    /**
     * 获取当前 添加标签的点击信息
     */
    public int getCurrentIndexTag() {
        return mIndexTag;
    }

    /**
     * 展示pop 传递的值是 点击选中的是哪个tag 标签 依次递增 共4个
     */
    public void show(int indexTag) {
        // The pop opens before its list is chosen. If the tab's list is empty, the returns below
        // keep it open with the adapter's current list.
        mIndexTag = indexTag;
        showAsDropDown(mAnchor);

        //设置对应标签的的数据
        switch (mIndexTag) {
            case 1:
            case 2:
            case 3:
                mRecycler.setAdapter(mAdapter);
                break;
            case 4:
                // Until getFilterList has succeeded, mFilterAdapter is null and tab 4 shows an
                // empty list.
                mRecycler.setAdapter(mFilterAdapter);
                break;
        }

        switch (mIndexTag) {
            case 1:
                if (mFirstData == null || mFirstData.size() == 0) return;
                // The reset and confirm bar is shown only for tab 4, and each of the other tabs
                // hides it again.
                mBottomView.setVisibility(View.GONE);
                mAdapter.setNewInstance(mFirstData);
                // setCheck marks the remembered pick and the scroll brings it into view. Tab 3 is
                // short enough that it skips the scroll.
                mAdapter.setCheck(firstSelect);
                mRecycler.getLayoutManager().scrollToPosition(firstSelect);
                break;
            case 2:
                if (mSecondData == null || mSecondData.size() == 0) return;
                mBottomView.setVisibility(View.GONE);
                if (mSecondData.size() == 0) {
                    mSecondData.addAll(mFirstData.get(firstSelect).getChildren());
                }
                mAdapter.setNewInstance(mSecondData);
                mAdapter.setCheck(secondSelect);
                mRecycler.getLayoutManager().scrollToPosition(secondSelect);
                break;
            case 3:
                if (mThirdData == null || mThirdData.size() == 0) return;
                mBottomView.setVisibility(View.GONE);
                mAdapter.setNewInstance(mThirdData);
                mAdapter.setCheck(thirdSelect);
                break;
            case 4:
                mBottomView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public int getLayout() {
        return R.layout.layout_select_pop;
    }

    /**
     * The request uses the site and department of the user stored for the current phone, so that
     * login data must be present before this call.
     */
    public void initNet() {
        LoginBean.DataBean.UserBean userBean = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getUser();
        int siteId = userBean.getSiteId();
        int deptId = userBean.getDeptId();
        FocuseMonitorPresent.get().getFocuseMonitorSourcesGroupList(siteId,deptId,new RequestCallback<FocuseMonitorSourcesGroup>() {
            @Override
            public void onSuccess(FocuseMonitorSourcesGroup data) {
                List<PublicDataBean> groups = data.getData().getChildren();
                if(groups==null||groups.size()==0)return;
                // mFragmentIndex picks which top-level child feeds this pop, so it must be below
                // groups.size().
                currentFragmentData = groups.get(mFragmentIndex).getChildren();
                if(currentFragmentData ==null||currentFragmentData.size()==0)return;
                mFirstData.clear();
                // Only entries that have children are kept for tab 1. For example, child counts
                // [2, 0, 3] give mFirstData the entries at 0 and 2, shown at positions 0 and 1.
                for(int i=0;i< currentFragmentData.size();i++){
                    PublicDataBean item =  currentFragmentData.get(i);
                    List<PublicDataBean> children = item.getChildren();
                    if(children != null&& children.size()!=0){
                        mFirstData.add(item);
                    }
                }
                mAdapter.setList(mFirstData);
                // A reload selects the first entries again, so the marked positions follow.
                firstSelect = 0;
                secondSelect = 0;
                //默认选择第一个 (the first entry that has children, as listed under tag 1)
                PublicDataBean dataBean = mFirstData.isEmpty() ? currentFragmentData.get(0) : mFirstData.get(0);
                if(mListener !=null){
                    mListener.onSelectListener(dataBean,1,0,false);
                }
                List<PublicDataBean> children = dataBean.getChildren();
                if(children ==null||children.size()==0){
                    // No source group in this tab: the list is told there is nothing to load.
                    if(mListener !=null) mListener.loadNetNoData(false);
                    return;
                }
                // Tab 2 now lists the default source's groups, matching secondSelect, which is
                // already reset to 0.
                mSecondData.clear();
                mSecondData.addAll(children);
                PublicDataBean firstGroup = children.get(0);

                if(mListener !=null){
                    mListener.onSelectListener(firstGroup,2,0,false);
                }
                //请求筛选条件网络
                getFilterList(firstGroup.getId());

            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    public void getRegionLocal() {

    }


    /**
     * 获取筛选条件网络
     */
    private void getFilterList(int id) {
        String currentPhone = AppData.get().getCurrentPhone();
        int siteId = AppData.get().getUserData(currentPhone).getData().getUser().getSiteId();
        // The site id is sent as a string, and this request does not depend on the group.
        FocuseMonitorPresent.get().getFocuseMonitorFilterList("" + siteId, new RequestCallback<FocuseMonitorFilter>() {
            @Override
            public void onSuccess(FocuseMonitorFilter data) {
                List<FocuseMonitorFilter.DataBean> filters = data.getData();
                if(filters ==null||filters.size()==0)return;
                mFilterData = FilterConditionsHelper.getFocusedMonitorSelectData(filters);
                // A new adapter on every load, so its row 0/1 clearing works on the shown list.
                mFilterAdapter = new ThematicMonitorFilterAdapter(R.layout.item_thematicmonitor_filter,2,mFilterData);
                mFilterAdapter.setNewInstance(mFilterData);
                // The listener gets the group id passed in together with the id of the first
                // subject rule of the first filter entry.
                if(mListener !=null){
                    List<FocuseMonitorFilter.DataBean.SubjectRuleBean> subjectRule = filters.get(0).getSubjectRule();
                    FocuseMonitorFilter.DataBean.SubjectRuleBean subjectRuleBean = subjectRule.get(0);
                    int ruleId = subjectRuleBean.getId();
                    mListener.getIdFinish(id,ruleId);

                }
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    /**
     * Setting a listener replays the default time pick (tab 3, position 0, fromUser false) at
     * once. A null argument removes the listener, and later events are then dropped.
     */
    public void setSelectListener(SelectListener<PublicAdapterBean> listener){
        this.mListener = listener;
        if(mListener!=null){
            mListener.onSelectListener(mThirdData.get(0),3,0,false);
        }
    }

    /**
     * tag is the tab number from 1 to 4. fromUser is false for the defaults from initNet and
     * setSelectListener and for the source pick in a tab-1 click. It is true for the group
     * reported after that pick, for tab-2 and tab-3 clicks and for confirm.
     */
    public interface SelectListener<T extends PublicAdapterBean> {
        void onSelectListener(T bean,int tag,int position,boolean fromUser);
        void loadNetNoData(boolean isSee);
        void getIdFinish(int groupId, int ruleId);
        void confirm();
    }
}
