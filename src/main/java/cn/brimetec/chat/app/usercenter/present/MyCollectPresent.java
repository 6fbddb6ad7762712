/*
 * A lazily created single instance that forwards favourites requests to HttpService and wraps the
 * screen's callback with PresentCallbacks. The list request goes through the paged adapter, which
 * shows a dialog and reports by isRefresh. Cancelling goes through the status adapter, which shows
 * a dialog and reports success or failure.
 */
package cn.brimetec.chat.app.usercenter.present;

import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;
import cn.brimetec.chat.app.usercenter.bean.MyCollectBean;

/**
 * Singleton for the favourites list. Pages hold 20 rows, the size setLoadMoreEnable expects.
 */
public class MyCollectPresent {
  private static MyCollectPresent sInstance;

  public static MyCollectPresent getInstance() {
    // Not synchronized, so calls from two threads at once could each create an instance.
    if (sInstance == null) {
      sInstance = new MyCollectPresent();
    }
    return sInstance;
  }

  private MyCollectPresent() {
  }

  /**
   * A null typeName lists every kind of favourite.
   */
  public ObserverCallback<MyCollectBean> getMyCollect(int page, String typeName, boolean isRefresh, RefreshLoadMoreStatusCallback<MyCollectBean> callback) {
    // page is passed through unchanged with a size of 20, and typeName filters by kind.
    return HttpService.getInstance().getMyCollect(page, 20, typeName, PresentCallbacks.page(isRefresh, callback, "查询失败!!"));
  }

  public ObserverCallback<BaseBean> cancelCollect(int id, ShowStatusCallBack<BaseBean> callback) {
    // id is the favourite's own id from MyCollectBean.RowsBean.getId, not the article's reportId.
    return HttpService.getInstance().cancelCollect(id, PresentCallbacks.status(callback, "取消收藏失败！！"));
  }
}
