/*
 * Shows one hot list tab. The title read from the arguments decides, in initNet, both which
 * adapter is attached and which YQPresent request fills it, and both requests ask for SIZE
 * entries. The adapter is created in initNet rather than initView, so the recycler has none until
 * initNet has run. A tapped entry's title goes up through the parent HomeSearchHotFragment's
 * mListener, which starts the search.
 */
package cn.brimetec.chat.app.home.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.home.adapter.HotArticleListAdapter;
import cn.brimetec.chat.app.home.adapter.WeiboHotArticleListAdapter;
import cn.brimetec.chat.app.home.bean.Articles;
import cn.brimetec.chat.app.home.bean.WeiBoHot;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

/**
 * One hot-list tab of the search screen, named by intent_key_title: the Weibo hot topics for a
 * title containing "微博", the Baidu hot searches otherwise. Tapping an entry searches it.
 */
public class HotListFragment extends BaseFragment {
  /**
   * Number of entries asked for by either hot list request.
   */
  private static final int SIZE = 20;
  private String mTitle;
  private RecyclerView mRecycler;
  private YQPresent mPresent;

  public static HotListFragment newInstance(Bundle bundle) {
    HotListFragment fragment = new HotListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutID() {
    return R.layout.fragment_hot_list;
  }

  @Override
  protected void getBundle(Bundle bundle) {
    super.getBundle(bundle);
    mTitle = bundle.getString("intent_key_title");
  }

  @Override
  protected void initView(View root) {
    super.initView(root);
    mRecycler = root.findViewById(R.id.recycler);
    RecyclerHelper.get().setDefaultLayoutParamer(mActivity, mRecycler);
    mPresent = YQPresent.get();
    setPresent(mPresent);
  }

  @Override
  protected void initNet() {
    super.initNet();
    // A substring test, so any title containing 微博 takes this branch; a null title takes the other
    // one.
    if (mTitle != null && mTitle.contains("微博")) {
      WeiboHotArticleListAdapter adapter = new WeiboHotArticleListAdapter(R.layout.item_hot_list);
      // The entry is read from the adapter's current data at the tapped position, so it always
      // matches the list most recently set.
      adapter.setOnItemClickListener((a, view, position) -> search(adapter.getData().get(position).getTitle()));
      mRecycler.setAdapter(adapter);
      mPresent.getWeiboHot(SIZE, new RequestCallback<WeiBoHot>() {
        @Override
        public void onSuccess(WeiBoHot hot) {
          // hot.getData() is passed to setList unchanged and replaces the list.
          adapter.setList(hot.getData());
        }

        @Override
        public void onFail(String msg) {
          // On failure only a toast is shown, and the list stays as it was.
          ToastUtils.showShort(mActivity, msg);
        }
      });
    } else {
      HotArticleListAdapter adapter = new HotArticleListAdapter(R.layout.item_hot_list);
      adapter.setOnItemClickListener((a, view, position) -> search(adapter.getData().get(position).getTitle()));
      mRecycler.setAdapter(adapter);
      mPresent.getBaiduHot(SIZE, new RequestCallback<Articles>() {
        @Override
        public void onSuccess(Articles articles) {
          // A reply without data hands null to setList instead of failing on getRows.
          adapter.setList(articles.getData() == null ? null : articles.getData().getRows());
        }

        @Override
        public void onFail(String msg) {
          ToastUtils.showShort(mActivity, msg);
        }
      });
    }
  }

  /**
   * Hands the entry to the search screen through the hot fragment's listener.
   */
  private void search(String keyword) {
    Fragment parent = getParentFragment();
    // When the parent is not a HomeSearchHotFragment, or it has no listener, a tap does nothing.
    if (parent instanceof HomeSearchHotFragment && ((HomeSearchHotFragment) parent).mListener != null) {
      ((HomeSearchHotFragment) parent).mListener.clickSearch(keyword);
    }
  }
}
