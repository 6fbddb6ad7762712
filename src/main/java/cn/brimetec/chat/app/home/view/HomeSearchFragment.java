/*
 * Runs the search screen: a collapsible search box, a hot/history panel, and a tabbed pager of
 * result lists. initNet fetches the message source types and builds one "all" tab plus one tab per
 * source. A keyword from the keyboard's search key, or from a history chip tapped in the hot
 * panel, goes through currentFragmentSearch. That method runs the search on the current tab,
 * remembers the keyword, hides the hot panel and shows the pager. Later tab switches re-run the
 * remembered keyword on tabs that have not loaded yet. mEditTag controls whether losing focus
 * collapses the search box back to the tappable bar.
 */
package cn.brimetec.chat.app.home.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.home.adapter.ViewPagerAdapter;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.utils.EditTextUtils;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mingtai.wp.R;

import java.io.Serializable;
import java.util.List;

/**
 * Receives history-chip taps from HomeSearchHotFragment through ClickSearchListener.
 */
public class HomeSearchFragment extends BaseFragment implements HomeSearchHotFragment.ClickSearchListener {
    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.image_back)
    ImageView mImageback;
    private ViewPagerAdapter mAdapter;
    @BindView(R.id.frame_content)
    FrameLayout mFrameContent;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.linear_searchclick)
    LinearLayout mLinearSearchClick;
    @BindView(R.id.text_cancel)
    TextView mTextCancel;
    @BindView(R.id.image_clear)
    ImageView mImageClear;
    private HomeSearchHotFragment mHomeSearchHotFragment;
    /**
     * A transaction can be committed only once, so each show or hide below begins a new one before
     * using this field.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager childFragmentManager;
    /**
     * When true, losing focus leaves the search box showing. onResume sets it to true, and opening
     * or clearing the box sets it to false.
     */
    private boolean mEditTag;
    /**
     * The last keyword actually searched. While it is empty, switching tabs searches nothing.
     */
    private String mCurrentSearchkey = "";

    @Override
    public int getLayoutID() {
        return R.layout.layout_home_search;
    }

    public static HomeSearchFragment newInstance(Bundle args) {
        HomeSearchFragment fragment = new HomeSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The adapter stays empty until getTabData succeeds, and only then is it attached to the
        // pager.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mImageback.setOnClickListener(v -> mActivity.finish());
        childFragmentManager = getChildFragmentManager();
        // This transaction is committed only when the hot fragment is created here. Later handlers
        // begin their own.
        fragmentTransaction = childFragmentManager.beginTransaction();
        // The hot fragment is added once, under HOT_TAG. Afterwards it is only shown or hidden;
        // a recreated view takes the one the child manager restored.
        mHomeSearchHotFragment = (HomeSearchHotFragment) childFragmentManager.findFragmentByTag(HomeSearchHotFragment.HOT_TAG);
        if (mHomeSearchHotFragment == null) {
            mHomeSearchHotFragment = HomeSearchHotFragment.newInstance();
            fragmentTransaction.add(R.id.frame_content, mHomeSearchHotFragment, HomeSearchHotFragment.HOT_TAG).commit();
        }
        // A restored fragment instance comes back without a listener, so the listener is set on
        // every initView, whether the fragment was found or newly created.
        mHomeSearchHotFragment.setClickSearchListener(this);
        // Tapping the bar swaps it for the edit box and opens the keyboard. Setting mEditTag to
        // false lets a later loss of focus collapse the box again.
        mLinearSearchClick.setOnClickListener(v -> {
            mLinearSearchClick.setVisibility(View.GONE);
            mEditSearch.setVisibility(View.VISIBLE);
            mEditTag = false;
            EditTextUtils.showSoftInputFromWindow(mActivity, mEditSearch);
        });
        // Gaining focus always shows the box. Losing it collapses back to the bar only when
        // mEditTag is false.
        mEditSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mEditSearch.setVisibility(View.VISIBLE);
                mLinearSearchClick.setVisibility(View.GONE);
            } else if (!mEditTag) {
                mEditSearch.setVisibility(View.GONE);
                mLinearSearchClick.setVisibility(View.VISIBLE);
                mEditTag = false;
            }

        });

        // Only the keyboard's search action is handled here. It is consumed even when the keyword
        // is empty, which just shows a toast.
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is trimmed, so input of only spaces counts as empty.
                String keyword = v.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort(mActivity,"请输入内容！！");
                } else {
                    EditTextUtils.hideSoftInputkeyboard(mActivity);
                    currentFragmentSearch(keyword);
                }
                return true;
            }
            return false;
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    mImageClear.setVisibility(View.GONE);
                } else {
                    mImageClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing empties the box, shows the hot panel again with refreshed history, and drops
        // focus, which collapses the box because mEditTag is false. mCurrentSearchkey keeps its
        // old value, so tab switches still search with it.
        mImageClear.setOnClickListener(v -> {
            mEditSearch.setText("");
            fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.show(mHomeSearchHotFragment).commit();
            mHomeSearchHotFragment.setHistoryView();
            mEditTag = false;
            mEditSearch.clearFocus();
        });

        mTextCancel.setOnClickListener(v -> mActivity.finish());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Loger.e("123","-------------onPageSelected-------------------"+position);
                if (!TextUtils.isEmpty(mCurrentSearchkey)) {
                    mViewPager.postDelayed(() -> {
                        // position is captured per callback. Two quick swipes queue two runnables,
                        // and each one handles its own tab.
                        HomeSearchListFragment homeSearchListFragment = (HomeSearchListFragment) mAdapter.getFragments().get(position);
                        if (homeSearchListFragment.isFirstLoadData) {
                            homeSearchListFragment.search(mCurrentSearchkey, true);
                        }
                        EditTextUtils.hideSoftInputkeyboard(mActivity);
                    }, 500);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        Loger.e("123","---------onPause-------------");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Loger.e("123","---------onHiddenChanged-------------");
    }

    @Override
    public void onResume() {
        Loger.e("123","---------onResume-------------");
        super.onResume();
        // onResume sets mEditTag to true before clearing focus, so returning to the screen does
        // not collapse a visible search box.
        mEditTag = true;
        mEditSearch.clearFocus();
    }

    private void currentFragmentSearch(String searchkey) {
        // The box is rewritten only when it is empty or the keyword differs from the last one
        // searched. A chip tapped with a new keyword fills the box and replaces the bar.
        if (TextUtils.isEmpty(mEditSearch.getText().toString()) || !mCurrentSearchkey.equals(searchkey)) {
            mEditSearch.setVisibility(View.VISIBLE);
            mEditSearch.setText(searchkey);
            mLinearSearchClick.setVisibility(View.GONE);
        }
        // Before the tabs exist the count is 0. The current tab 0 then fails the check 0 < 0, so
        // nothing is searched and the remembered keyword stays unchanged.
        int currentTab = mTabLayout.getCurrentTab();
        if (mAdapter != null && currentTab < mAdapter.getCount()) {
            Fragment fragment = mAdapter.getItem(currentTab);
            if (fragment instanceof HomeSearchListFragment) {
                HomeSearchListFragment fragmentItem = (HomeSearchListFragment) fragment;
                // If the current tab is not visible and added, the call has only updated the box:
                // no search runs, the keyword is not remembered, and the hot panel stays.
                if (fragmentItem.isVisiblity() && fragmentItem.isAdded()) {
                    fragmentItem.search(searchkey, true);
                    mCurrentSearchkey = searchkey;
                    fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.hide(mHomeSearchHotFragment).commit();
                    mViewPager.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initNet() {
        super.initNet();
        getTabData();
    }

    /**
     * 动态创建TAB数据
     */
    private void getTabData() {
        // Loading callbacks are no-ops, so no progress is shown. A null or empty list builds no
        // tabs, and a failure leaves the pager empty.
        YQPresent.get().getMsgSourceType(new ShowStatusCallBack<MsgSource>() {
            @Override
            public void showDialog(String msg) {

            }

            @Override
            public void disMissDialog() {

            }

            @Override
            public void onSuccess(MsgSource msgSource) {
                List<MsgSource.DataBean> data = msgSource.getData();
                if (data != null && data.size() != 0) {
                    // The first tab's bundle holds the whole list. Each later tab holds a single
                    // DataBean under the same key. For example, 3 sources give 4 tabs, and index 0
                    // is "全部".
                    Bundle bundle = new Bundle();
                    // The cast requires the returned list to be Serializable; otherwise it throws
                    // a ClassCastException.
                    bundle.putSerializable("intent_key_data", (Serializable) data);
                    String tabTitle = "全部";
                    bundle.putString("intent_key_title", tabTitle);
                    mAdapter.addFragment(HomeSearchListFragment.newInstance(bundle), tabTitle);
                    for (int i = 0; i < data.size(); i++) {
                        Bundle tabBundle = new Bundle();
                        MsgSource.DataBean dataBean = data.get(i);
                        String label = dataBean.getLabel();
                        tabBundle.putSerializable("intent_key_data", dataBean);
                        tabBundle.putString("intent_key_title", label);
                        HomeSearchListFragment homeSearchListFragment = HomeSearchListFragment.newInstance(tabBundle);
                        mAdapter.addFragment(homeSearchListFragment, label);
                    }
                    // The adapter is attached only after every page is added, and the tab layout
                    // is bound after that so it reads the finished titles.
                    mViewPager.setAdapter(mAdapter);
                    //和ViewPager绑定
                    mTabLayout.setViewPager(mViewPager);
                    mTabLayout.onPageSelected(0);
                }
            }

            @Override
            public void onFail(String err) {
            }
        });
    }

    @Override
    public void clickSearch(String keyword) {
        currentFragmentSearch(keyword);
    }
}
