package cn.brimetec.chat.app.webview;

import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the back key out of redirect traps. A page that sends the WebView on to another URL before
 * it has finished loading is remembered as a redirect page. When going back lands on such a page,
 * it would only redirect forward again, so the WebView goes back one more step; when there is no
 * page before it, onExit runs (the screen closes).
 * The WebViewClient reports each navigation (shouldOverrideUrlLoading) and each finished page
 * (onPageFinished).
 */
public class WebViewGoBackSupport {

  private final WebView mWebView;
  private final Runnable mOnExit;
  private final Set<String> mRedirectPages = new HashSet<>();
  private boolean mPageFinished;
  private int mLastIndex = -1;

  public WebViewGoBackSupport(WebView webView, Runnable onExit) {
    mWebView = webView;
    mOnExit = onExit;
  }

  /**
   * A navigation away from the current page; before that page finished, it was a redirect. Only
   * web (http/https) URLs count: app:// links are handled by the screen and load nothing.
   */
  public void shouldOverrideUrlLoading(String url) {
    if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
      return;
    }
    String current = mWebView.getUrl();
    if (!mPageFinished && current != null && !current.equals(url)) {
      mRedirectPages.add(current);
    }
    mPageFinished = false;
  }

  public void onPageFinished(String url) {
    mPageFinished = true;
    WebBackForwardList history = mWebView.copyBackForwardList();
    int index = history == null ? -1 : history.getCurrentIndex();
    boolean wentBack = mLastIndex >= 0 && index >= 0 && index < mLastIndex;
    mLastIndex = index;
    if (wentBack && url != null && mRedirectPages.contains(url)) {
      if (mWebView.canGoBack()) {
        mWebView.goBack();
      } else if (mOnExit != null) {
        mOnExit.run();
      }
    }
  }
}
