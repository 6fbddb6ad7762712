/*
 * Walks from MainActivity's 舆情 page into ReportActivity, switches to the news tab and opens a 舆情早报
 * row in NewsDetailsActivity, using HomePages helpers. It checks the screen titles and the URL the
 * detail WebView was asked to load.
 */
package cn.brimetec.chat.app.home.report.view;

import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.brimetec.chat.app.home.view.HomePages;
import cn.brimetec.chat.app.home.view.NewsDetailsActivity;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 报告 tile: the tenant's reports and, on the second tab, its morning/evening news; a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
  @Test
  public void reportsAndNewsOpenTheirPages() throws Exception {
    MainActivity main = HomePages.main(R.id.yuqing);
    HomePages.tapRow(main.getWindow().getDecorView(), "报告");
    ReportActivity reports = HomePages.follow(main, ReportActivity.class);
    View root = reports.getWindow().getDecorView();
    // The report list loads asynchronously, so the test waits for a known title rather than
    // asserting at once.
    waitFor(() -> visibleTexts(root).contains("明泰市网络舆情日报（第128期）"));
    assertEquals("报告", HomePages.title(reports));

    reports.findViewById(R.id.text_tab_news).performClick();
    waitFor(() -> visibleTexts(root).contains("舆情晚报"));
    // After the tab switch the report row is no longer visible, so the tabs replace each other
    // rather than stacking.
    assertFalse(visibleTexts(root).contains("明泰市网络舆情日报（第128期）"));
    HomePages.tapRow(root, "舆情早报");
    NewsDetailsActivity page = HomePages.follow(reports, NewsDetailsActivity.class);
    assertEquals("舆情早报", HomePages.title(page));
    // The shadow records the last URL given to the WebView, here the view page for report id 1.
    assertEquals("http://127.0.0.1:8089/report/html/view?id=1", shadowOf(HomePages.webView(page)).getLastLoadedUrl());
  }
}
