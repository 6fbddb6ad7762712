/*
 * Builds a filter panel inside a given root view: a vertical list of filter condition groups, plus
 * confirm and reset buttons. The constructor only stores the activity, and init must then be
 * called with the inflated view. init finds the child views, attaches the adapter, routes clicks
 * to the ClickFilterListener and loads the conditions. The hosting activity's type picks the
 * source: fixed search conditions for HomeSearchActivity, or a fetch of message source types for
 * ThematicMonitorActivity. Clicks call the listener without a null check, so
 * setClickFilterListener must be called before the panel is tapped.
 */
package cn.brimetec.chat.app.home.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.filterconditions.FilterArray;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.FilterViewAdapter;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.focusedmonitor.view.FocusedMonitorActivity;
import cn.brimetec.chat.app.home.listener.ClickFilterListener;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.home.thematicmonitor.view.ThematicMonitorActivity;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

public class FilterView {
    View mLinearBottom;
    View mLinearProgress;
    FrameLayout mFilterParent;
    private Activity context;
    private Unbinder bind;
    private View mView;
    RecyclerView mRecyclerview;
    private FilterViewAdapter mAdapter;
    RelativeLayout mRelativeContent;
    TextView mTextConfrim;
    TextView mTextResetting;
    private ClickFilterListener mListener;
    View mScrollLayout;

    FilterView(Activity context) {
        this.context = context;
    }

    /**
     * Returns this, so the call can be chained before init.
     */
    public FilterView setClickFilterListener(ClickFilterListener mListener) {
        this.mListener = mListener;
        return this;
    }

    /**
     * Returns the same view it was given. Every id looked up here must exist in that view;
     * findViewById returns null for a missing id, and the calls that follow would then throw a
     * NullPointerException.
     */
    public View init(View view) {
        mView = view;
        mScrollLayout = mView.findViewById(R.id.scroll);
        mLinearBottom = mView.findViewById(R.id.linear_bottom);
        mLinearProgress = mView.findViewById(R.id.linear_status);
        mRecyclerview = mView.findViewById(R.id.recycler);
        mRelativeContent = mView.findViewById(R.id.relative_content);
        mTextConfrim = mView.findViewById(R.id.text_confirm);
        mTextResetting = mView.findViewById(R.id.text_resetting);
        mAdapter = new FilterViewAdapter(R.layout.item_conditions);
        mAdapter.setUseEmpty(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        // The list has nested scrolling turned off, so dragging inside it does not feed nested
        // scroll events to the view with id scroll.
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setFocusable(false);
        mRecyclerview.setAdapter(mAdapter);
        // Consume clicks on the content so they don't reach the outer layout
        mRelativeContent.setOnClickListener(v -> {
        });
        // Confirm hands the adapter's current selection to the listener. Reset only clears the
        // checks in the adapter and does not notify the listener.
        mTextConfrim.setOnClickListener(v -> mListener.clickConfrim(mAdapter.getCheck()));
        mTextResetting.setOnClickListener(v -> mAdapter.resetCheck());
        getData();
        // Taps on the root view outside the content area count as "outside the filter".
        mView.setOnClickListener(v -> mListener.clickFilterOutLayout());
        return mView;
    }

    private void getData() {
        // These are three separate checks, not an else chain. An activity of none of these types
        // leaves the list empty.
        if (context instanceof HomeSearchActivity) {
            ArrayList<FilterArray> searchFilterData = FilterConditionsHelper.getSearchFilterData();
            mAdapter.setNewInstance(searchFilterData);
        }
        if (context instanceof ThematicMonitorActivity) {
            getNet();
        }
        if (context instanceof FocusedMonitorActivity) {
            getFocusedMonitorNet();
        }

    }

    /**
     * During the request the progress view is shown, and the list and buttons are hidden;
     * disMissDialog reverses this. A null or empty result leaves the adapter's data as it was, and
     * a failure changes nothing.
     */
    private void getNet() {
        YQPresent.get().getMsgSourceType(new ShowStatusCallBack<MsgSource>() {

            @Override
            public void showDialog(String msg) {
                mLinearProgress.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.GONE);
                mScrollLayout.setVisibility(View.GONE);
            }

            @Override
            public void disMissDialog() {
                mLinearProgress.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.VISIBLE);
                mScrollLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(MsgSource msgSource) {
                List<MsgSource.DataBean> data = msgSource.getData();
                if (data != null && data.size() != 0) {
                    ArrayList<FilterArray> thematicMonitorFilterData = FilterConditionsHelper.getThematicMonitorFilterData(data);
                    mAdapter.setNewInstance(thematicMonitorFilterData);
                }
            }

            @Override
            public void onFail(String err) {
            }
        });
    }

    private void getFocusedMonitorNet(){
    }
}
