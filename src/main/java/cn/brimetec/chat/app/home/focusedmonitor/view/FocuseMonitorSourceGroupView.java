/*
 * Builds a cascading picker of monitor-source groups, one column per level, inside a supplied
 * layout. init binds the progress and content views and starts a single fetch of the group tree
 * for the current user's site and department. On success, the subtree at tagIndex becomes the
 * first column. Each column is a RecyclerView whose adapter is kept in mAdapterArray, in the same
 * order as its view in mLinearContent. Clicking an entry with children opens or refills the next
 * column and drops deeper ones; clicking a leaf drops deeper columns and reports the entry to both
 * listeners.
 */
package cn.brimetec.chat.app.home.focusedmonitor.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.home.adapter.ProgrammeViewAdapter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesGroup;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.listener.ClickListener;
import cn.brimetec.chat.app.home.listener.SourceGroupLoadListener;
import cn.brimetec.chat.app.home.present.FocuseMonitorPresent;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

public class FocuseMonitorSourceGroupView {
    private Activity context;
    private int tagIndex;
    /**
     * One adapter per visible column. Index i here must match child i of mLinearContent, because
     * click handling removes from both lists by the same index.
     */
    private ArrayList<ProgrammeViewAdapter> mAdapterArray = new ArrayList();
    private ProgrammeViewAdapter mAdapter;
    LinearLayout mLinearContent;
    View mLinearProgress;
    private View mView;
    public ClickListener mListener;
    RelativeLayout mProgrammeParent;
    public SourceGroupLoadListener mSourceGroupLoadListener;

    /**
     * tagIndex picks which top-level child of the fetched tree this picker shows.
     */
    FocuseMonitorSourceGroupView(Activity context,int tagIndex) {
        this.context =context;
        this.tagIndex = tagIndex;
    }

    public FocuseMonitorSourceGroupView setClickViewListener(ClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public FocuseMonitorSourceGroupView setSourceGroupLoadListener(SourceGroupLoadListener l) {
        this.mSourceGroupLoadListener = l;
        return this;
    }

    /**
     * The fetch starts at once, and a click on the outer view calls mListener without a null
     * check. So set the listeners before init or before any click arrives.
     */
    public View init(View mView) {
        this.mView = mView;
        mLinearProgress = mView.findViewById(R.id.relative_progress);
        mLinearContent = mView.findViewById(R.id.linear_content);
        getData();
        // This empty handler consumes taps inside the content, so they never reach mView's
        // click-out handler below.
        mLinearContent.setOnClickListener(v -> {

        });
        mView.setOnClickListener(v -> mListener.clickOutLayout());

        return mView;
    }

    private void getData() {
        getNet();
    }

    private void getNet() {
        // Site and department come from the user data stored for the current phone, read through a
        // chain of getters that assumes every step is present.
        int siteId = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getUser().getSiteId();
      int deptId = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getUser().getDeptId();
        FocuseMonitorPresent.get().getFocuseMonitorSourcesGroupList(siteId, deptId, new RequestCallback<FocuseMonitorSourcesGroup>() {
            @Override
            public void onSuccess(FocuseMonitorSourcesGroup focuseMonitorSourceGroup) {
                List<PublicDataBean> children = focuseMonitorSourceGroup.getData().getChildren();
                mLinearProgress.setVisibility(View.GONE);
                // An empty tree only hides the progress and leaves the content blank.
                if (children.size()==0){
                    return;
                }
                mLinearContent.removeAllViews();
                // tagIndex must be a valid index into children, and the next line reads
                // groupChildren.get(0), so at least one entry is expected.
                List<PublicDataBean> groupChildren = children.get(tagIndex).getChildren();
                if (mSourceGroupLoadListener!=null && groupChildren.get(0).getChildren()!=null && groupChildren.get(0).getChildren().size()!=0){
                    // Preselects the first leaf under the first entry, when that entry has one
                    // (a tab may have no group under its first source type).
                    mSourceGroupLoadListener.checkGroup(groupChildren.get(0).getChildren().get(0).getId());
                }
                // The subtree becomes column 0.
                addAdapter(groupChildren, 0);
            }

            @Override
            public void onFail(String msg) {
                mLinearProgress.setVisibility(View.GONE);
                ToastUtils.showShort(context, msg);
            }
        });
    }

    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    /**
     * Stamps every entry with its column index idTag so a click knows its level, then inflates a
     * RecyclerView row for the list. The adapter is registered and the row is appended last to
     * mLinearContent, which keeps adapter index and child index aligned.
     */
    private void addAdapter(List<PublicDataBean> list, int idTag) {

        for (int i=0;i<list.size();i++){
            list.get(i).setTagIndex(idTag);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.layout_scoll_recycler,null);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        View divider = view.findViewById(R.id.view);

        mAdapter = new ProgrammeViewAdapter(R.layout.item_programme);
        mAdapter.setNewInstance(list);
        mAdapter.setUseEmpty(false);

        mAdapterArray.add(mAdapter);

        recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        recycler.setNestedScrollingEnabled(false);
        recycler.setHasFixedSize(true);
        recycler.setFocusable(false);
        recycler.setAdapter(mAdapter);
        divider.setVisibility(View.GONE);

        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            List data = adapter.getData();
            ((ProgrammeViewAdapter) adapter).setCheck(position);
            PublicDataBean publicDataBean = (PublicDataBean) data.get(position);
            int tagIndex = publicDataBean.getTagIndex();
            List<PublicDataBean> children = publicDataBean.getChildren();

            if (children!=null && children.size()!=0){

                // Example: with only column 0 present (size 1 == 0 + 1), a click in column 0
                // appends column 1 holding the children.
                if (mAdapterArray.size()==tagIndex+1){
                    addAdapter(children,tagIndex+1);
                }else if (mAdapterArray.size()>tagIndex+1){
                    ProgrammeViewAdapter nextAdapter = mAdapterArray.get(tagIndex + 1);

                    for (int i=0;i<children.size();i++){
                        children.get(i).setTagIndex(tagIndex+1);
                    }
                    nextAdapter.setNewInstance(children);
                    // drop every deeper level; the list shrinks, so the index stays put
                    for (int i=tagIndex+2;i<mAdapterArray.size();){
                        mAdapterArray.remove(i);
                        mLinearContent.removeView(mLinearContent.getChildAt(i));
                    }
                }
            }else {
                //remove every deeper level
                while (mAdapterArray.size()>tagIndex+1){
                    mAdapterArray.remove(tagIndex+1);
                    mLinearContent.removeView(mLinearContent.getChildAt(tagIndex+1));
                }
                // A leaf click is the actual selection, so only this branch notifies the
                // listeners.
                if (mListener!=null){
                    mListener.click(publicDataBean,true);
                }
                if (mSourceGroupLoadListener!=null){
                    mSourceGroupLoadListener.checkGroup(publicDataBean.getId());
                }
            }
        });
        mLinearContent.addView(view);
    }



}
