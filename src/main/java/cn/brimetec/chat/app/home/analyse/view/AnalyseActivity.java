/*
 * Hosts the topic list. It places an AnalyseListFragment in the framelayout container and turns
 * the toolbar's custom text into a 新建专题 button that opens the topic editor with no existing topic.
 */
package cn.brimetec.chat.app.home.analyse.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.utils.ActivityUtils;

import com.mingtai.wp.R;

public class AnalyseActivity extends BaseActivity {

    @BindView(R.id.text_route_custom)
    TextView mTextRouteCustom;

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
        return "舆情分析";
    }


    @Override
    protected void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager already holds the restored fragment
        // in this container. A new one is created and added only when none is found; otherwise two
        // lists would stack.
        AnalyseListFragment analyseListFragment = (AnalyseListFragment) supportFragmentManager.findFragmentById(R.id.framelayout);
        if (analyseListFragment == null) {
            // Create the fragment
            Bundle bundle = new Bundle();
            // The bundle carries no values.
            analyseListFragment = AnalyseListFragment.newInstance(bundle);
            supportFragmentManager.beginTransaction()
                    .add(R.id.framelayout, analyseListFragment)
                    .commit();
        }

        mTextRouteCustom.setText("新建专题");
        mTextRouteCustom.setVisibility(View.VISIBLE);
        mTextRouteCustom.setTextColor(getResources().getColor(R.color.blue));
        mTextRouteCustom.setOnClickListener(v -> {
            // Passing null instead of a row opens the editor for a new topic, the same call the
            // empty view's button makes.
            ActivityUtils.routeAnalyseSetTopicActivity(AnalyseActivity.this, null);
        });
    }

}
