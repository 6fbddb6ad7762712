/*
 * Subclasses send the requests, and the answers come back through this class's callback methods.
 * onSuccess replaces the list, while loadMore appends and moves mPage forward only when a page has
 * rows. The empty view stays hidden until the first answer, success or failure, arrives. Tapping a
 * row with a link opens it in the news-detail screen, with relative links prefixed by the base
 * URL.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.constant.UrlConstants;
import cn.brimetec.chat.app.usercenter.adapter.MessageListAdapter;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list screen with pull-to-refresh and load-more (pages start at 1, 20 rows each). Each
 * subclass requests its pages and turns a response into rows {title, content, time, link}; a
 * row with a link opens that page.
 */
public abstract class MessageListActivity<T extends BaseBean> extends BaseActivity implements RefreshLoadMoreStatusCallback<T> {
  protected SmartRefreshLayout mRefreshLayout;
  private MessageListAdapter mAdapter;
  /**
   * The single list the adapter shows. Both answer paths change it and then hand it back through
   * setList.
   */
  private final ArrayList<String[]> mData = new ArrayList<>();
  private View mEmptyView;
  /**
   * The last page shown. Any refresh resets it to 1.
   */
  private int mPage = 1;

  /**
   * Requests one page; the answer comes back through this screen's callback methods.
   */
  protected abstract void request(int page, boolean isRefresh);

  /**
   * The rows of one page, each {title, content, time, link}; null or empty for none.
   */
  protected abstract List<String[]> rows(T bean);

  @Override
  protected int getLayout() {
    return R.layout.activity_message_list;
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    mRefreshLayout = findViewById(R.id.refreshLayout);
    RecyclerView recycler = findViewById(R.id.recycler);
    setRefreshAndLoadMoreListener(mRefreshLayout);
    mAdapter = new MessageListAdapter();
    mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
    // Hidden until the first answer, so it does not flash while loading.
    mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
    mAdapter.setEmptyView(mEmptyView);
    mAdapter.setUseEmpty(true);
    mAdapter.setNewInstance(mData);
    RecyclerHelper.get().setDefaultLayoutParamer(this, recycler);
    recycler.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      // The position indexes mData directly, because the adapter was given this same list.
      String[] row = mData.get(position);
      String link = row[3];
      if (!TextUtils.isEmpty(link)) {
        // Example: "/news/1" becomes the base URL plus "/news/1". A link starting with "https" is
        // left as it is, since it also starts with "http".
        if (!link.startsWith("http")) {
          link = UrlConstants.getBaseUrl() + link;
        }
        ActivityUtils.routeNewsDetailsActivityWithTitle(this, link, row[0]);
      }
    });
  }

  @Override
  protected void initNet() {
    super.initNet();
    // The first load and a pull-to-refresh both reset to page 1 and take the refresh path.
    mPage = 1;
    request(mPage, true);
  }

  @Override
  protected void refreshListenner(SmartRefreshLayout refreshLayout) {
    super.refreshListenner(refreshLayout);
    mPage = 1;
    request(mPage, true);
  }

  @Override
  protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
    super.loadMoreListener(refreshLayout);
    // mPage moves on only once the next page has rows.
    request(mPage + 1, false);
  }

  @Override
  public void onSuccess(T bean) {
    List<String[]> rows = rows(bean);
    // A refresh replaces everything, so after loading pages 1 to 3 a refresh shows only page 1
    // again.
    mData.clear();
    if (rows != null) {
      mData.addAll(rows);
    }
    mAdapter.setList(mData);
    over();
    // Receives the whole list after each answer, whatever the outcome.
    setLoadMoreEnable(mData);
    mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
  }

  @Override
  public void loadMore(T bean) {
    List<String[]> rows = rows(bean);
    // Example: with mPage 2, an empty page 3 leaves mPage at 2, so the next load-more asks for
    // page 3 again.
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
    ToastUtils.showShort(this, msg);
    over();
    setLoadMoreEnable(mData);
    mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
  }

  @Override
  public void loadMoreFail(String msg) {
    ToastUtils.showShort(this, msg);
    over();
    setLoadMoreEnable(mData);
  }

  /**
   * The refresh header shows the loading state, so no progress dialog is opened.
   */
  @Override
  public void showDialog(String msg) {
  }

  /**
   * Left empty on purpose, like showDialog.
   */
  @Override
  public void disMissDialog() {
  }
}
