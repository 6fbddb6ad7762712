package cn.brimetec.chat.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app:// links WebFragment handles itself; plain links stay in the page. */
@RunWith(RobolectricTestRunner.class)
public class WebSchemesTest {
  @Test
  public void appLinksOpenCloseAndLogIn() throws Exception {
    // The main screen is opened on the wangping tab, where the button clicked next lives.
    MainActivity main = HomePages.main(R.id.wangping);
    main.findViewById(R.id.button_yqjb).performClick();
    WebActivity web = HomePages.follow(main, WebActivity.class);
    WebView view = HomePages.webView(web);
    // The shadow hands back the client set on the WebView, so shouldOverrideUrlLoading can be
    // called with no real page loading.
    WebViewClient client = shadowOf(view).getWebViewClient();

    assertFalse(client.shouldOverrideUrlLoading(view, "http://127.0.0.1:8089/mobile-h5/wp/rank.html"));
    // A link that only names a return address stays in the page too.
    assertFalse(client.shouldOverrideUrlLoading(view, "http://127.0.0.1:8089/mobile-h5/wp/rank.html?returnUrl=home"));
    assertFalse(web.isFinishing());
    assertNull(shadowOf(web).getNextStartedActivity());

    String article = "http://127.0.0.1:8089/mobile-h5/detail.html?id=5&type=0";
    // Uri.encode keeps the article's own ? and & inside the url parameter; the later check that
    // the details screen loads exactly this string shows the handler decodes it back.
    assertTrue(client.shouldOverrideUrlLoading(view, "app://newPageWithoutTBar?url=" + Uri.encode(article)));
    NewsDetailsActivity details = HomePages.follow(web, NewsDetailsActivity.class);
    // A page opened without a title bar has a null title.
    assertNull(HomePages.title(details));
    assertEquals(article, shadowOf(HomePages.webView(details)).getLastLoadedUrl());

    WebView inner = HomePages.webView(details);
    // closePage goes to the inner WebView's client, so only the details screen finishes.
    assertTrue(shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "app://closePage"));
    assertTrue(details.isFinishing());

    // The page asks for a new login: the login screen opens and every screen closes.
    assertTrue(client.shouldOverrideUrlLoading(view, "app://appLogin?"));
    Intent login = shadowOf(web).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    // The false default makes a missing extra fail the check.
    assertTrue(login.getBooleanExtra("key_is_exit_login", false));
    assertTrue(web.isFinishing() && main.isFinishing());
  }
}
