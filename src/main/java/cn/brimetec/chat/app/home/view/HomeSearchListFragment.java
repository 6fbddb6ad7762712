/*
 * Each tab of the search result pager keeps its own keyword, page number and rows, and searches
 * through YQPresent with SearchConditions built from the keyword, its source label, the page and
 * PAGE_SIZE. Refresh results replace the rows and load-more results append them, with mPage
 * counting the pages merged. When this tab searches a new keyword, it flags the sibling tabs in
 * the parent's pager so they search again when selected. The empty view's text stays hidden until
 * this tab has searched.
 */
package cn.brimetec.chat.app.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.home.adapter.SearchArticleListAdapter;
import cn.brimetec.chat.app.home.adapter.ViewPagerAdapter;
import cn.brimetec.chat.app.home.bean.Articles;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.bean.SearchConditions;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.utils.UrlHelper;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One result tab of the search screen: every source (tab "全部", given the whole source list) or a
 * single source. Results page 20 at a time; a row opens the article.
 */
public class HomeSearchListFragment extends BaseFragment implements RefreshLoadMoreStatusCallback<Articles> {
  /**
   * Sent as the page size on every request; for example, a load-more after mPage 2 asks for page 3
   * with size 20.
   */
  private static final int PAGE_SIZE = 20;
  /**
   * True while this tab has not searched the current keyword; the search screen then searches it
   * when the tab is selected.
   */
  boolean isFirstLoadData = true;
  /**
   * The source label this tab is limited to; null on the "全部" tab.
   */
  private String mSourceType;
  /**
   * Keyword of the last search started from this tab; it is compared with each new keyword to find
   * a change, and refresh and load-more reuse it.
   */
  private String mKeyword;
  /**
   * Last page merged into mData; a refresh result resets it to 1 and a load-more that brings rows
   * raises it.
   */
  private int mPage = 1;
  private final ArrayList<Articles.DataBean.RowsBean> mData = new ArrayList<>();
  private SearchArticleListAdapter mAdapter;
  private SmartRefreshLayout mRefreshLayout;
  private View mEmptyView;
  private YQPresent mPresent;

  public static HomeSearchListFragment newInstance(Bundle bundle) {
    HomeSearchListFragment fragment = new HomeSearchListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutID() {
    return R.layout.fragment_search_list;
  }

  @Override
  protected void getBundle(Bundle bundle) {
    super.getBundle(bundle);
    // A missing entry or an object of another type leaves mSourceType null, which makes this the
    // all-sources tab.
    Serializable data = bundle.getSerializable("intent_key_data");
    if (data instanceof MsgSource.DataBean) {
      mSourceType = ((MsgSource.DataBean) data).getLabel();
    }
  }

  @Override
  protected void initView(View root) {
    super.initView(root);
    mRefreshLayout = root.findViewById(R.id.refreshLayout);
    RecyclerView recycler = root.findViewById(R.id.recycler);
    setRefreshAndLoadMoreListener(mRefreshLayout);
    mAdapter = new SearchArticleListAdapter(R.layout.item_search_article);
    // Rows name their source only on the tab that mixes sources.
    mAdapter.setSourceVisible(mSourceType == null);
    // mKeyword is null when the fragment is first created, because search does nothing before the
    // adapter exists; after the view is rebuilt, these lines restore the highlight and the empty
    // text.
    mAdapter.setKeyWord(mKeyword);
    mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
    // Before any search, the empty_content view stays hidden, so a fresh tab shows a blank area
    // instead of the empty text.
    mEmptyView.findViewById(R.id.empty_content).setVisibility(mKeyword == null ? View.GONE : View.VISIBLE);
    mAdapter.setEmptyView(mEmptyView);
    mAdapter.setUseEmpty(true);
    mAdapter.setNewInstance(mData);
    RecyclerHelper.get().setDefaultLayoutParamer(mActivity, recycler);
    recycler.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      Articles.DataBean.RowsBean row = mData.get(position);
      // The highlight spans are removed so the detail page gets a plain title; a null title
      // becomes "".
      String title = row.getTitle() == null ? "" : row.getTitle().replace("<span class='hl'>", "").replace("</span>", "");
      // Type 0 is the detail page of a search result.
      ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, UrlHelper.setDetailsUrl(row.getId(), 0), title);
    });
    mPresent = YQPresent.get();
    setPresent(mPresent);
  }

  /**
   * The current page of the pager, once its view exists.
   */
  boolean isVisiblity() {
    // Relies on the pager setting the user-visible hint; the getView check keeps this false before
    // initView and after the view is destroyed.
    return getUserVisibleHint() && getView() != null;
  }

  /**
   * A refresh starts again at page 1; otherwise the next page is appended.
   */
  void search(String keyword, boolean isRefresh) {
    // Before initView (mAdapter null) the call is dropped without touching mKeyword or
    // isFirstLoadData, so the tab stays marked for its first search.
    if (TextUtils.isEmpty(keyword) || mAdapter == null) {
      return;
    }
    if (!keyword.equals(mKeyword)) {
      // Runs before mKeyword is updated, so only a real change of keyword flags the sibling tabs;
      // a repeat search or a load-more of the same keyword does not.
      markOtherTabsStale(keyword);
    }
    mKeyword = keyword;
    isFirstLoadData = false;
    mAdapter.setKeyWord(keyword);
    // Example: with mPage 2, a load-more asks for page 3; mPage becomes 3 only when loadMore
    // receives rows.
    int page = isRefresh ? 1 : mPage + 1;
    mPresent.search(new SearchConditions(keyword, mSourceType, page, PAGE_SIZE), isRefresh, this);
  }

  /**
   * The other tabs of the pager still show an older keyword, so they search again when selected.
   */
  private void markOtherTabsStale(String keyword) {
    Fragment parent = getParentFragment();
    // Without a parent fragment or its view, no sibling is flagged.
    if (parent == null || parent.getView() == null) {
      return;
    }
    // The pager is found by the id viewpager in the parent's view, and only a ViewPagerAdapter can
    // list the sibling fragments.
    ViewPager pager = parent.getView().findViewById(R.id.viewpager);
    if (pager == null || !(pager.getAdapter() instanceof ViewPagerAdapter)) {
      return;
    }
    for (Fragment fragment : ((ViewPagerAdapter) pager.getAdapter()).getFragments()) {
      // Tabs that already hold the new keyword are left alone, so they do not search it a second
      // time.
      if (fragment != this && fragment instanceof HomeSearchListFragment
          && !keyword.equals(((HomeSearchListFragment) fragment).mKeyword)) {
        ((HomeSearchListFragment) fragment).isFirstLoadData = true;
      }
    }
  }

  @Override
  protected void refreshListenner(SmartRefreshLayout layout) {
    super.refreshListenner(layout);
    // With no keyword yet, a pull only ends the refresh, because there is nothing to search.
    if (TextUtils.isEmpty(mKeyword)) {
      over();
    } else {
      search(mKeyword, true);
    }
  }

  @Override
  protected void loadMoreListener(SmartRefreshLayout layout) {
    super.loadMoreListener(layout);
    search(mKeyword, false);
  }

  @Override
  public void onSuccess(Articles articles) {
    List<Articles.DataBean.RowsBean> rows = articles.getData() == null ? null : articles.getData().getRows();
    // A refresh result resets the page count and replaces the rows, so a shorter reply leaves no
    // rows from the previous search behind.
    mPage = 1;
    mData.clear();
    if (rows != null) {
      mData.addAll(rows);
    }
    mAdapter.setList(mData);
    over();
    setLoadMoreEnable(mData);
    // From the first answered search on, the empty view shows its text.
    mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
  }

  @Override
  public void loadMore(Articles articles) {
    List<Articles.DataBean.RowsBean> rows = articles.getData() == null ? null : articles.getData().getRows();
    // An empty page leaves mPage unchanged, so a later load-more asks for the same page number
    // again.
    if (rows != null && rows.size() != 0) {
      mData.addAll(rows);
      mAdapter.setList(mData);
      mPage++;
    }
    over();
    setLoadMoreEnable(mData);
  }

  @Override
  public void onFail(String msg) {
    ToastUtils.showShort(mActivity, msg);
    over();
    setLoadMoreEnable(mData);
    // A failed search keeps the previous rows but still shows the empty text, just as a successful
    // one does.
    mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
  }

  @Override
  public void loadMoreFail(String msg) {
    ToastUtils.showShort(mActivity, msg);
    over();
    setLoadMoreEnable(mData);
  }

  @Override
  public void showDialog(String msg) {
    // The msg argument is ignored; the fixed text is always shown.
    showProgressDialog("正在搜索，请稍等");
  }

  @Override
  public void disMissDialog() {
    cancelProgressDialog();
  }
}
