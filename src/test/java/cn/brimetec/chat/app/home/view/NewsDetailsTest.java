/*
 * Opens the 舆情举报 web page from the 网评 tab and feeds its clients a title and an app link by hand.
 * NewsDetailsActivity must then open with that title and load the encoded article URL. The WebView
 * loads nothing under Robolectric, so the test calls the clients' callbacks itself.
 */
package cn.brimetec.chat.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's app://newPageWithTBar link opens the article in NewsDetailsActivity under the page's title. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest {
  @Test
  public void pageLinkOpensTheArticle() throws Exception {
    MainActivity main = HomePages.main(R.id.wangping);
    main.findViewById(R.id.button_yqjb).performClick();
    WebActivity web = HomePages.follow(main, WebActivity.class);
    WebView view = HomePages.webView(web);
    // Calls the chrome client's title callback directly, since no page load will report a title
    // under Robolectric.
    shadowOf(view).getWebChromeClient().onReceivedTitle(view, "舆情举报");
    String article = "http://127.0.0.1:8089/mobile-h5/detail.html?id=3&type=0";
    // The article URL travels URL-encoded in the url parameter; true means the app handled the
    // link instead of the WebView loading it.
    assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
        "app://newPageWithTBar?url=" + Uri.encode(article)));

    NewsDetailsActivity details = HomePages.follow(web, NewsDetailsActivity.class);
    assertEquals("舆情举报", HomePages.title(details));
    assertEquals(article, shadowOf(HomePages.webView(details)).getLastLoadedUrl());
    // Opening the article must not close the web page it came from.
    assertTrue(!web.isFinishing());
  }
}
