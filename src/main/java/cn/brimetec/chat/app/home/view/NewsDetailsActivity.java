/*
 * The three extras are read in getIntentData and then used twice: as the toolbar title and
 * visibility, and as the arguments of the WebFragment built in initView. A fragment already
 * present in the frame is reused, so the activity never stacks two of them. onKeyDown asks that
 * fragment about its history before the default back handling runs.
 */
package cn.brimetec.chat.app.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import cn.brimetec.chat.app.base.BaseActivity;

import com.mingtai.wp.R;

/**
 * An article or page opened from a list or a web page: intent_key_url in a WebFragment, under a
 * toolbar titled intent_key_title when intent_key_title_show is set.
 */
public class NewsDetailsActivity extends BaseActivity {
  private String mUrl;
  private String mTitle;
  private boolean mTitleShow;
  private WebFragment mWebFragment;

  @Override
  protected void getIntentData(Intent intent) {
    super.getIntentData(intent);
    mUrl = intent.getStringExtra("intent_key_url");
    mTitle = intent.getStringExtra("intent_key_title");
    // Defaults to false, so without this extra no toolbar is shown.
    mTitleShow = intent.getBooleanExtra("intent_key_title_show", false);
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_webview;
  }

  @Override
  protected String initTitle() {
    // A null title becomes "", so the toolbar never receives null.
    return mTitle == null ? "" : mTitle;
  }

  @Override
  protected boolean showToolBar() {
    return mTitleShow;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    FragmentManager fragmentManager = getSupportFragmentManager();
    // After the activity is recreated, the fragment manager restores the WebFragment, and this
    // lookup finds it; its arguments then still hold the URL and title it was first given.
    mWebFragment = (WebFragment) fragmentManager.findFragmentById(R.id.framelayout);
    if (mWebFragment == null) {
      Bundle bundle = new Bundle();
      bundle.putString("intent_key_url", mUrl);
      bundle.putString("intent_key_title", mTitle);
      mWebFragment = WebFragment.newInstance(bundle);
      fragmentManager.beginTransaction().add(R.id.framelayout, mWebFragment).commit();
    }
  }

  /**
   * Back steps through the page's own history first.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // When the page reports history, the key is consumed here and the activity stays open;
    // otherwise the default handling runs.
    if (keyCode == KeyEvent.KEYCODE_BACK && mWebFragment.canGoBack()) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
