/*
 * Builds a ViewPager of list fragments, titled from a string array and linked to a
 * SlidingTabLayout, plus a collapsible search bar. Page changes go to the host through
 * mViewpagerSwitchListener and also mark only the selected child as visible. Opening and closing
 * search goes through setView, which notifies mListener, swaps the search frame with the search
 * icon and shows or hides the keyboard. A submitted query goes to the list fragment under the
 * current tab, then the bar is cleared and closed.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppModulManager;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.home.adapter.ViewPagerAdapter;
import cn.brimetec.chat.app.home.listener.SearchActivityToFragmentListener;
import cn.brimetec.chat.app.home.listener.SearchFinishListener;
import cn.brimetec.chat.app.home.listener.ViewPagerSwitchListener;
import cn.brimetec.chat.app.utils.EditTextUtils;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mingtai.wp.R;

import java.util.ArrayList;

public class ThematicMonitorFragment extends BaseFragment implements SearchFinishListener, ViewPagerSwitchListener {
    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.image_search)
    ImageView mImageSearch;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.text_cancel)
    TextView mTextCancel;
    @BindView(R.id.frame_search)
    FrameLayout mFrameContent;
    private ViewPagerAdapter mAdapter;
    /**
     * Host callback told when the search bar opens or closes; it may stay null, and its only use
     * is null-checked.
     */
    private SearchActivityToFragmentListener mListener;
    private ViewPagerSwitchListener mViewpagerSwitchListener;

    public static ThematicMonitorFragment newInstance(Bundle args) {
        ThematicMonitorFragment fragment = new ThematicMonitorFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void setFragmentSearchListener(SearchActivityToFragmentListener listener) {
        this.mListener = listener;
    }

    public void setViewPagerSwitchListener(ThematicMonitorActivity listener) {
        this.mViewpagerSwitchListener = listener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_thematicmonitor;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.image_back).setVisibility(View.GONE);
        view.findViewById(R.id.image_back).setOnClickListener(v -> {
            mActivity.finish();
        });
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        ArrayList<String> mTitleArray = AppModulManager.get().getOpts(R.array.yq_ztjc);
        for (int i = 0; i < mTitleArray.size(); i++) {
            Bundle mBundle = new Bundle();
            // Each page gets the reversed index 1 - i: with two titles the first page gets 1 and
            // the second 0, and a third title would get -1.
            mBundle.putInt("intent_key_index", 1 - i);
            ThematicMonitorListFragment_1 mListFragment = ThematicMonitorListFragment_1.newInstance(mBundle);
            // Only the first page starts marked visible; onPageSelected keeps the flag on exactly
            // one fragment afterwards.
            mListFragment.setUserVisibleHint(i == 0);
            mAdapter.addFragment(mListFragment, mTitleArray.get(i));
        }
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Calls the tab layout's selection handler for page 0 by hand, since the pager fires no
        // selection event for its initial page.
        mTabLayout.onPageSelected(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // The host receives the pager position i, not the 1 - i index given to the list
                // fragment, so the first page reports 0.
                if (mViewpagerSwitchListener != null) {
                    mViewpagerSwitchListener.onSwitch(i);
                }
                Loger.e("123","-----------onPageSelected------------"+ i);
                ArrayList<Fragment> mFragments = mAdapter.getFragments();
                // Sets the hint true only for the fragment at the selected position, e.g.
                // selecting page 1 of 2 gives false, true.
                for (int j = 0; j < mFragments.size(); j++) {
                    mFragments.get(j).setUserVisibleHint(j == i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mImageSearch.setOnClickListener(v -> {
            setView(true);
        });
        mFrameContent.setOnClickListener(v -> {
            setView(false);
        });
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false for other actions
            // leaves them to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String str_edit = v.getText().toString().trim();
                // Input is trimmed first, so whitespace-only text counts as empty and just shows a
                // toast while the bar stays open.
                if (TextUtils.isEmpty(str_edit)) {
                    ToastUtils.showShort(mActivity, "请输入内容！！");
                } else {
                    ArrayList<Fragment> mFragments = mAdapter.getFragments();
                    // The target is chosen by the tab layout's current tab, which must be a valid
                    // adapter position, and every page added above is a
                    // ThematicMonitorListFragment_1, so the cast holds.
                    ThematicMonitorListFragment_1 mFragment = (ThematicMonitorListFragment_1) mFragments.get(mTabLayout.getCurrentTab());
                    mFragment.search(str_edit);
                    // Clears the text before closing so the next open starts empty.
                    mEditSearch.setText("");
                    setView(false);
                }
                return true;
            }
            return false;
        });
        mTextCancel.setOnClickListener(v -> {
            setView(false);
        });
    }

    /**
     * Single switch between search mode (flag true) and normal mode; the host is notified first,
     * then the frame, icon and keyboard are updated.
     */
    private void setView(boolean flag) {
        if (mListener != null) {
            mListener.onSearchViewShow(flag);
        }
        if (flag) {
            mFrameContent.setVisibility(View.VISIBLE);
            mImageSearch.setVisibility(View.GONE);
            EditTextUtils.showSoftInputFromWindow(mActivity, mEditSearch);
        } else {
            mFrameContent.setVisibility(View.GONE);
            mImageSearch.setVisibility(View.VISIBLE);
            EditTextUtils.hideSoftInputkeyboard(mActivity);
        }
    }

    @Override
    public void searchFinish() {

    }

    @Override
    public void onSwitch(int index) {

    }
}
