/*
 * Hosts the search screen. It has no toolbar and uses the activity_webview layout. It places a
 * single HomeSearchFragment into the framelayout container.
 */
package cn.brimetec.chat.app.home.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cn.brimetec.chat.app.base.BaseActivity;

import com.mingtai.wp.R;

public class HomeSearchActivity extends BaseActivity {
    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        HomeSearchFragment homeSearchFragment = (HomeSearchFragment) fragmentManager.findFragmentById(
                R.id.framelayout);
        // After recreation, the fragment manager has already restored the fragment into the
        // container. Looking it up first keeps a second copy from being added on top.
        if (homeSearchFragment == null) {
            homeSearchFragment = HomeSearchFragment.newInstance(new Bundle());
            fragmentManager.beginTransaction().add(R.id.framelayout, homeSearchFragment).commit();
        }
    }

}
