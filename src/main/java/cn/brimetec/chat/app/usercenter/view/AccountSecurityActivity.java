/*
 * Hosts AccountSecurityFragment in a layout with a toolbar and the title "账号与安全". On initView it
 * reuses a fragment already in the container, for example one restored by the FragmentManager, and
 * only creates and adds a new one when the container is empty, so two copies are never stacked.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cn.brimetec.chat.app.base.BaseActivity;

import com.mingtai.wp.R;

public class AccountSecurityActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        AccountSecurityFragment fragment = (AccountSecurityFragment) fragmentManager.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            fragment = AccountSecurityFragment.newInstance(bundle);
            fragmentManager.beginTransaction().add(R.id.framelayout, fragment).commit();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_toobar;
    }

    @Override
    protected String initTitle() {
        return "账号与安全";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }


}
