/*
 * Opens the first article of the theme list and follows it into the details screen. The started
 * intent carries the article URL. The test checks that the WebView loaded exactly that URL and
 * that fetching it returns the page for the article's title.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.AppTestSupport;
import cn.brimetec.chat.app.home.view.NewsDetailsActivity;

import com.mingtai.wp.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening an article of the theme list (J13). */
@RunWith(RobolectricTestRunner.class)
public class OpenArticleTest {
  @Before
  public void setUp() throws Exception {
    AppTestSupport.restartServer();
  }

  @Test
  public void aRowOpensItsArticlePage() throws Exception {
    ThematicMonitorActivity activity = ThemeScreens.subscribeAll();
    RecyclerView list = ThemeScreens.loaded(activity, 0).findViewById(R.id.recycler);
    list.getChildAt(0).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    NewsDetailsActivity details = ThemeScreens.start(intent);
    String url = intent.getStringExtra("intent_key_url");
    // Only the prefix with id and type is fixed; anything after it may vary.
    assertTrue(url, url.startsWith("http://127.0.0.1:8089/mobile-h5/detail.html?id=20&type=1"));
    // The WebView may not be in the window right after start, so the test waits until web() finds
    // it.
    AppTestSupport.waitFor(() -> web(details.getWindow().getDecorView()) != null);
    assertEquals(url, shadowOf(web(details.getWindow().getDecorView())).getLastLoadedUrl());
    // Fetches the URL straight from the test server to check the page body apart from the WebView.
    try (InputStream in = new URL(url).openStream()) {
      String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(page, page.contains("<h3>暴雨致部分路段积水 交通受阻</h3>"));
    }
  }

  private static WebView web(View view) {
    if (view instanceof WebView) {
      return (WebView) view;
    }
    // The instanceof check is part of the loop condition, so a leaf view skips the loop and
    // returns null.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      WebView found = web(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
