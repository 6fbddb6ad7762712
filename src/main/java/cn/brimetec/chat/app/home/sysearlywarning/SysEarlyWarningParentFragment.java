/*
 * Shows warning lists in five tabs, one SysChildListFragment per level, with a RuleFilterPop
 * filter panel opened from the header. Confirming the panel stores the chosen filters and
 * re-queries the current tab; search and resetkeyword also act only on the current tab. Each child
 * reports back to this fragment as its JbtsSearchFinishListener: searchFinish is relayed to
 * mSearchFinishListener, and getFilterBean hands out the panel's filters. initView must run first;
 * until then search and resetkeyword return early and getFilterBean returns null.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.adapter.ViewPagerAdapter;
import cn.brimetec.chat.app.home.listener.JbtsSearchFinishListener;
import cn.brimetec.chat.app.home.listener.SearchFinishListener;
import cn.brimetec.chat.app.utils.Loger;

import com.flyco.tablayout.SlidingTabLayout;
import com.mingtai.wp.R;

import java.util.ArrayList;

public class SysEarlyWarningParentFragment extends BaseFragment implements JbtsSearchFinishListener {


    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.relative_4)
    RelativeLayout   mRelativeFilter;
    @BindView(R.id.image_4)
    ImageView        mImageFilter;
    @BindView(R.id.text_4)
    TextView         mTextFilter;
    @BindView(R.id.frame_content)
    View             mPopContentFrame;
    @BindView(R.id.text_resetting)
    TextView         mTextReSetting;
    @BindView(R.id.text_confirm)
    TextView         mTextConfirm;
    @BindView(R.id.viewpager)
    ViewPager        mViewPager;

    private int               mId;
    private RuleFilterPop     popHelper;
    private String            mKeyWord;
    private ViewPagerAdapter  mAdapter;
    private ArrayList<FilterBean> mFilterbeans;
    private ArrayList<FilterBean> mSelectData;

    SearchFinishListener mSearchFinishListener;

    public static SysEarlyWarningParentFragment newInstance(Bundle bundle) {
        SysEarlyWarningParentFragment fragment = new SysEarlyWarningParentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSearchFinishListener(SearchFinishListener listener) {
        mSearchFinishListener = listener;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getInt gives 0 when intent_key_index is absent.
        mId = bundle.getInt("intent_key_index");
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // The order of this list sets the tab order, and each bean's id becomes that child's
        // intent_key_id, so the second tab gets 4 and the last tab gets 1.
        mSelectData = new ArrayList<>();
        mSelectData.add(new FilterBean("全部舆情", 0));
        mSelectData.add(new FilterBean("红色舆情", 4));
        mSelectData.add(new FilterBean("橙色舆情", 3));
        mSelectData.add(new FilterBean("蓝色舆情", 2));
        mSelectData.add(new FilterBean("一般舆情", 1));
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < mSelectData.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_id", mSelectData.get(i).getId());
            SysChildListFragment fragment = SysChildListFragment.newInstance(bundle);
            // Children report search completion and read the current filters through this parent.
            fragment.setSearchFinishListener(SysEarlyWarningParentFragment.this);
            mAdapter.addFragment(fragment, mSelectData.get(i).getContent());
        }
        mViewPager.setAdapter(mAdapter);

        mTabLayout.setViewPager(mViewPager);
        mTabLayout.onPageSelected(0);

        popHelper = new RuleFilterPop(mActivity, mPopContentFrame, null);
        // The panel is loaded once here, before any click can open it.
        popHelper.reload();

        mRelativeFilter.setOnClickListener(v -> {
            // The value 4 identifies this header slot; the visibility listener below reacts only
            // to the same value.
            popHelper.show(4);
        });
        mPopContentFrame.setOnClickListener(v -> {
            popHelper.dismiss();
        });
        popHelper.setVisibilityChangeListener((visible, i) -> {
            if (i == 4) {
                // While the panel is open the header icon and label are disabled; they are enabled
                // again when it closes.
                mImageFilter.setEnabled(!visible);
                mTextFilter.setEnabled(!visible);
            }
        });
        mTextReSetting.setOnClickListener(v -> {
            popHelper.resetFilter();
        });
        mTextConfirm.setOnClickListener(v -> {
            // Saved so that resetkeyword can run the current tab again with the same filters.
            mFilterbeans = popHelper.clickConfirm();
            popHelper.dismiss();
            // Guards against an empty adapter. The cast relies on every page being a
            // SysChildListFragment, which the loop in initView ensures.
            if (mAdapter == null ||
                    mAdapter.getFragments() == null ||
                    mAdapter.getFragments().size() <= 0) return;
            ((SysChildListFragment) mAdapter.getFragments().get(mTabLayout.getCurrentTab())).queryList(mFilterbeans, true, false);
        });

    }

    /**
     * Keeps the keyword and forwards it to the visible tab only; the other tabs are not updated.
     */
    protected void search(String keyword) {
        Loger.e("123", "----------parent----------" + keyword);
        mKeyWord = keyword;
        if (mAdapter == null ||
                mAdapter.getFragments() == null ||
                mAdapter.getFragments().size() <= 0) return;
        ((SysChildListFragment) mAdapter.getFragments().get(mTabLayout.getCurrentTab())).search(keyword);
    }

    /**
     * Clears the keyword and re-queries the current tab with the last confirmed filters, or with
     * null if the panel was never confirmed.
     */
    protected void resetkeyword() {
        mKeyWord = null;
        if (mAdapter == null ||
                mAdapter.getFragments() == null ||
                mAdapter.getFragments().size() <= 0) return;
        ((SysChildListFragment) mAdapter.getFragments().get(mTabLayout.getCurrentTab())).queryList(mFilterbeans, true, false);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_parent_sys_jbts;
    }

    @Override
    public void searchFinish() {
        if (mSearchFinishListener != null) {
            mSearchFinishListener.searchFinish();
        }
    }

    @Override
    public ArrayList<FilterBean> getFilterBean() {
        if(popHelper!=null){
            return popHelper.clickConfirm();
        }
        return null;
    }
}
