/*
 * Hosts the monitoring tabs: a ViewPager tied to a SlidingTabLayout, with one
 * FocusedMonitorListFragment_1 page per entry of the R.array.yq_zdjc options, each given its
 * position under "intent_key_index". On a page change it notifies the ViewPagerSwitchListener and
 * sets the visibility hint on every page by hand. A search bar toggled by setView sends the
 * trimmed query to the page under the current tab, then clears and closes itself.
 * setFragmentSearchListener must be called before the search bar is opened or closed, because
 * setView calls that listener without a null check.
 */
package cn.brimetec.chat.app.home.focusedmonitor.view;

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
import cn.brimetec.chat.app.utils.ToastUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mingtai.wp.R;

import java.util.ArrayList;

public class FocusedmonitorFragment extends BaseFragment implements SearchFinishListener {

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


    /**
     * Pages are held in the order they were added, which matches the tab order, so a tab index can
     * index getFragments().
     */
    private ViewPagerAdapter mAdapter;
    private ViewPagerSwitchListener mViewpagerSwitchListener;
    private SearchActivityToFragmentListener mListener;

    public static FocusedmonitorFragment newInstance(Bundle bundle) {
        FocusedmonitorFragment fragment = new FocusedmonitorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setViewPagerSwitchListener(ViewPagerSwitchListener viewpagerSwitchListener) {
        this.mViewpagerSwitchListener = viewpagerSwitchListener;
    }

    public void setFragmentSearchListener(SearchActivityToFragmentListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The back button is hidden; its listener would finish the hosting activity.
        view.findViewById(R.id.image_back).setVisibility(View.GONE);
        view.findViewById(R.id.image_back).setOnClickListener(v -> {
            mActivity.finish();
        });
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());

        ArrayList<String> opts = AppModulManager.get().getOpts(R.array.yq_zdjc);
        for (int i = 0; i < opts.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_index", i);
            FocusedMonitorListFragment_1 fragment = FocusedMonitorListFragment_1.newInstance(bundle);
            // Only the first page starts with a true visibility hint, matching the tab selected
            // below.
            fragment.setUserVisibleHint(i == 0);
            mAdapter.addFragment(fragment, opts.get(i));
        }
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        // The first tab is marked selected before the page listener is added, so no switch is
        // reported for it.
        mTabLayout.onPageSelected(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mViewpagerSwitchListener != null) mViewpagerSwitchListener.onSwitch(position);
                ArrayList<Fragment> fragments = mAdapter.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    //切换时 fragmentPagerAdapter 的 fragment 的 setUserVisibleHint不调用
                    fragments.get(i).setUserVisibleHint(i == position);//遍历设置 主动调用
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mImageSearch.setOnClickListener(v -> {
            setView(true);
        });

        mFrameContent.setOnClickListener(v -> {
            setView(false);
        });

        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is handled and consumed; other actions return false and
            // keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Blank or whitespace-only input shows a toast and leaves the search bar open.
                if (TextUtils.isEmpty(v.getText().toString().trim())) {
                    ToastUtils.showShort(mActivity, "请输入内容！！");
                } else {
                    FocusedMonitorListFragment_1 currentFragment = (FocusedMonitorListFragment_1) mAdapter.getFragments().get(mTabLayout.getCurrentTab());
                    // This fragment registers itself as the page's search-finish listener; its
                    // searchFinish does nothing.
                    currentFragment.setSearchFinishListener(this);
                    currentFragment.search(mEditSearch.getText().toString().trim());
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
     * true opens the search frame, hides the search icon and shows the keyboard; false reverses
     * all three. The listener is told first in both cases.
     */
    private void setView(boolean edit) {
        mListener.onSearchViewShow(edit);
        if (edit) {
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
    public int getLayoutID() {
        return R.layout.layout_thematicmonitor;
    }

    @Override
    public void searchFinish() {

    }

}
