/*
 * Drives a drop-down picker with four modes chosen by show(indexTag): 1 lists first-level
 * programme groups, 2 lists the children of the chosen group, 3 lists time ranges, and 4 shows
 * source-type filter groups with reset and confirm buttons. initNet loads the groups from the
 * subscription cache or the network, and loadData keeps only groups that have children and reports
 * the default group and child. Only after that does getMsgSourceNet build the filter groups. Every
 * choice goes out through SelectListener as a bean, a level number, a position and a flag for
 * whether the choice is complete. A listener and an anchor view must be set before show is called.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.ProgrammeViewAdapter;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.bean.ProgrammeData;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.home.thematicmonitor.adapter.ThematicMonitorFilterAdapter;
import cn.brimetec.chat.app.home.thematicmonitor.bean.PublicAdapterBean;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

public class ThematicMonitorSelectPopWindow extends BasePopWindow {
    private View mAnchor;

    private ArrayList<PublicDataBean> mFirstData = new ArrayList<>();//一级
    private ArrayList<PublicDataBean> mSecondData = new ArrayList<>();//二级
    private ArrayList<FilterBean> mThirdData = new ArrayList<>();//时间选择
    private ArrayList<PublicDataBean> mFourData = new ArrayList<>();


    private ProgrammeViewAdapter mAdapter;
    private SelectListener mListener;
    /**
     * Mode shown now, set by show(): 1 first level, 2 second level, 3 time, 4 filter. Item clicks
     * read it to decide which list and which index a tap changes.
     */
    private int mIndexTag;

    private ThematicMonitorFilterAdapter mFilterAdapter;
    private ArrayList<FilterArray> mFilterData;

    private RecyclerView mRecycler;
    private FrameLayout mFrameContent;
    private View mBottomView;
    private View mResetView;
    private View mConfirmView;

    //默认当前值
    private int firstSelect = 0;
    /**
     * Selected position for each level, used to re-check the row when a list is shown again.
     * secondSelect goes back to 0 whenever the first-level choice changes.
     */
    private int secondSelect = 0;
    private int thirdSelect = 0;
    private int fourSelect = 0;
    private List<PublicDataBean> currentFragmentData;
    private YQPresent mPresent;

    private int mFragmentIndex;

    public ThematicMonitorSelectPopWindow(Activity activity, int fragmentIndex, YQPresent present) {
        super(activity);
        mFragmentIndex = fragmentIndex;
        mPresent = present;

        // Time options are fixed when the window is built. The last entry is the custom range, and
        // setSelectListener reads entry 0 as the default.
        mThirdData.addAll(FilterConditionsHelper.getThemematicDate());
    }

    /**
     * Filter groups whose check flags the reset button and the filter adapter change. It stays
     * null until getMsgSourceNet has filled it.
     */
    public ArrayList<FilterArray> getCheckFilter(){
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

        // Reset checks every option in the first filter group and only the first option in each
        // other group. For groups of 3 and 4 options the flags become 1,1,1 and 1,0,0,0.
        mResetView.setOnClickListener(v -> {
            if(mFilterData == null || mFilterData.size() == 0){
                return;
            }
            for(int i=0;i<mFilterData.size();i++){
                ArrayList<FilterBean> data = mFilterData.get(i).getData();
                for(int j=0;j< data.size();j++){
                    data.get(j).setFiltercheck(i == 0 || j == 0 ? 1 : 0);
                }
            }
            if(mFilterAdapter != null){
                mFilterAdapter.notifyDataSetChanged();
            }
        });
        mConfirmView.setOnClickListener(v -> {
            if(mFilterData == null || mFilterData.size() == 0){
                return;
            }
            if(mListener != null){
                // Confirm passes no bean, only level 4 marked final. It does nothing while no
                // filter groups are loaded.
                mListener.onSelectListener(null,4,0,true);
            }
            dismiss();
        });

        mRecycler = view.findViewById(R.id.recycler);
        RecyclerHelper.get().setDefaultLayoutParamer(context, mRecycler, false);
        mAdapter = new ProgrammeViewAdapter(R.layout.item_programme);
        mAdapter.setUseEmpty(false);
        mAdapter.setNewInstance(mFirstData);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((baseQuickAdapter, itemView, i) -> {
            // Tapping the row that is already selected just closes the window. A new group is
            // reported as level 1 but not final, and then its first child is reported as final
            // level 2. get(0) holds because loadData only keeps groups that have children.
            if (mIndexTag == 1){
                if(firstSelect == i){
                    dismiss();
                    return;
                }
                firstSelect = i;
                PublicDataBean bean = mFirstData.get(firstSelect);
                //一级  到了二级
                if(mListener != null){
                    mListener.onSelectListener(bean,mIndexTag,firstSelect,false);
                }

                mSecondData.clear();
                mSecondData.addAll(bean.getChildren());
                secondSelect = 0;
                if(mListener != null){
                    mListener.onSelectListener(mSecondData.get(0),2,secondSelect,true);
                }
            }else if (mIndexTag == 2){
                if(secondSelect == i){
                    dismiss();
                    return;
                }
                secondSelect = i;

                if(mListener != null){
                    mListener.onSelectListener(mSecondData.get(secondSelect),mIndexTag,secondSelect,true);
                }
            }else if(mIndexTag == 3){
               // The last time entry is the custom range. Tapping it always opens the custom time
               // screen, even when it is already selected, and thirdSelect is not changed here;
               // setCustomTimeSelected marks it.
               if(i != mThirdData.size()-1){
                   if(i == thirdSelect){
                       dismiss();
                       return;
                   }
               }

                if(i == mThirdData.size()-1){
                    //自定义、跳转时间自定义
                    ActivityUtils.routeCustomSelectTime(context, mFragmentIndex);
                }else {
                    thirdSelect = i;
                    if(mListener != null){
                        mListener.onSelectListener(mThirdData.get(thirdSelect),mIndexTag,thirdSelect,true);
                    }
                }
            }

            // Every branch that reports a choice closes the window afterwards.
            dismiss();
        });
    }

    /**
     * Marks the custom range, the last time entry, as selected, so show(3) checks it.
     */
    public void setCustomTimeSelected(){
        thirdSelect = mThirdData.size()-1;
    }

    public void setShowAsDropDownView(View anchor){
        mAnchor = anchor;
    }

    public int getCurrentIndexTag(){
        return mIndexTag;
    }

    /**
     * The window is shown first, and then its content is swapped for the requested mode. Modes 1
     * to 3 share mAdapter, while mode 4 uses mFilterAdapter, which is still null until filter data
     * has loaded.
     */
    public void show(int indexTag) {
        mIndexTag = indexTag;

        showAsDropDown(mAnchor);

        if(mIndexTag == 1 || mIndexTag == 2 || mIndexTag == 3){
            mRecycler.setAdapter(mAdapter);
        }else if(mIndexTag == 4){
            mRecycler.setAdapter(mFilterAdapter);
        }

        switch (mIndexTag){
            case 1:
                if(mFirstData == null || mFirstData.size() == 0){
                    return;
                }
                mBottomView.setVisibility(View.GONE);
                mAdapter.setNewInstance(mFirstData);
                mAdapter.setCheck(firstSelect);
                mRecycler.getLayoutManager().scrollToPosition(firstSelect);
                break;
            case 2:
                if(mFirstData == null || mFirstData.size() == 0){
                    return;
                }
                mBottomView.setVisibility(View.GONE);
                // The second level is rebuilt from the current first-level group each time, so it
                // follows a first-level change made elsewhere.
                mSecondData.clear();
                mSecondData.addAll(mFirstData.get(firstSelect).getChildren());
                mAdapter.setNewInstance(mSecondData);
                mAdapter.setCheck(secondSelect);
                mRecycler.getLayoutManager().scrollToPosition(secondSelect);
                break;
            case 3:
                if(mThirdData == null || mThirdData.size() == 0){
                    return;
                }
                mBottomView.setVisibility(View.GONE);
                // The time list keeps its scroll position; only the check mark moves.
                mAdapter.setNewInstance(mThirdData);
                mAdapter.setCheck(thirdSelect);
                break;
            case 4:

                // Only the filter mode shows the reset and confirm bar.
                mBottomView.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Picks the first-level source. With fragment index 1, a non-null cached subscription list is
     * used. In every other case the programme tree is fetched for the current user's site.
     */
    public void initNet() {
        ArrayList<PublicDataBean> cache = AppData.get().getSub();
        if(mFragmentIndex == 1 && cache != null){
            currentFragmentData = cache;
            loadData(cache);
        }else {
            int siteId = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getUser().getSiteId();
            mPresent.getProgramme(siteId+"", new ShowStatusCallBack<ProgrammeData>() {
                @Override
                public void showDialog(String message) {

                }

                @Override
                public void disMissDialog() {

                }

                @Override
                public void onSuccess(ProgrammeData bean) {
                    List<PublicDataBean> children = bean.getData().getChildren();
                    // The branch used is 1 - mFragmentIndex: fragment 0 takes child 1, and
                    // fragment 1 takes child 0. With fragment 0 the root needs at least two
                    // children, or nothing is loaded and the listener hears there is no data.
                    if(children == null || children.size() <= 1 - mFragmentIndex){
                        loadData(null);
                        return;
                    }
                    currentFragmentData = children.get(1 - mFragmentIndex).getChildren();
                    loadData(currentFragmentData);
                }

                @Override
                public void onFail(String e) {

                }
            });
        }
    }

    /**
     * Builds the filter groups from the cached message sources when present, and otherwise from
     * the network. An empty network reply returns without telling the listener anything. Success
     * reports loadNetNoData(false).
     */
    private void getMsgSourceNet(){
        MsgSource cache = AppData.get().getMsgCache();
        if(cache != null && cache.getData() != null){
            if(mFilterAdapter == null){
                mFilterAdapter = new ThematicMonitorFilterAdapter(R.layout.item_thematicmonitor_filter,1);
            }
            mFilterData = FilterConditionsHelper.getThematicMonitorSelectData(cache.getData());
            mFilterAdapter.setNewInstance(mFilterData);
            if(mListener != null) mListener.loadNetNoData(false);
            return;
        }
        mPresent.getMsgSourceType(new ShowStatusCallBack<MsgSource>() {
            @Override
            public void showDialog(String message) {

            }

            @Override
            public void disMissDialog() {

            }

            @Override
            public void onSuccess(MsgSource bean) {
                List<MsgSource.DataBean> data = bean.getData();
                if(data == null || data.size() == 0){
                    return;
                }

                if(mFilterAdapter == null){
                    mFilterAdapter = new ThematicMonitorFilterAdapter(R.layout.item_thematicmonitor_filter,1);
                }
                mFilterData = FilterConditionsHelper.getThematicMonitorSelectData(data);
                mFilterAdapter.setNewInstance(mFilterData);
                if(mListener != null) mListener.loadNetNoData(false);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }

    /**
     * Items without children are dropped, and the defaults below are taken from the shown list,
     * with firstSelect set to match. With nothing to show, the listener is told there is no data.
     */
    private void loadData(List<PublicDataBean> data){
        if(data == null || data.size() == 0){
            if(mListener != null) mListener.loadNetNoData(true);
            return;
        }
        mFirstData.clear();
        for (int i=0;i<data.size();i++){
            PublicDataBean bean = data.get(i);
            List<PublicDataBean> children = bean.getChildren();
            if(children == null || children.size() == 0){
                //这个数据没有二级内容的，是无用的数据，不能展示出使用
                continue;
            }
            mFirstData.add(bean);
        }
        // The adapter gets the filtered list even when it is empty, so an old list is not left on
        // screen.
        mAdapter.setList(mFirstData);
        if(mFirstData.size() == 0){
            if(mListener != null) mListener.loadNetNoData(true);
            return;
        }
        secondSelect = 0;

        // The site's saveData flag chooses the default group. Example: for [全部数据, A, B] with
        // saveData 0, firstSelect becomes 1 and A and A's first child are reported. With any other
        // saveData value, 全部数据 and its first child are reported.
        int saveData = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getSite().getSaveData();
        PublicDataBean dataBean = mFirstData.get(0);
        // When saveData is 0 and the first entry is the "全部数据" group, it is skipped and the
        // defaults come from the second entry, if there is one.
        if(saveData == 0 && dataBean.getName().equals("全部数据") && mFirstData.size() > 1){
            firstSelect = 1;
            //默认下一级
            PublicDataBean dataBeanEnd =  mFirstData.get(1);
            mSecondData.clear();
            mSecondData.addAll(dataBeanEnd.getChildren());
            if(mListener != null){
                mListener.onSelectListener(dataBeanEnd,1,0,false);
            }

            List<PublicDataBean> children = dataBeanEnd.getChildren();
            if(children != null && children.size() != 0){
                //默认下下级
                if(mListener != null){
                    mListener.onSelectListener(children.get(0),2,0,false);
                }
            }
        }else {
            // In this branch both default reports and the second-level list are updated only when
            // a listener is set.
            firstSelect = 0;
            if(mListener != null){
                mListener.onSelectListener(dataBean,1,0,false);

                List<PublicDataBean> children = dataBean.getChildren();
                if(children == null || children.size() == 0){
                    return;
                }
                mSecondData.clear();
                mSecondData.addAll(children);
                if(children == null || children.size() == 0){
                    return;
                }
                //二级
                if(mListener != null){
                    mListener.onSelectListener(children.get(0),2,0,false);
                }
            }
        }
        // Filter groups are loaded only after the defaults are reported, so a load with no usable
        // groups never builds them.
        getMsgSourceNet();
    }

    public void setSelectListener(SelectListener<PublicAdapterBean> listener){
        mListener = listener;
        // A new listener is told the first time option straight away as a non-final level 3
        // choice.
        if(listener != null){
            //时间
            mListener.onSelectListener(mThirdData.get(0),3,0,false);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.layout_select_pop;
    }

    /**
     * index is the level, 1 to 4, and position is the row tapped. isFinal is false for a
     * first-level choice whose child is reported right after, and true for a choice that is
     * complete. loadNetNoData(true) means there are no groups to show.
     */
    public interface SelectListener<T extends PublicAdapterBean>{
        //index显示的是几以上，position是选择点击的位置
        void onSelectListener(T bean,int index, int position,boolean isFinal);

        void loadNetNoData(boolean isLoad);

        void confirm();
    }
}
