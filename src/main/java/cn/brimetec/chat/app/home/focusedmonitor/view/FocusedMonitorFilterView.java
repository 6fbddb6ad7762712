/*
 * Manages a filter panel. init binds the panel's views, wires confirm, reset and outside clicks,
 * and hides the panel until data is requested. getData(id) fetches the source list for id, and the
 * status callbacks switch between progress and content. A non-empty source list triggers a fetch
 * of filters for the user's site, and non-empty filters are merged with the sources into rows for
 * a new adapter. When isFirst is set, the id listener also receives the source id together with
 * the first rule id.
 */
package cn.brimetec.chat.app.home.focusedmonitor.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.FocusedMonitorFilterViewAdapter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorFilter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesList;
import cn.brimetec.chat.app.home.listener.ClickFilterListener;
import cn.brimetec.chat.app.home.present.FocuseMonitorPresent;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

public class FocusedMonitorFilterView {

    private Activity context;
    private View mView;

    /**
     * Gates the GetIdFinishiListener callback in getFilterList.
     */
    private boolean isFirst = true;
    View mScrollLayout;
    RelativeLayout mRelativeContent;
    RecyclerView mRecyclerview;
    TextView mTextConfrim;
    TextView mTextResetting;
    View mLinearProgress;
    View mLinearBottom;
    FrameLayout mFilterParent;

    private ClickFilterListener mListener;
    private GetIdFinishiListener mListenerGetIdFinishi;

    private FocusedMonitorFilterViewAdapter mAdapter;


    FocusedMonitorFilterView(Activity context) {
        this.context =context;
    }

    public FocusedMonitorFilterView setClickFilterListener(ClickFilterListener listener) {
        this.mListener = listener;
        return this;
    }

    public FocusedMonitorFilterView setGetIdFinishiListener(GetIdFinishiListener l) {
        this.mListenerGetIdFinishi = l;
        return this;
    }

    /**
     * Confirm and outside clicks call mListener without a null check, so setClickFilterListener
     * must be called before the panel can be tapped.
     */
    public View init(View mView) {
        this.mView = mView;

        mScrollLayout = mView.findViewById(R.id.scroll);
        mLinearBottom = mView.findViewById(R.id.linear_bottom);
        mLinearProgress = mView.findViewById(R.id.linear_status);
        mRecyclerview = mView.findViewById(R.id.recycler);
        mRelativeContent = mView.findViewById(R.id.relative_content);
        mTextConfrim =  mView.findViewById(R.id.text_confirm);
        mTextResetting =  mView.findViewById(R.id.text_resetting);

        LinearLayoutManager manager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setFocusable(false);


        // This empty handler consumes taps inside the content, so they never reach mView's
        // click-out handler.
        mRelativeContent.setOnClickListener(v -> {

        });

        mTextConfrim.setOnClickListener(v -> {
            // mAdapter exists only after getFilterList succeeds with data. Before that confirm
            // hands over null (as the adapter does before its data is set) and reset does nothing.
            mListener.clickConfrim(mAdapter == null ? null : mAdapter.getCheck());
        });

        mTextResetting.setOnClickListener(v -> {
            if (mAdapter != null) mAdapter.resetCheck();
        });

        mView.setOnClickListener(v -> mListener.clickFilterOutLayout());

        // Everything stays hidden until a request's showDialog reveals the progress view.
        mLinearProgress.setVisibility(View.GONE);
        mLinearBottom.setVisibility(View.GONE);
        mScrollLayout.setVisibility(View.GONE);

        return mView;
    }

    public void getData(int id) {
        getFocusedMonitorNet(id);

    }

    private void getFocusedMonitorNet(int id) {
        FocuseMonitorPresent.get().getFocuseMonitorSourcesList(id, new ShowStatusCallBack<FocuseMonitorSourcesList>() {
            @Override
            public void showDialog(String msg) {
                // While loading, only the progress view is visible.
                mLinearProgress.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.GONE);
                mScrollLayout.setVisibility(View.GONE);
            }

            @Override
            public void disMissDialog() {
                // After loading, the list and the bottom buttons return, even if the request
                // failed or returned nothing.
                mLinearProgress.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.VISIBLE);
                mScrollLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(FocuseMonitorSourcesList focuseMonitorSourceList) {
                List<FocuseMonitorSourcesList.DataBean> data1 = focuseMonitorSourceList.getData();
                // A null or empty source list stops here, and onFail does nothing, so the panel
                // keeps whatever the status callbacks left.
                if (data1!=null && data1.size()!=0){
                    getFilterList(id,data1);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * data1 is passed on to the row builder together with the fetched filters. id is forwarded
     * only to the id listener.
     */
    public void getFilterList(int id, List<FocuseMonitorSourcesList.DataBean> data1) {
        String mCurrentPhone = AppData.get().getCurrentPhone();
        int siteId = AppData.get().getUserData(mCurrentPhone).getData().getUser().getSiteId();

        // The site id is sent as a string.
        FocuseMonitorPresent.get().getFocuseMonitorFilterList(""+siteId, new RequestCallback<FocuseMonitorFilter>() {
            @Override
            public void onSuccess(FocuseMonitorFilter filter) {
                List<FocuseMonitorFilter.DataBean> data = filter.getData();

                if (data!=null && data.size()!=0){
                    if (isFirst){
                        if (mListenerGetIdFinishi!=null){
                            // Assumes the first filter entry has at least one subject rule. The
                            // source id and this rule id become idLeft and idRight.
                            int ruleId = data.get(0).getSubjectRule().get(0).getId();
                            mListenerGetIdFinishi.getIdFinish(id,ruleId);
                        }
                    }
                    // The first row is set to view type 1. This requires the helper to return at
                    // least one row.
                    ArrayList<FilterArray> list = FilterConditionsHelper.getFocusedMonitorData(data1,data);
                    list.get(0).setViewType(1);
                    // Each successful load replaces the adapter, so any checks made on the
                    // previous one are lost.
                    mAdapter = new FocusedMonitorFilterViewAdapter(list);
                    mAdapter.setUseEmpty(false);
                    mRecyclerview.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    /**
     * Receives the source id and the first subject rule id once filters load.
     */
    interface GetIdFinishiListener{
        void getIdFinish(int idLeft,int idRight);
    }
}
