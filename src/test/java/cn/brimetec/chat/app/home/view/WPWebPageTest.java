/*
 * Checks the 网评 tab's tile and two buttons: each must open its web page with the login token and
 * user id in the query string. The report page must also get cookies carrying the user and the
 * SESSION value kept in AppData. Back must step through the WebView history before it closes
 * WebActivity. Page history is pushed into the shadow WebView by hand, since nothing loads under
 * Robolectric.
 */
package cn.brimetec.chat.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.CookieManager;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 网评 page: its tiles and its two buttons open their web pages, with the session. */
@RunWith(RobolectricTestRunner.class)
public class WPWebPageTest {
  @Test
  public void tilesAndButtonsOpenTheirPages() throws Exception {
    MainActivity main = HomePages.main(R.id.wangping);
    // The query the pages expect, built from the current login token and a fixed user id.
    String session = "token=" + AppData.get().getCurrentLoginBean().getData().getToken() + "&userId=1001";
    String base = "http://127.0.0.1:8089/mobile-h5/";

    HomePages.tapRow(main.getWindow().getDecorView(), "任务中心");
    assertEquals(base + "wp/task.html?" + session, shadowOf(HomePages.webView(HomePages.follow(main, WebActivity.class))).getLastLoadedUrl());
    main.findViewById(R.id.button_publishtask).performClick();
    // Only the Intent's URL extra is checked here, so this start is never followed into an
    // activity.
    assertEquals(base + "task.html?" + session, shadowOf(main).getNextStartedActivity().getStringExtra("intent_key_url"));

    main.findViewById(R.id.button_yqjb).performClick();
    WebActivity web = HomePages.follow(main, WebActivity.class);
    String url = base + "report.html?" + session;
    assertEquals(url, shadowOf(HomePages.webView(web)).getLastLoadedUrl());
    String cookies = CookieManager.getInstance().getCookie(url);
    // The cookie string must hold both the user's name as a JSON field and the SESSION value taken
    // from AppData's cookie map.
    assertTrue(cookies, cookies.contains("\"name\":\"张明\"") && cookies.contains("SESSION=" + AppData.get().getCookieMap().get("SESSION")));

    // Back steps through the page history first, then closes the page.
    shadowOf(HomePages.webView(web)).pushEntryToHistory(url);
    // Two history entries let the WebView go back once.
    shadowOf(HomePages.webView(web)).pushEntryToHistory(base + "wp/rank.html");
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    // The first back key is taken by the WebView: it goes back once, and the activity stays open.
    assertEquals(1, shadowOf(HomePages.webView(web)).getGoBackInvocations());
    assertFalse(web.isFinishing());
    // The second back key closes the page, as the next check shows.
    web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
    assertTrue(web.isFinishing());
  }
}
