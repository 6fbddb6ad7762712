/*
 * Builds the system-warning screen: a four-tab ViewPager of SysChildListFragment_1 pages titled
 * from the sys string array, plus a search bar that opens over the header. setView switches
 * between the search icon and the search frame, shows or hides the soft keyboard, and tells the
 * host through mListener so the activity can hide its own header link. A submitted query goes only
 * to the fragment of the currently selected tab, which is chosen by its runtime type. Page
 * visibility hints are updated so that only the selected page is marked visible.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.home.adapter.ViewPagerAdapter;
import cn.brimetec.chat.app.home.listener.SearchActivityToFragmentListener;
import cn.brimetec.chat.app.home.listener.SearchFinishListener;
import cn.brimetec.chat.app.home.sysearlywarning.adapter.JbtsArticleAdapter;
import cn.brimetec.chat.app.home.sysearlywarning.adapter.SysEarlyWarningArticleAdapter;
import cn.brimetec.chat.app.home.sysearlywarning.bean.JbtsPageData;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningMessage;
import cn.brimetec.chat.app.home.sysearlywarning.view.JbtsParentFragment;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.EditTextUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class SysEarlyWarningFragment extends BaseFragment implements SearchFinishListener {


    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager        mViewPager;
    @BindView(R.id.image_search)
    ImageView        mImageSearch;
    @BindView(R.id.edit_search)
    EditText         mEditSearch;
    @BindView(R.id.text_cancel)
    TextView         mTextCancel;
    @BindView(R.id.frame_search)
    FrameLayout      mFrameContent;
    private ViewPagerAdapter                  mAdapter;
    private RecyclerView                      mRecycler;
    private TextView                          mTextKeyWord;
    private SysEarlyWarningArticleAdapter     mNewsAdapter_SysEar;
    private JbtsArticleAdapter                mNewsAdapter_jbts;
    private ImageButton                       mImageButtonReturnTop;
    private View                              mEmptyView_SysEar;
    private View                              mEmptyView_Jbts;
    private Dialog                            mDialog;
    private SmartRefreshLayout                mRefreshlayout;
    private ArrayList<SysEarlyWarningMessage.DataBean.RowsBean> mSysData = new ArrayList<>();
    private ArrayList<JbtsPageData.DataBean.RowsBean>           mJbtsData = new ArrayList<>();

    /**
     * Host callback set by setFragmentSearchListener. It must be set before any search control is
     * touched, because setView calls it without a null check.
     */
    private SearchActivityToFragmentListener mListener;


    /**
     * The arguments are attached before the fragment is added, so they are kept when the fragment
     * is recreated.
     */
    public static SysEarlyWarningFragment newInstance(Bundle bundle) {
        SysEarlyWarningFragment fragment = new SysEarlyWarningFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setFragmentSearchListener(SearchActivityToFragmentListener listener){
        mListener = listener;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // The text link and back button in the shared layout are hidden here; their click handlers
        // are still attached but cannot be tapped while the views are gone.
        root.findViewById(R.id.text).setVisibility(View.GONE);
        root.findViewById(R.id.text).setOnClickListener(v -> {
            ActivityUtils.routeCustomWarnningRules(mActivity);
        });
        root.findViewById(R.id.relative).setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        root.findViewById(R.id.image_back).setVisibility(View.GONE);
        root.findViewById(R.id.image_back).setOnClickListener(v -> {
            mActivity.finish();
        });

        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // The string array needs at least four entries, since title[i] is read for i up to 3.
        String[] title = getResources().getStringArray(R.array.sys);
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            // Each page learns its position, 0 to 3, through intent_key_id.
            bundle.putInt("intent_key_id", i);
            SysChildListFragment_1 fragment = SysChildListFragment_1.newInstance(bundle);
            // Only the first page starts marked visible, which matches the tab that is selected at
            // start.
            fragment.setUserVisibleHint(i == 0);
            mAdapter.addFragment(fragment, title[i]);
        }
        // All four pages keep their views, so each page's filter pop-up stays anchored to a live
        // header.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Marks tab 0 as selected in the tab strip so its indicator matches the pager's first
        // page.
        mTabLayout.onPageSelected(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the hint on every page, so selecting position 2 leaves the hints as false,
                // false, true, false.
                ArrayList<Fragment> fragments = mAdapter.getFragments();
                for (int j = 0; j < fragments.size(); j++) {
                    Fragment fragment = fragments.get(j);
                    fragment.setUserVisibleHint(j == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mImageSearch.setOnClickListener(v -> {
            setView(true);
        });
        // Tapping the search frame itself closes search without running a query.
        mFrameContent.setOnClickListener(v -> {
            setView(false);
        });
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false so
                // the EditText keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input shows a toast and consumes the action,
                    // leaving the search box open.
                    if (TextUtils.isEmpty(v.getText().toString().trim())) {
                        ToastUtils.showShort(mActivity, "请输入内容！！");
                        return true;
                    }
                    // The search frame and keyboard are closed before the query is dispatched, so
                    // the host's link reappears.
                    setView(false);
                    EditTextUtils.hideSoftInputkeyboard(mActivity);

                    // The tab strip's current tab is used as the index; it matches the pager
                    // position because setViewPager links the two.
                    Fragment fragment = mAdapter.getFragments().get(mTabLayout.getCurrentTab());
                    // The query goes out according to the page's runtime type, and a page of any
                    // other type receives nothing. The text is trimmed first, so "  fire " is
                    // passed as "fire".
                    if (fragment instanceof SysEarlyWarningParentFragment) {
                        ((SysEarlyWarningParentFragment) fragment).search(mEditSearch.getText().toString().trim());
                    } else if (fragment instanceof JbtsParentFragment) {
                        ((JbtsParentFragment) fragment).search(mEditSearch.getText().toString().trim());
                    } else if (fragment instanceof SysChildListFragment_1) {
                        ((SysChildListFragment_1) fragment).search(mEditSearch.getText().toString().trim());
                    }
                    // Cleared after dispatch, so the next search opens with an empty box.
                    mEditSearch.setText("");
                    return true;
                }
                return false;
            }
        });
        mTextCancel.setOnClickListener(v -> {
            setView(false);
        });
    }

    /**
     * For true it shows the search frame and keyboard; for false it restores the search icon and
     * hides the keyboard. The host is notified first in both cases.
     */
    private void setView(boolean visible) {
        mListener.onSearchViewShow(visible);
        if (visible) {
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
        return R.layout.layout_syswarnning;
    }


    @Override
    public void searchFinish() {

    }
}
