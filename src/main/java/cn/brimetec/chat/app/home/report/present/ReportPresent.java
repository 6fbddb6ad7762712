/*
 * Builds the two report requests, passing a fixed page size and leaving the other filters null.
 * Each call wraps the caller's callback with PresentCallbacks.page and the same failure text. It
 * then returns the ObserverCallback that HttpService gives back.
 */
package cn.brimetec.chat.app.home.report.present;

import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.home.bean.MorningEveningNewsBean;
import cn.brimetec.chat.app.home.bean.ReportListBean;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;
import cn.brimetec.chat.app.usercenter.present.PresentCallbacks;

/**
 * Report pages of the current tenant, 20 rows each.
 */
public class ReportPresent {
  /**
   * Twenty rows per page for both lists.
   */
  private static final int PAGE_SIZE = 20;

  /**
   * Returns a new instance each time; the class holds no state, so any instance does the same
   * work.
   */
  public static ReportPresent get() {
    return new ReportPresent();
  }

  /**
   * 研判报告, every type and time (the other filters are left out).
   */
  public ObserverCallback<ReportListBean> getReportList(int tenantId, int page, boolean isRefresh, RefreshLoadMoreStatusCallback<? super ReportListBean> callback) {
    return HttpService.getInstance().getReportLibList(page, PAGE_SIZE, tenantId, null, null, null, null,
        PresentCallbacks.page(isRefresh, callback, "查询失败!!"));
  }

  /**
   * 早晚报, every title.
   */
  public ObserverCallback<MorningEveningNewsBean> getNewsList(int tenantId, int page, boolean isRefresh, RefreshLoadMoreStatusCallback<? super MorningEveningNewsBean> callback) {
    return HttpService.getInstance().getMoningEveningNewsList(page, PAGE_SIZE, tenantId, null,
        PresentCallbacks.page(isRefresh, callback, "查询失败!!"));
  }
}
