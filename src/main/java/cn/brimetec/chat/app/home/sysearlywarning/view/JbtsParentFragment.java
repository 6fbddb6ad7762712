/*
 * Shows the notice list as one shared ArrayList that is handed to the adapter, replaced by a
 * refresh result and extended by a load-more result. Every request goes through query, which
 * reuses a single FilterConditions object, sets the tenant and the page number on it, and passes
 * this fragment to SysEarlyWarningPresent as the callback. The presenter then calls onSuccess for
 * page 1 or loadMore for a later page, and each success or failure path ends with over. pageNum
 * records how many pages have been merged so far.
 */
package cn.brimetec.chat.app.home.sysearlywarning.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.sysearlywarning.adapter.JbtsArticleAdapter;
import cn.brimetec.chat.app.home.sysearlywarning.bean.JbtsPageData;
import cn.brimetec.chat.app.home.sysearlywarning.present.SysEarlyWarningPresent;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The institution/department notice list (机构/部门事件通告, reedit/page.do) with pull-to-refresh,
 * load-more and a keyword search on titles. Tapping a row opens its detail page.
 */
public class JbtsParentFragment extends BaseFragment implements RefreshLoadMoreStatusCallback<JbtsPageData> {
  private SysEarlyWarningPresent mPresent;
  private JbtsArticleAdapter mAdapter;
  private SmartRefreshLayout mRefreshLayout;
  /**
   * The same object is reused for every request, so a keyword set by search stays in force for
   * later refreshes and load-mores until search is called again.
   */
  private final FilterConditions mFilterConditions = new FilterConditions();
  private final ArrayList<JbtsPageData.DataBean.RowsBean> mData = new ArrayList<>();
  /**
   * Last page merged into mData; it is reset to 1 by every refresh result and raised only when a
   * load-more brings rows.
   */
  private int pageNum = 1;

  @Override
  public int getLayoutID() {
    return R.layout.layout_jbts_list;
  }

  @Override
  protected void initView(View root) {
    super.initView(root);
    setPresent(mPresent = new SysEarlyWarningPresent());
    mRefreshLayout = root.findViewById(R.id.refreshLayout);
    RecyclerView recycler = root.findViewById(R.id.recycler);
    RecyclerHelper.get().setDefaultLayoutParamer(mActivity, recycler, true);
    mAdapter = new JbtsArticleAdapter(R.layout.item_jbts_list);
    // The adapter is given mData itself, and every later change of mData is followed by
    // setList(mData).
    mAdapter.setNewInstance(mData);
    recycler.setAdapter(mAdapter);
    // Load-more stays off until a result arrives and setLoadMoreEnable is called with the rows
    // held.
    mRefreshLayout.setEnableLoadMore(false);
    setRefreshAndLoadMoreListener(mRefreshLayout);
  }

  @Override
  protected void initNet() {
    super.initNet();
    query(true);
  }

  @Override
  protected void refreshListenner(SmartRefreshLayout refreshLayout) {
    super.refreshListenner(refreshLayout);
    query(true);
  }

  @Override
  protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
    super.loadMoreListener(refreshLayout);
    query(false);
  }

  /**
   * Shows the notices whose title holds the keyword.
   */
  public void search(String keyword) {
    mFilterConditions.setTitle(keyword);
    query(true);
  }

  private void query(boolean isRefresh) {
    mFilterConditions.setTenantId(mDATA.getUser().getSiteId());
    // Example: after two load-mores that brought rows, pageNum is 3, so the next load-more asks
    // for page 4; a refresh always asks for page 1.
    mFilterConditions.setPageNumber(isRefresh ? 1 : pageNum + 1);
    mPresent.getJbtsPageList(mFilterConditions, isRefresh, this);
  }

  @Override
  public void onSuccess(JbtsPageData page) {
    List<JbtsPageData.DataBean.RowsBean> rows = page.getData().getRows();
    pageNum = 1;
    // A refresh replaces the rows rather than appending them, so an empty or null reply clears the
    // list.
    mData.clear();
    if (rows != null) {
      mData.addAll(rows);
    }
    mAdapter.setList(mData);
    over();
    setLoadMoreEnable(mData);
  }

  @Override
  public void loadMore(JbtsPageData page) {
    List<JbtsPageData.DataBean.RowsBean> rows = page.getData().getRows();
    // An empty page leaves pageNum unchanged, so the next load-more asks for the same page number
    // again.
    if (rows != null && rows.size() != 0) {
      mData.addAll(rows);
      mAdapter.setList(mData);
      pageNum++;
    }
    over();
    setLoadMoreEnable(mData);
  }

  @Override
  public void onFail(String msg) {
    // On failure the list keeps its previous rows; over still runs, so the refresh ends as on
    // success.
    ToastUtils.showShort(mActivity, msg);
    over();
  }

  @Override
  public void loadMoreFail(String msg) {
    ToastUtils.showShort(mActivity, msg);
    over();
  }

  @Override
  public void showDialog(String msg) {
  }

  @Override
  public void disMissDialog() {
  }
}
