/*
 * Shows a full-screen mask without a toolbar for one second and then closes itself with a custom
 * exit animation.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseActivity;

import com.mingtai.wp.R;

/**
 * @Description 夜间模式蒙版
 */
public class NightModeChangeMaskActivity extends BaseActivity {

    @BindView(R.id.framelayout)
    View mParentView;

    @Override
    protected int getLayout() {
        return R.layout.activity_night_mode_change_mask;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close is timed by posting on the bound root view; mParentView must already be bound
        // when super.onCreate returns.
        mParentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 means the screen returning to view has none, while this screen
        // leaves with the custom animation.
        overridePendingTransition(0, R.anim.font_activity_out_animal);
    }
}
