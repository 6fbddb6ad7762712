/*
 * A drop-down popup offers four filter tabs for early-warning listings: warning level (tag 1),
 * rule within that level (tag 2), time range (tag 3) and a multi-condition filter panel (tag 4).
 * The constructor builds the fixed level and time lists. initNet fetches the rules, groups them by
 * rule type into mDatamap, reports default choices to the listener and creates the filter adapter.
 * show(tag) puts the matching adapter and data into the shared RecyclerView. The item click
 * handler records the chosen position for the current tab and forwards the chosen bean with that
 * tag to the SelectListener. show relies on mAnchor from setShowAsDropDownView and on the views
 * found in initView.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.ProgrammeViewAdapter;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;
import cn.brimetec.chat.app.home.sysearlywarning.present.SysEarlyWarningPresent;
import cn.brimetec.chat.app.home.thematicmonitor.adapter.ThematicMonitorFilterAdapter;
import cn.brimetec.chat.app.home.thematicmonitor.bean.PublicAdapterBean;
import cn.brimetec.chat.app.home.thematicmonitor.view.BasePopWindow;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SysSelectPopWindow extends BasePopWindow {

    private View mConfirmView;
    private View mResetView;

    private RecyclerView mRecycler;
    private ProgrammeViewAdapter mAdapter;

    private SelectListener mListener;
    private View mAnchor;
    private FrameLayout mFrameContent;

    /**
     * Tab currently shown, set by show; the click handler uses it to decide which list a clicked
     * position refers to.
     */
    private int mIndexTag;
    private View mBottomView;
    /**
     * Rules grouped by rule type, keyed by the level ids in mFirstData. It stays null until
     * initNet succeeds.
     */
    private Map<Integer, List<SysEarlyWarningRule.DataBean.RowsBean>> mDatamap;

    //第一层筛选
    private ArrayList<PublicDataBean> mFirstData = new ArrayList<>();
    //第二层筛选
    private ArrayList<PublicDataBean> mSecondData =new ArrayList<>();
    //第三层筛选
    private ArrayList<FilterBean> mThirdData =new ArrayList<>();
    //第四层筛选
    private ArrayList<PublicDataBean> mFourData =new ArrayList<>();

    /**
     * Last chosen positions in the level, rule and time lists. show re-checks and scrolls to them,
     * and clicking the same position again only closes the popup.
     */
    private int firstSelect = 0;
    private int secondSelect = 0;
    private int thirdSelect = 0;
    private int fourSelect = 0;

    private ThematicMonitorFilterAdapter mFilterAdapter;
    private int mFragmentIndex;
    /**
     * Condition groups for tab 4. Reset and confirm work on this list, and getCheckFilter hands
     * back the same list, so checks made through the adapter are visible to the caller.
     */
    private ArrayList<FilterArray> mFilterData;


    public SysSelectPopWindow(Activity context, int fragmentIndex) {
        super(context);

        mFragmentIndex = fragmentIndex;

        // Levels are listed in the order all, red, orange, blue, general, with ids 0, 4, 3, 2, 1.
        // The id, not the position, is the key looked up in mDatamap.
        PublicDataBean first = new PublicDataBean();
        String name = "全部舆情";
        first.setContent(name);
        first.setName(name);
        first.setId(0);

        PublicDataBean second = new PublicDataBean();
        name = "红色舆情";
        second.setContent(name);
        second.setName(name);
        second.setId(4);

        PublicDataBean three = new PublicDataBean();
        name = "橙色舆情";
        three.setContent(name);
        three.setName(name);
        three.setId(3);

        PublicDataBean four = new PublicDataBean();
        name = "蓝色舆情";
        four.setContent(name);
        four.setName(name);
        four.setId(2);

        PublicDataBean five = new PublicDataBean();
        name = "一般舆情";
        five.setContent(name);
        five.setName(name);
        five.setId(1);

        mFirstData.add(first);
        mFirstData.add(second);
        mFirstData.add(three);
        mFirstData.add(four);
        mFirstData.add(five);

        // The last time entry is treated as the custom-range option by the click handler and by
        // setCustomTimeSelected.
        mThirdData.addAll(FilterConditionsHelper.getThemematicDate());
        mFilterData = FilterConditionsHelper.getSysEarlyWarningSelectData();

    }

    public ArrayList<FilterArray> getCheckFilter() {
        return mFilterData;
    }

    @Override
    public void initView(View view) {
        mFrameContent = view.findViewById(R.id.frame_content);
        mFrameContent.setOnClickListener(v -> {
            dismiss();
        });
        mBottomView = view.findViewById(R.id.bottom);
        mResetView = mBottomView.findViewById(R.id.text_resetting);
        mConfirmView = mBottomView.findViewById(R.id.text_confirm);
        mResetView.setOnClickListener(v -> {
            if(mFilterData==null||mFilterData.size() == 0){
                return;
            }

            // Reset checks every item in group 1 and only the first item in each other group. For
            // example, three groups of three items become 1,0,0 / 1,1,1 / 1,0,0.
            for (int i = 0; i < mFilterData.size(); i++) {
                ArrayList<FilterBean> data = mFilterData.get(i).getData();
                for (int j = 0; j < data.size(); j++) {
                    FilterBean bean = data.get(j);
                    if(i == 1||j == 0){
                        bean.setFiltercheck(1);
                    }else{
                        bean.setFiltercheck(0);
                    }
                }
            }

            if(mFilterAdapter!=null)
            mFilterAdapter.notifyDataSetChanged();
        });
        mConfirmView.setOnClickListener(v -> {
            if(mFilterData==null||mFilterData.size() == 0){
                return;
            }

            // Confirm passes no bean, tag 4 and refreshData true. The chosen conditions stay in
            // mFilterData, where getCheckFilter can reach them.
            if(mListener!= null)
                mListener.onSelectListener(null,4,0,true);

            dismiss();
        });

        mRecycler = view.findViewById(R.id.recycler);
        RecyclerHelper.get().setDefaultLayoutParamer(context,mRecycler,false);

        // One adapter serves tabs 1 to 3; show swaps its data and checked position for each tab.
        mAdapter = new ProgrammeViewAdapter(R.layout.item_programme);
        mAdapter.setUseEmpty(false);
        mAdapter.setNewInstance(mFirstData);
        mRecycler.setAdapter(mAdapter);

        // Any branch that does not return early ends with the dismiss after the switch.
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            switch (mIndexTag){
                case 1:
                    if(firstSelect == position){
                        dismiss();
                        return;
                    }

                    // The first notification carries refreshData true only for "all" (position 0).
                    // For another level the reload is left to the follow-up call, which sends
                    // either the level's first rule or the level itself.
                    firstSelect = position;

                    PublicDataBean first = mFirstData.get(position);

                    if(mListener!=null){
                        mListener.onSelectListener(first,mIndexTag,firstSelect,firstSelect==0);
                    }

                    // Picking a level moves the rule choice back to 0. For example, position 1 (id
                    // 4) first sends (level, 1, 1, false); if mDatamap holds rules for id 4, it
                    // then sends (first rule, 2, 0, true).
                    secondSelect = 0;
                    //非全部舆情时默认选中该等级的第一条规则
                    if(firstSelect != 0){
                        // The rule list is only cleared here; show(2) rebuilds it from mDatamap.
                        mSecondData.clear();

                        int id = mFirstData.get(firstSelect).getId();
                        List<SysEarlyWarningRule.DataBean.RowsBean> list = mDatamap == null ? null : mDatamap.get(id);
                        // A level without rules is queried by level alone.
                        if (list == null || list.isEmpty()) {
                            if (mListener != null) mListener.onSelectListener(first, mIndexTag, firstSelect, true);
                            dismiss();
                            return;
                        }
                        SysEarlyWarningRule.DataBean.RowsBean rowsBean = list.get(0);

                        PublicDataBean data = new PublicDataBean();
                        data.setRuleId(rowsBean.getId());
                        String content = rowsBean.getRuleName();
                        data.setContent(content);
                        data.setName(content);

                        if(mListener != null){
                            mListener.onSelectListener(data,2,secondSelect,true);
                        }
                    }
                    break;
                case 2:
                    if(secondSelect == position){
                        dismiss();
                        return;
                    }

                    secondSelect = position;

                    // mSecondData holds the rules that show(2) built for the level chosen at that
                    // time.
                    PublicDataBean second = mSecondData.get(position);
                    if(mListener!=null){
                        mListener.onSelectListener(second,mIndexTag,secondSelect,true);
                    }
                    break;
                case 3:
                    // The last time entry always opens the custom range screen, even when it is
                    // already selected. thirdSelect is left unchanged here and is only moved by
                    // setCustomTimeSelected.
                    if(position != mThirdData.size()-1 && position == thirdSelect){
                        dismiss();
                        return;
                    }

                    if(position == mThirdData.size()-1){
                        ActivityUtils.routeCustomSelectTime(context,mFragmentIndex);
                    }else{
                        thirdSelect = position;
                        if(mListener != null){
                            mListener.onSelectListener(mThirdData.get(position),mIndexTag,position,true);
                        }
                    }

                    break;
                default:

                    break;
            }
            dismiss();
        });

    }

    public void setCustomTimeSelected(){
        // Marks the custom range entry as chosen, so a later show(3) checks and scrolls to it.
        thirdSelect = mThirdData.size() - 1;

    }

    public void setShowAsDropDownView(View anchor) {
        mAnchor = anchor;
    }

    public int getCurrentIndexTag() {
        return mIndexTag;
    }

    /**
     * Opens the popup under mAnchor and loads the tab's content; tags other than 1 to 4 keep the
     * current adapter and data.
     */
    public void show(int tag) {
        mIndexTag = tag;

        super.showAsDropDown(mAnchor);

        switch (tag){
            case 1:
            case 2:
            case 3:
                mRecycler.setAdapter(mAdapter);
                break;
            case 4:
                // mFilterAdapter is null until initNet succeeds.
                mRecycler.setAdapter(mFilterAdapter);
                break;
            default:

                break;
        }

        switch (mIndexTag){
            case 1:
                if(mFirstData==null|| mFirstData.size()==0)
                    return;

                // Tabs 1 to 3 hide the reset/confirm bar; only tab 4 shows it.
                mBottomView.setVisibility(View.GONE);

                mAdapter.setNewInstance(mFirstData);
                mAdapter.setCheck(firstSelect);

                mRecycler.getLayoutManager().scrollToPosition(firstSelect);
                break;
            case 2:
                if(mThirdData==null||mThirdData.size()==0)
                    return;

                mBottomView.setVisibility(View.GONE);

                // Clearing and handing the empty list to the adapter first means that a level
                // without rules shows an empty list rather than the previous level's rules.
                mSecondData.clear();
                mAdapter.setNewInstance(mSecondData);
                mAdapter.notifyDataSetChanged();

                // The key comes from the currently chosen level. "All" has id 0, so it only shows
                // rules if the fetched rows include rule type 0.
                int id = mFirstData.get(firstSelect).getId();
                //更新二级筛选数据
                if(mDatamap == null){
                    return;
                }
                List<SysEarlyWarningRule.DataBean.RowsBean> list = mDatamap.get(id);
                if(list == null || list.size() == 0){
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    SysEarlyWarningRule.DataBean.RowsBean rowsBean = list.get(i);
                    // Each rule becomes a bean that carries the rule id, with the rule name used
                    // as both content and name.
                    PublicDataBean data = new PublicDataBean();
                    data.setRuleId(rowsBean.getId());
                    String content = rowsBean.getRuleName();
                    data.setContent(content);
                    data.setName(content);
                    mSecondData.add(data);
                }

                mAdapter.setNewInstance(mSecondData);
                mAdapter.setCheck(secondSelect);
                break;
            case 3:
                if(mThirdData==null||mThirdData.size()==0)
                    return;

                mBottomView.setVisibility(View.GONE);

                mAdapter.setNewInstance(mThirdData);
                mAdapter.setCheck(thirdSelect);

                mRecycler.getLayoutManager().scrollToPosition(thirdSelect);
                break;
            case 4:
                mBottomView.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void reInit() {
        // Resets the level, rule and time choices and fetches again. fourSelect and the check
        // states in mFilterData are left as they are.
        firstSelect = 0;
        secondSelect = 0;
        thirdSelect = 0;

        initNet();
    }

    public void initNet() {
        // A failed request changes nothing, so mDatamap and the filter adapter keep their earlier
        // state.
        SysEarlyWarningPresent.get().getSysEarlyWarningRuleList(new RequestCallback<SysEarlyWarningRule>() {
            @Override
            public void onSuccess(SysEarlyWarningRule rule) {
                ArrayList<SysEarlyWarningRule.DataBean.RowsBean> rows = rule.getData().getRows();
                // With no rows every level simply has no rules; the defaults and the filter
                // adapter are still set up.
                if(rows == null){
                    rows = new ArrayList<>();
                }

                // Stream grouping needs API 24 (N). Below that, the loop builds the same map with
                // each list in row order. For example, rows with types 4, 2, 4 give {4: [row0,
                // row2], 2: [row1]}.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    mDatamap = rows.stream().collect(Collectors.groupingBy(
                            SysEarlyWarningRule.DataBean.RowsBean::getRuleType));
                } else {
                    mDatamap = new HashMap<>();

                    for (int i = 0; i < rows.size(); i++) {
                        SysEarlyWarningRule.DataBean.RowsBean rowsBean = rows.get(i);
                        int ruleType = rowsBean.getRuleType();
                        List list = mDatamap.get(ruleType);
                        if(list == null)
                            list = new ArrayList();
                        list.add(rowsBean);
                        mDatamap.put(ruleType,list);
                    }
                }

                // Reports the default choices, "all" levels and the first time entry at position
                // 0, with refreshData false.
                if(mListener != null){
                    mListener.onSelectListener(mFirstData.get(0),1,0,false);
                    mListener.onSelectListener(mThirdData.get(0),3,0,false);
                }


                // The filter adapter is created once and reused on later fetches, each time bound
                // to the same mFilterData list.
                if(mFilterAdapter == null)
                    mFilterAdapter = new ThematicMonitorFilterAdapter(R.layout.item_thematicmonitor_filter,3);
                mFilterAdapter.setNewInstance(mFilterData);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    public void setSelectListener(SelectListener<PublicAdapterBean> listener) {
        mListener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_select_pop;
    }

    /**
     * onSelectListener receives the chosen bean, the tab tag (4 means filter confirm), the
     * position within that tab's list, and a refreshData flag. The flag is false for the initial
     * defaults and for a non-"all" level that is followed by a second call.
     */
    public interface SelectListener<T extends PublicAdapterBean>{
        void loadNetNoData(boolean isNoData);

        void onSelectListener(T t, int indexTag, int position, boolean refreshData);

        void confirm();
    }

}
