/*
 * Hosts a single WebFragment that shows the URL passed in the starting Intent, with an optional
 * toolbar title. getIntentData reads the URL and title extras, which showToolBar and initTitle
 * then use. initView either reuses a fragment already attached to the container or creates one
 * carrying the URL. The back key first asks the fragment to step back through web history and
 * finishes the activity only when it cannot.
 */
package cn.brimetec.chat.app.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import cn.brimetec.chat.app.base.BaseActivity;

import com.mingtai.wp.R;

public class WebActivity extends BaseActivity {

    /**
     * Read from the "intent_key_url" extra and handed to the fragment in its argument Bundle.
     */
    private String mUrl;
    private WebFragment mWebFragment;
    /**
     * A null or empty title hides the toolbar.
     */
    private String mTitle;
    private long mExitTime;

    @Override
    protected boolean showToolBar() {
        return !TextUtils.isEmpty(mTitle);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected String initTitle() {
        return mTitle;
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mUrl = intent.getStringExtra("intent_key_url");
        mTitle = intent.getStringExtra("intent_key_title");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the fragment into
        // this container, so looking it up first avoids adding a second copy.
        mWebFragment = (WebFragment) fragmentManager.findFragmentById(R.id.framelayout);
        if (null == mWebFragment) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_key_url", mUrl);
            mWebFragment = WebFragment.newInstance(bundle);
            fragmentManager.beginTransaction().add(R.id.framelayout, mWebFragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // canGoBack delegates to AgentWeb's back(), so true means one history step was already
            // taken and the key is consumed; when false the activity finishes and the key still
            // reaches super.
            if (!mWebFragment.canGoBack()) {
                finish();
            } else {

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // count is static, so this reset applies to every WebFragment instance.
        WebFragment.count = 0;
    }
}
