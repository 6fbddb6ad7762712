/*
 * Toolbar screen titled for personal details that hosts PersonalInformationFragment in its frame
 * container.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cn.brimetec.chat.app.base.BaseActivity;

import com.mingtai.wp.R;

/**
 * @Description 个人资料
 */
public class PersonalInformationActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_toobar;
    }

    @Override
    protected String initTitle() {
        return "个人资料";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment already in the container, so
        // a new one is added only when none is found; otherwise a second copy would stack on top.
        // A new instance gets an empty argument bundle.
        PersonalInformationFragment fragment = (PersonalInformationFragment) fragmentManager.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            fragment = PersonalInformationFragment.newInstance(bundle);
            fragmentManager.beginTransaction().add(R.id.framelayout, fragment).commit();
        }
    }

}
