/*
 * Lets the user choose which recommended programme groups and items to subscribe to. A left list
 * shows groups and a right list, under a header, shows the children of the selected group. Each
 * item has a cancel flag: the select-all box sets every flag, a group's box copies its flag to its
 * children, and a child's box recomputes its group's flag. Both bottom buttons store a
 * subscription list, replace any open ThematicMonitorActivity with a new one and close this
 * screen. One stores an empty list; the other stores the groups and children still checked.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.home.adapter.RecommendSubAdapter;
import cn.brimetec.chat.app.home.bean.ProgrammeData;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.utils.ActivityStashManager;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题监测的推荐订阅页面
 */
public class ThematicMonitorSysRecommendSubActivity extends BaseActivity {
    /**
     * Select-all box; changing it rewrites every cancel flag through setCheck.
     */
    @BindView(R.id.checkbox)
    CheckBox mCheckAllBox;
    @BindView(com.mingtai.wp.R.id.recycler_left)
    RecyclerView mRecyclerLeft;
    @BindView(com.mingtai.wp.R.id.recycler_right)
    RecyclerView mRecyclerRight;

    @BindView(com.mingtai.wp.R.id.cancel_all_go_next_page)
    TextView mTextCancelAllInNextPage;
    @BindView(com.mingtai.wp.R.id.sub_go_next_page)
    TextView mTextSubGoNextPage;

    private RecommendSubAdapter mLeftAdapter;
    private RecommendSubAdapter mRightAdapter;

    /**
     * The adapters are given these same lists, so the code changes them in place and then
     * notifies. mRightData holds the same child objects as the selected left group, so a flag
     * changed on the right also changes that group's children.
     */
    private ArrayList<PublicDataBean> mLeftData = new ArrayList<>();
    private ArrayList<PublicDataBean> mRightData = new ArrayList<>();
    private YQPresent mPresent;



    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        RecyclerHelper.get().setDefaultLayoutParamer(this, mRecyclerLeft, false);
        RecyclerHelper.get().setDefaultLayoutParamer(this, mRecyclerRight, false);

        mLeftAdapter = new RecommendSubAdapter(com.mingtai.wp.R.layout.item_recommend_left, true);
        mLeftAdapter.setNewInstance(mLeftData);
        // A group's cancel flag is copied to all of its children. The right list is refreshed only
        // when it is showing that group.
        mLeftAdapter.setOnClickSetCheckDataListener((bean, position,isChildren) -> {
            PublicDataBean data = mLeftData.get(position);

            List<PublicDataBean> children = data.getChildren();
            if(children == null || children.size() == 0){
                return;
            }
            for(int i=0;i<children.size();i++){
                children.get(i).setCancelCheck(bean.isCancelCheck());
            }

            if(mLeftAdapter.getSelect() == position){
                mRightAdapter.notifyDataSetChanged();
            }
        });
        // The row is marked selected before the null check, so a group without a child list is
        // highlighted but the right pane keeps its old content.
        mLeftAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            mLeftAdapter.select(i);

            PublicDataBean bean = mLeftData.get(i);
            if(bean == null || bean.getChildren() == null){
                return;
            }
           List<PublicDataBean> children = bean.getChildren();
            mRightData.clear();
            mRightData.addAll(children);

            ((TextView)mRightAdapter.getHeaderLayout().findViewById(com.mingtai.wp.R.id.text_header)).setText(bean.getName());
            mRightAdapter.notifyDataSetChanged();
        });

        mRightAdapter = new RecommendSubAdapter(com.mingtai.wp.R.layout.item_recommend_left, false);
        View recommendSubHeader = LayoutInflater.from(this).inflate(com.mingtai.wp.R.layout.header_recommend_sub, null);
        mRightAdapter.addHeaderView(recommendSubHeader);
        mRightAdapter.setNewInstance(mRightData);
        mRightAdapter.setOnClickSetCheckDataListener((bean, position,isChildren) -> {
            // isCancelAll ends up true when any child shown on the right is still checked. The
            // group is then marked cancelled only when every child is cancelled.
            boolean isCancelAll = false;
            for(int i=0;i<mRightData.size();i++){
                if(!mRightData.get(i).isCancelCheck()){
                    isCancelAll = true;
                    break;
                }
            }
            //position 包含头部，需减一
            int i = position-1;
            // parentIndex is the group's position in mLeftData, as set by setDataParentIndex.
            mLeftData.get(mRightData.get(i).getParentIndex()).setCancelCheck(!isCancelAll);
            mLeftAdapter.notifyItemChanged(mRightData.get(i).getParentIndex());
        });
        mRecyclerLeft.setAdapter(mLeftAdapter);
        mRecyclerRight.setAdapter(mRightAdapter);

        mCheckAllBox.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            setCheck(isCheck);
        });

        // Unchecking the box fires setCheck(false) only if it was checked. The stored subscription
        // is then an empty list, and the full list is not saved here.
        mTextCancelAllInNextPage.setOnClickListener(view -> {
            //存入空数据
            mCheckAllBox.setChecked(false);
            AppData.get().saveSub(new ArrayList<>());
            AppData.get().saveSubFirst();
            if(ActivityStashManager.hasActivityInStack(ThematicMonitorActivity.class.getName())){
                ActivityStashManager.finishActivity(ThematicMonitorActivity.class);
            }
            ActivityUtils.routeThematicMonitorActivity(this);
            finish();
        });

        // Saves the checked subscription first, so the main screen opened next reads the new data.
        mTextSubGoNextPage.setOnClickListener(view -> {
            save();
            //跳转订阅主页面
            if(ActivityStashManager.hasActivityInStack(ThematicMonitorActivity.class.getName())){
                ActivityStashManager.finishActivity(ThematicMonitorActivity.class);
            }
            ActivityUtils.routeThematicMonitorActivity(this);
            finish();
        });
    }

    /**
     * Keeps uncancelled left items with only their uncancelled children. saveAllSub stores
     * mLeftData whole first, because setChildren is then called on the same objects it holds.
     */
    private void save(){
        AppData.get().saveAllSub(mLeftData);
        ArrayList<PublicDataBean> editData = new ArrayList<>();
        for(int i=0;i<mLeftData.size();i++){
            PublicDataBean leftData = mLeftData.get(i);
            // A cancelled group is dropped along with all its children, whatever their flags.
            if(leftData.isCancelCheck()){
                continue;
            }
            List<PublicDataBean> children = leftData.getChildren();
            // Example: a group with children [a cancelled, b] is stored with only [b]. A group
            // with no children is kept as it is.
            if(children != null && children.size() != 0){
                ArrayList<PublicDataBean> data = new ArrayList<>();
                for(int j=0;j< children.size();j++){
                    PublicDataBean childItem = children.get(j);
                    if(childItem.isCancelCheck()){
                        continue;
                    }

                    data.add(childItem);
                }
                leftData.setChildren(data);
            }
            editData.add(leftData);
        }
        //所有选中存入
        AppData.get().saveSub(editData);
        // Both buttons call saveSubFirst after storing the subscription list.
        AppData.get().saveSubFirst();
    }

    /**
     * Checking select-all clears every cancel flag, and unchecking sets them all, on groups and
     * children alike.
     */
    private void setCheck(boolean check) {
        for(int i=0;i<mLeftData.size();i++){
            PublicDataBean left = mLeftData.get(i);
            left.setCancelCheck(!check);
            List<PublicDataBean> children = left.getChildren();
            if(children == null || children.size() == 0){
                continue;
            }
            for (int j=0;j<children.size();j++){
                children.get(j).setCancelCheck(!check);
            }
        }
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initNet() {
        super.initNet();
        //所有数据
        ArrayList<PublicDataBean> data = AppData.get().getAllSub();
        // A cached full list that is not empty skips the network, and then no presenter is
        // created. The right pane starts with the first left item's children.
        if(data != null && data.size() != 0){
            // Only the left list is cleared here. The right list is appended to, which relies on
            // this running once while it is still empty.
            mLeftData.clear();
            mLeftData.addAll(data);

            mLeftAdapter.notifyDataSetChanged();
            //第一个
            PublicDataBean bean = mLeftData.get(0);
            List<PublicDataBean> children = bean.getChildren();
            if(children == null || children.size() == 0){
                return;
            }
            mRightData.addAll(children);

            ((TextView)mRightAdapter.getHeaderLayout().findViewById(com.mingtai.wp.R.id.text_header)).setText(bean.getName());
            mRightAdapter.notifyDataSetChanged();
            return;
        }
        // The presenter exists only on the network path, so the cached path creates none.
        mPresent = new YQPresent();
        setPresent(mPresent);

        int siteId = AppData.get().getCurrentLoginBean().getData().getUser().getSiteId();
        mPresent.getProgramme(siteId+"", new ShowStatusCallBack<ProgrammeData>() {
            @Override
            public void showDialog(String message) {

            }

            @Override
            public void disMissDialog() {

            }

            @Override
            public void onSuccess(ProgrammeData data) {
                List<PublicDataBean> children = data.getData().getChildren();
                if(children == null || children.size() == 0){
                    return;
                }
                // The left groups come from the children of the root's first child. An empty root
                // or first child leaves both lists empty without any message.
                PublicDataBean firstBean = children.get(0);
                List<PublicDataBean> order = firstBean.getChildren();
                if(order == null || order.size() == 0){
                    return;
                }

                // Tags each group and its children with the group's position, which the right
                // list's check handler uses to find the group.
                List<PublicDataBean> setData = setDataParentIndex(order);

                mLeftData.clear();
                mLeftData.addAll(setData);
                mLeftAdapter.notifyDataSetChanged();

                //第一个，左侧第一个选中
                PublicDataBean bean = mLeftData.get(0);
                List<PublicDataBean> selectedChildren = bean.getChildren();
                if(selectedChildren == null || selectedChildren.size() == 0){
                    return;
                }
                mRightData.addAll(selectedChildren);
                ((TextView)mRightAdapter.getHeaderLayout().findViewById(com.mingtai.wp.R.id.text_header)).setText(bean.getName());
                mRightAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String e) {
                ToastUtils.showShort(ThematicMonitorSysRecommendSubActivity.this,e);
            }
        });
    }

    /**
     * Positions count every entry, so a group at position 2 and its children get 2. A group with
     * no children is skipped and keeps whatever parentIndex it had.
     */
    private List<PublicDataBean> setDataParentIndex(List<PublicDataBean> data){
        for (int i=0;i<data.size();i++){
            PublicDataBean bean = data.get(i);
            List<PublicDataBean> children = bean.getChildren();
            if(children == null || children.size() == 0){
                continue;
            }
            bean.setParentIndex(i);
            for (int j=0;j<children.size();j++){
                children.get(j).setParentIndex(i);
            }
        }
        return data;
    }

    @Override
    protected int getLayout() {
        return com.mingtai.wp.R.layout.activity_sysrecommendsub;
    }

    @Override
    protected String initTitle() {
        return "推荐订阅";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}
