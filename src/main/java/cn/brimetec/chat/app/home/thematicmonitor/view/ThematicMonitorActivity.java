/*
 * Hosts one ThematicMonitorFragment in the framelayout container under a toolbar with a right-hand
 * text action. The fragment calls back through onSearchViewShow, which hides the action while
 * search is open, and onSwitch, which stores the page index in mIndex so the action's label and
 * click target follow the current page.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.home.listener.SearchActivityToFragmentListener;
import cn.brimetec.chat.app.home.listener.ViewPagerSwitchListener;
import cn.brimetec.chat.app.utils.ActivityUtils;

import com.mingtai.wp.R;

public class ThematicMonitorActivity extends BaseActivity implements SearchActivityToFragmentListener, ViewPagerSwitchListener {

    @BindView(R.id.text_route_custom)
    TextView mTextRouteCustom;

    /**
     * Starts at 0, so before any page change a click calls routeReCommendActivity.
     */
    private int mIndex;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment already restored into the container instead of adding a second copy;
        // the two listeners are attached only when a new one is created here.
        ThematicMonitorFragment mFragment = (ThematicMonitorFragment) fm.findFragmentById(R.id.framelayout);
        if (mFragment == null) {
            mFragment = ThematicMonitorFragment.newInstance(new Bundle());
            mFragment.setFragmentSearchListener(this);
            mFragment.setViewPagerSwitchListener(this);
            fm.beginTransaction().add(R.id.framelayout, mFragment).commit();
        }
        mTextRouteCustom.setVisibility(View.VISIBLE);
        mTextRouteCustom.setText("推荐订阅");
        mTextRouteCustom.setTextColor(getResources().getColor(R.color.blue));
        // Reads mIndex at click time: 0 calls ActivityUtils.routeReCommendActivity, any other
        // value calls routeCustomThemeRules.
        mTextRouteCustom.setOnClickListener(view -> {
            if (mIndex == 0) {
                ActivityUtils.routeReCommendActivity(this);
            } else {
                ActivityUtils.routeCustomThemeRules(this);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_fragment;
    }

    @Override
    protected String initTitle() {
        return "主题监测";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }


    @Override
    public void onSearchViewShow(boolean isShow) {
        mTextRouteCustom.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSwitch(int index) {
        this.mIndex = index;
        mTextRouteCustom.setText(index == 1 ? "自定义规则" : "推荐订阅");
    }
}
