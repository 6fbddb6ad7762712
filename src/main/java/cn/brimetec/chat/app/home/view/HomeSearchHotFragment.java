/*
 * Shows the panel displayed before a search. It lists the saved search history as chips, at most
 * two lines, with a clear button, plus a pager of hot lists with one tab per entry in
 * home_search_hot_tab. Tapping a chip passes its text to the registered ClickSearchListener.
 * HomeSearchFragment calls setHistoryView again when it brings this panel back, so the chips
 * reflect the stored history at that moment.
 */
package cn.brimetec.chat.app.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.home.adapter.ViewPagerAdapter;
import cn.brimetec.chat.app.widget.flowlayout.FlowLayout;
import cn.brimetec.chat.app.widget.flowlayout.TagAdapter;
import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.mingtai.wp.R;

import java.util.List;

public class HomeSearchHotFragment extends BaseFragment {
    /**
     * HomeSearchFragment uses this tag to find an existing instance in its child fragment manager.
     */
    public static final String HOT_TAG = HomeSearchHotFragment.class.getSimpleName();
    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowlayout;
    @BindView(R.id.image_clear)
    ImageView mImageClear;
    private ViewPagerAdapter mAdapter;
    private String[] strings;
    public ClickSearchListener mListener;
    private View mChipLayout;
    @BindView(R.id.relative_history)
    RelativeLayout mRelativeHistory;

    @Override
    public int getLayoutID() {
        return R.layout.layout_search_hot;
    }

    public static HomeSearchHotFragment newInstance() {
        Bundle args = new Bundle();
        HomeSearchHotFragment fragment = new HomeSearchHotFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public void setClickSearchListener(ClickSearchListener listener) {
        mListener = listener;
    }
    /**
     * Reads the stored history on every call. A null or empty list hides the history row.
     * Otherwise the chip adapter and click handler are rebuilt from this list.
     */
    protected void setHistoryView() {
        List<String> searchHistory = AppData.get().getSearchHistory();
        if (searchHistory == null || searchHistory.size() == 0) {
            mRelativeHistory.setVisibility(View.GONE);
        } else {
            mRelativeHistory.setVisibility(View.VISIBLE);
            mFlowlayout.setAdapter(new TagAdapter<String>(searchHistory) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView chip = (TextView) LayoutInflater.from(mActivity).inflate(
                            R.layout.chip_item, mFlowlayout, false);
                    chip.setText(s);
                    return chip;
                }
            });
            // A tap indexes into the same list the chips were built from. It is consumed even when
            // no listener is set, in which case nothing happens.
            mFlowlayout.setOnTagClickListener((view, position, parent) -> {
                if (null != mListener) {
                    mListener.clickSearch(searchHistory.get(position));
                }
                return true;
            });
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mFlowlayout.setMaxLine(2);
        setHistoryView();
        mImageClear.setOnClickListener(v -> {
            // Storing null is read back as empty by setHistoryView, so the row stays hidden on
            // later refreshes.
            AppData.get().setSearchHistory(null);
            mRelativeHistory.setVisibility(View.GONE);
        });
        String[] tabTitles = getResources().getStringArray(R.array.home_search_hot_tab);
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Each hot tab receives only its title, under the intent_key_title key.
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_key_title", tabTitles[i]);
            HotListFragment homeHotListFragment = HotListFragment.newInstance(bundle);
            mAdapter.addFragment(homeHotListFragment, tabTitles[i]);
        }
        mViewPager.setAdapter(mAdapter);
        //和ViewPager绑定
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.onPageSelected(0);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initNet() {
        super.initNet();

    }

    /**
     * HomeSearchFragment implements this to receive the keyword of a tapped history chip.
     */
    public interface ClickSearchListener {
        void clickSearch(String searchKey);
    }

}
