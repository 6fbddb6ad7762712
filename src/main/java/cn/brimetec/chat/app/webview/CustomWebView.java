package cn.brimetec.chat.app.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView of the web pages. It tells its OpenScrollBoundaryDecider whether the page is
 * scrolled to its top (so a surrounding pull-to-refresh may start) and, on a long press on an
 * image, the image's URL.
 */
public class CustomWebView extends WebView {

  private final OpenScrollBoundaryDecider mDecider;

  public interface OpenScrollBoundaryDecider {
    void setOnLongClickReturnImageUrl(String image_url);

    void setScrollBoundaryDeciderOpen(boolean b);
  }

  public CustomWebView(Context context, OpenScrollBoundaryDecider decider) {
    super(context);
    mDecider = decider;
    setOnLongClickListener(v -> {
      HitTestResult result = getHitTestResult();
      int type = result == null ? HitTestResult.UNKNOWN_TYPE : result.getType();
      if (mDecider != null && (type == HitTestResult.IMAGE_TYPE
          || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
        mDecider.setOnLongClickReturnImageUrl(result.getExtra());
        return true;
      }
      return false;
    });
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (mDecider != null) {
      mDecider.setScrollBoundaryDeciderOpen(t == 0);
    }
  }
}
