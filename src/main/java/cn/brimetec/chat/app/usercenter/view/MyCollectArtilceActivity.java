/*
 * Hosts MyCollectFragment in the framelayout of a toolbar screen. The fragment gets a bundle whose
 * id is "0" and carries no type name.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cn.brimetec.chat.app.base.BaseActivity;

import com.mingtai.wp.R;

/**
 * 我的收藏: hosts MyCollectFragment listing every kind of favourite.
 */
public class MyCollectArtilceActivity extends BaseActivity {

  @Override
  protected int getLayout() {
    return R.layout.activity_fragment_toobar;
  }

  @Override
  protected String initTitle() {
    return "我的收藏";
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    FragmentManager fragmentManager = getSupportFragmentManager();
    // Checking first stops a recreated activity, for example after rotation, from adding a second
    // copy on top of the fragment the FragmentManager restored.
    if (fragmentManager.findFragmentById(R.id.framelayout) == null) {
      Bundle bundle = new Bundle();
      // No type name: the list holds every kind. Rows of an unknown kind open as type 0.
      bundle.putString("intent_key_id", "0");
      // commit() runs the add asynchronously, so the fragment is not yet attached when initView
      // returns.
      fragmentManager.beginTransaction().add(R.id.framelayout, MyCollectFragment.newInstance(bundle)).commit();
    }
  }
}
