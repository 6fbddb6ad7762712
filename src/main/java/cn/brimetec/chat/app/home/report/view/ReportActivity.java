/*
 * Shows either the analysis reports or the morning/evening news in one inherited list. mShowNews
 * picks which request request issues and which reply type rows accepts. Switching tabs flips it,
 * updates the selected tab and reloads through initNet. rows turns each reply into four strings
 * per row: title, type, time and page address.
 */
package cn.brimetec.chat.app.home.report.view;

import android.os.Bundle;
import android.widget.TextView;

import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.home.bean.MorningEveningNewsBean;
import cn.brimetec.chat.app.home.bean.ReportListBean;
import cn.brimetec.chat.app.home.report.present.ReportPresent;
import cn.brimetec.chat.app.usercenter.view.MessageListActivity;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告: the tenant's analysis reports, or its morning/evening news after switching the tab. A row
 * opens its page.
 */
public class ReportActivity extends MessageListActivity<BaseBean> {
  /**
   * Starts false, so the report tab is shown first, matching mTabReport being selected in
   * initView.
   */
  private boolean mShowNews;
  private TextView mTabReport;
  private TextView mTabNews;

  @Override
  protected int getLayout() {
    return R.layout.activity_report;
  }

  @Override
  protected String initTitle() {
    return "报告";
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    mTabReport = findViewById(R.id.text_tab_report);
    mTabNews = findViewById(R.id.text_tab_news);
    mTabReport.setSelected(true);
    mTabReport.setOnClickListener(v -> switchTab(false));
    mTabNews.setOnClickListener(v -> switchTab(true));
  }

  private void switchTab(boolean news) {
    // Tapping the tab already shown does nothing, so no extra reload is started.
    if (mShowNews == news) {
      return;
    }
    mShowNews = news;
    mTabReport.setSelected(!news);
    mTabNews.setSelected(news);
    initNet();
  }

  @Override
  protected void request(int page, boolean isRefresh) {
    // Both lists are scoped by the user's site id, which is passed as the tenant id.
    int tenantId = mDATA.getUser().getSiteId();
    if (mShowNews) {
      ReportPresent.get().getNewsList(tenantId, page, isRefresh, this);
    } else {
      ReportPresent.get().getReportList(tenantId, page, isRefresh, this);
    }
  }

  @Override
  protected List<String[]> rows(BaseBean bean) {
    List<String[]> rows = new ArrayList<>();
    // An answer for the tab that was left before it arrived gives no rows.
    if (bean instanceof ReportListBean && !mShowNews) {
      ReportListBean.DataBean data = ((ReportListBean) bean).getData();
      if (data == null || data.getRows() == null) {
        return null;
      }
      for (ReportListBean.DataBean.RowsBean row : data.getRows()) {
        rows.add(new String[]{row.getName(), row.getReportType(), row.getCreateTime(), row.getUrl()});
      }
    } else if (bean instanceof MorningEveningNewsBean && mShowNews) {
      MorningEveningNewsBean.DataBean data = ((MorningEveningNewsBean) bean).getData();
      if (data == null || data.getRows() == null) {
        return null;
      }
      for (MorningEveningNewsBean.DataBean.RowsBean row : data.getRows()) {
        // The type slot stays null because news rows have no report type.
        rows.add(new String[]{row.getTitle(), null, row.getCreateTime(), row.getUrl()});
      }
    } else {
      return null;
    }
    return rows;
  }
}
