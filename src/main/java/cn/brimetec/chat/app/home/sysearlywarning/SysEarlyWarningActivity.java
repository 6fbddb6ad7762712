/*
 * Hosts a single SysEarlyWarningFragment in the framelayout container under a toolbar, and adds a
 * header text link that opens the custom warning rules screen. The fragment reports whether its
 * search bar is open through onSearchViewShow, which hides that link while the search box is
 * showing.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.home.listener.SearchActivityToFragmentListener;
import cn.brimetec.chat.app.utils.ActivityUtils;

import com.mingtai.wp.R;

public class SysEarlyWarningActivity extends BaseActivity implements SearchActivityToFragmentListener
{
    @BindView(R.id.text_route_custom)
    TextView                         mTextRouteCustom;
    private SysEarlyWarningFragment fragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment the FragmentManager has already restored, for example after a
        // configuration change, so a second copy is not stacked on top.
        fragment = (SysEarlyWarningFragment) fm.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            fragment = SysEarlyWarningFragment.newInstance(new Bundle());
            fm.beginTransaction().add(R.id.framelayout, fragment).commit();
        }
        // Set on both paths, because a restored fragment is a new instance whose listener field
        // starts empty.
        fragment.setFragmentSearchListener(this);

        mTextRouteCustom.setVisibility(View.VISIBLE);
        mTextRouteCustom.setText("预警设置");
        mTextRouteCustom.setTextColor(getResources().getColor(R.color.blue));
        mTextRouteCustom.setOnClickListener(v -> {
            ActivityUtils.routeCustomWarnningRules(SysEarlyWarningActivity.this);
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_fragment;
    }

    @Override
    protected String initTitle() {
        return "系统预警";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    public void onSearchViewShow(boolean visible) {
        // When visible is true the link is hidden so it does not sit beside the open search box;
        // when false it is shown again.
        mTextRouteCustom.setVisibility(visible?View.GONE:View.VISIBLE);
    }
}
