/*
 * Hosts the focused-monitoring fragment in a frame layout under a toolbar with a fixed title, and
 * shows a toolbar text link that opens the custom-rule list. The fragment reports page switches
 * and search-view visibility back through the two listener interfaces. Both callbacks decide
 * whether the link is visible, and mPosition keeps the last page so that closing search restores
 * the right state.
 */
package cn.brimetec.chat.app.home.focusedmonitor.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.adapter.FocusMonitorMsgSelectAdapter;
import cn.brimetec.chat.app.home.listener.SearchActivityToFragmentListener;
import cn.brimetec.chat.app.home.listener.ViewPagerSwitchListener;
import cn.brimetec.chat.app.utils.ActivityUtils;

import com.mingtai.wp.R;

import java.util.List;

public class FocusedMonitorActivity extends BaseActivity implements SearchActivityToFragmentListener, ViewPagerSwitchListener {

    private List<String> mData;
    private FocusMonitorMsgSelectAdapter mAdapter;
    private Dialog mDialog;
    /**
     * Last page reported by onSwitch. It starts at 0, so until page 1 is reported, closing search
     * keeps the link hidden.
     */
    private int mPosition;
    @BindView(R.id.text_route_custom)
    TextView mTextRouteCustom;



    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FocusedmonitorFragment fragment = (FocusedmonitorFragment) fragmentManager
                .findFragmentById(R.id.framelayout);
        // After recreation the manager restores the fragment, so a new one is added only when none
        // exists. Listeners are attached to the new or the restored fragment alike.
        if (fragment == null) {
            fragment = FocusedmonitorFragment.newInstance(new Bundle());
            fragmentManager.beginTransaction().add(R.id.framelayout, fragment).commit();
        }
        fragment.setViewPagerSwitchListener(this);
        fragment.setFragmentSearchListener(this);
        // The link text and its blue color are set here, not in the layout.
        mTextRouteCustom.setText("自定义规则");
        mTextRouteCustom.setTextColor(getResources().getColor(R.color.blue));
        mTextRouteCustom.setOnClickListener(v -> {
            //路由到自定义规则
            ActivityUtils.routeFocusedMonitorCustomListActivity(this);
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_fragment;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }


    @Override
    protected String initTitle() {
        return "重点监测";
    }



    @Override
    public void onSearchViewShow(boolean isShow) {
        // The custom-rule entry is hidden while the search view is showing, and comes back on
        // close only on page 1.
        if (isShow){
            mTextRouteCustom.setVisibility(View.GONE);
        }else {
            mTextRouteCustom.setVisibility(mPosition == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSwitch(int position) {
        mPosition = position;
        if (position==1){
            mTextRouteCustom.setVisibility(View.VISIBLE);
        }else {
            mTextRouteCustom.setVisibility(View.GONE);
        }
    }
}
