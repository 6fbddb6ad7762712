/*
 * Shows a cascading picker over a tree of PublicDataBean nodes fetched for the current user's
 * site, one vertical list per level, stacked inside mLinearContent. After the fetch, the children
 * of the branch at mBranchIndex become level 0. Tapping a node with children shows or replaces the
 * next level and drops any deeper ones. Tapping a leaf drops every level below it. Each pick goes
 * to mListener with true for a leaf and false for a branch. init must be called with the layout
 * before the fetch reports back, because the callbacks use the views it looks up.
 */
package cn.brimetec.chat.app.home.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.home.adapter.ProgrammeViewAdapter;
import cn.brimetec.chat.app.home.bean.ProgrammeData;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.listener.ClickListener;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.network.ObserverCallback;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 舆情方案选择 view
 */
public class ProgrammeView {

    private Activity context;

    private View mView;
    private boolean isFirst=true;

    //点击回调
    public ClickListener<PublicDataBean> mListener;

    private ObserverCallback<ProgrammeData> mGetNet;
    private Unbinder bind;

    //进度条
    View mLinearProgress;
    //添加点击事件的控件
    LinearLayout mLinearContent;
    //最外层的布局，所有的root
    RelativeLayout mProgrammeParent;

    /**
     * One adapter per visible level, in order. Index N holds level N, and level N's view is child
     * N of mLinearContent, so every add or remove must touch both containers at the same index.
     */
    private ArrayList<ProgrammeViewAdapter> mTotalData = new ArrayList<>();
    private ProgrammeViewAdapter mAdapter;
    /**
     * Index into the fetched root's children. It is set only by the constructor.
     */
    private int mBranchIndex;

    /**
     * branchIndex picks which top-level branch of the fetched tree becomes level 0.
     */
    ProgrammeView(Activity activity,int branchIndex){
        context = activity;
        this.mBranchIndex=branchIndex;
    }

    //切换方案设置的监听
    public ProgrammeView setClickProgrammeListener(ClickListener<PublicDataBean> listener){
        mListener = listener;
        return this;
    }

    /**
     * Stores the given layout, looks up the progress and content views, and starts the fetch. It
     * returns the same view it was given.
     */
    public View init(View view){
        mView=view;
        mLinearProgress = mView.findViewById(R.id.relative_progress);
        mLinearContent = mView.findViewById(R.id.linear_content);

        getData();

        //拦截点击
        mLinearContent.setOnClickListener(view1 -> {

        });
        // The empty listener on mLinearContent consumes taps inside the picker. Only taps on the
        // rest of the root reach this listener, which reports them as clickOutLayout.
        mView.setOnClickListener(view12 -> {
            mListener.clickOutLayout();
        });
        return mView;
    }

    private void getData(){
        getNet();
    }

    private void getNet() {
        // The site id comes from the cached login data of the current phone and is sent as a
        // string.
        int siteId = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getUser().getSiteId();
        mGetNet = YQPresent.get().getProgramme(siteId+"", new ShowStatusCallBack<ProgrammeData>() {
            @Override
            public void showDialog(String d) {
                mLinearProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void disMissDialog() {
                // When loading ends, the progress view is hidden and the content is shown.
                mLinearProgress.setVisibility(View.GONE);
                mLinearContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ProgrammeData data) {
                List<PublicDataBean> children = data.getData().getChildren();
                // An empty tree leaves whatever levels are already shown untouched.
                if(children.size()==0) return;
                // Clears old level views so the new level 0 becomes child 0.
                mLinearContent.removeAllViews();

                // Only the children of the branch chosen by mBranchIndex are shown as level 0.
                List<PublicDataBean> branchChildren = children.get(mBranchIndex).getChildren();

                addAdapter(branchChildren,0);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public void setListener(ClickListener<PublicDataBean> listener){
        this.mListener = listener;
    }

    /**
     * Stamps every bean in list with its level tag, inflates a new list view, and appends both its
     * adapter and its view at the end. This keeps each tag equal to both indexes. mAdapter always
     * ends up pointing at the newest level.
     */
    private void addAdapter(List<PublicDataBean> list,int tag){
        for(int i=0;i<list.size();i++){
            list.get(i).setTagIndex(tag);
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_scoll_recycler, null);
        RecyclerView recycler = inflate.findViewById(R.id.recycler);
        View view = inflate.findViewById(R.id.view);

        mAdapter = new ProgrammeViewAdapter(R.layout.item_programme);
        mAdapter.setNewInstance(list);
        mAdapter.setUseEmpty(false);

        mTotalData.add(mAdapter);

        recycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        recycler.setFocusable(false);

        recycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {

            // The tapped row is marked checked before its tag is read. The tag tells which level
            // the tap came from.
            List data = adapter.getData();
            ((ProgrammeViewAdapter)adapter).setCheck(position);
            PublicDataBean picked = (PublicDataBean)data.get(position);

            int tagIndex = picked.getTagIndex();

            List<PublicDataBean> beans = picked.getChildren();
            // A null or empty children list marks a leaf. The levels below are dropped and the
            // pick is reported with true.
            if(beans==null||beans.size()==0){
                //当前为最后一级
                //将这一级的去掉
                while(mTotalData.size()>tagIndex+1){
                    // Removing index tagIndex+1 shifts the next level down into that slot. For
                    // example, with 3 levels shown and a leaf picked at level 0, this runs twice
                    // and leaves only level 0.
                    mTotalData.remove(tagIndex+1);
                    mLinearContent.removeView(mLinearContent.getChildAt(tagIndex+1));
                }
                if(mListener != null){
                    mListener.click(picked,true);
                }
            }else{
                //不是最后一级
                if(mTotalData.size() == tagIndex+1){
                    //下一级不存在
                    addAdapter(beans,tagIndex+1);
                }else if(mTotalData.size() > tagIndex+1){
                    //下一级存在，需要重新设置adapter
                    ProgrammeViewAdapter nextAdapter = mTotalData.get(tagIndex+1);
                    // These children were never stamped, so they get the next level's tag before
                    // being shown.
                    for(int i=0;i<beans.size();i++){
                        beans.get(i).setTagIndex(tagIndex+1);
                    }
                    // The existing next-level adapter and view are reused and only their data is
                    // swapped, so no new view is inflated.
                    nextAdapter.setNewInstance(beans);

                    //移除下一级之后的所有adapter
                    int i=tagIndex+2;
                    // For example, with 4 levels shown and a branch picked at level 0, i is 2.
                    // Index 2 is removed twice, leaving levels 0 and 1.
                    while(mTotalData.size()>i){
                        mTotalData.remove(i);
                        mLinearContent.removeView(mLinearContent.getChildAt(i));
                    }
                }
                // A branch is reported with false only after the next level has been built or
                // refreshed.
                if(mListener != null)mListener.click(picked,false);
            }
        });

        mLinearContent.addView(inflate);

        // The R.id.view child of the inflated layout is hidden on every level.
        view.setVisibility(View.GONE);
    }
}
