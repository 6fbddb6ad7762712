// Stand-in for AgentWeb (com.just.agentweb, not served here): places a real android.webkit.WebView
// (the app's own, or a new one) in the given parent with a thin top progress bar, installs the
// app's WebViewClient, forwards chrome events (progress, title, console, permission prompts) to the
// app's WebChromeClient after asking its PermissionInterceptor, loads URLs, goes back in the page
// history and passes the host's lifecycle to the WebView. It also sets up CookieSyncManager, as
// AgentWeb does, so the host may sync cookies after building it. Like AgentWeb, the builder keeps one
// WebChromeClient: a later setWebChromeClient replaces an earlier one.
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AgentWeb {
  private final Activity activity;
  private final WebView webView;
  private final FrameLayout frame;
  private final ProgressBar indicator;
  private final WebChromeClient chromeClient;
  private final PermissionInterceptor permissionInterceptor;

  private AgentWeb(CommonBuilder builder) {
    activity = builder.activity;
    webView = builder.webView != null ? builder.webView : new WebView(activity);
    chromeClient = builder.webChromeClient;
    permissionInterceptor = builder.permissionInterceptor;

    // As AgentWeb does on start-up: CookieSyncManager.getInstance() fails until this has run.
    CookieSyncManager.createInstance(activity.getApplicationContext());
    WebSettings settings = webView.getSettings();
    // Only JavaScript is turned on here, whereas AgentWeb's default settings also enable DOM
    // storage and several other options.
    settings.setJavaScriptEnabled(true);
    webView.setWebViewClient(builder.webViewClient != null
        ? builder.webViewClient : new android.webkit.WebViewClient());
    webView.setWebChromeClient(new ChromeBridge());

    frame = new FrameLayout(activity);
    frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    if (builder.useIndicator) {
      indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
      indicator.setMax(100);
      int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
      frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          height, Gravity.TOP));
    } else {
      indicator = null;
    }
    if (builder.layoutParams != null) {
      builder.parent.addView(frame, builder.layoutParams);
    } else {
      builder.parent.addView(frame);
    }
  }

  public static AgentBuilder with(Activity activity) {
    return new AgentBuilder(activity);
  }

  public WebCreator getWebCreator() {
    return () -> webView;
  }

  public IAgentWebSettings getAgentWebSettings() {
    return webView::getSettings;
  }

  /** Goes one page back in the WebView's history; false when there is none. */
  public boolean back() {
    if (webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }

  public WebLifeCycle getWebLifeCycle() {
    return new WebLifeCycle() {
      @Override
      public void onPause() {
        // AgentWeb also calls pauseTimers here, which pauses JavaScript timers for every WebView
        // in the process; this stub pauses only this WebView.
        webView.onPause();
      }

      @Override
      public void onResume() {
        // AgentWeb follows this with resumeTimers; this stub does not.
        webView.onResume();
      }

      @Override
      public void onDestroy() {
        webView.stopLoading();
        ViewGroup parent = (ViewGroup) frame.getParent();
        if (parent != null) {
          parent.removeView(frame);
        }
        frame.removeView(webView);
        webView.destroy();
      }
    };
  }

  private AgentWeb go(String url) {
    webView.loadUrl(url);
    return this;
  }

  /** Chrome events: drives the indicator, asks the interceptor, then hands over to the app. */
  private class ChromeBridge extends android.webkit.WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      if (indicator != null) {
        indicator.setProgress(newProgress);
        indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
      }
      if (chromeClient != null) {
        chromeClient.onProgressChanged(view, newProgress);
      }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      if (chromeClient != null) {
        chromeClient.onReceivedTitle(view, title);
      }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      return chromeClient != null ? chromeClient.onConsoleMessage(consoleMessage)
          : super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
      String[] resources = request.getResources();
      String[] permissions = new String[resources.length];
      for (int i = 0; i < resources.length; i++) {
        permissions[i] = toPermission(resources[i]);
      }
      if (permissionInterceptor != null
          && permissionInterceptor.intercept(webView.getUrl(), permissions, "onPermissionRequest")) {
        request.deny();
        return;
      }
      // The page gets what the app itself already holds; the stand-in does not prompt.
      List<String> grant = new ArrayList<>();
      for (int i = 0; i < resources.length; i++) {
        if (ContextCompat.checkSelfPermission(activity, permissions[i])
            == PackageManager.PERMISSION_GRANTED) {
          grant.add(resources[i]);
        }
      }
      if (grant.isEmpty()) {
        request.deny();
      } else {
        request.grant(grant.toArray(new String[0]));
      }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
        GeolocationPermissions.Callback callback) {
      String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
      boolean refused = permissionInterceptor != null
          && permissionInterceptor.intercept(webView.getUrl(), permissions, "onGeolocationPermissionsShowPrompt");
      boolean held = ContextCompat.checkSelfPermission(activity, permissions[0])
          == PackageManager.PERMISSION_GRANTED;
      callback.invoke(origin, !refused && held, false);
    }

    private String toPermission(String resource) {
      if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
        return Manifest.permission.CAMERA;
      }
      if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
        return Manifest.permission.RECORD_AUDIO;
      }
      return resource;
    }
  }

  public static class AgentBuilder {
    private final Activity activity;

    AgentBuilder(Activity activity) {
      this.activity = activity;
    }

    public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
      return new IndicatorBuilder(activity, parent, layoutParams);
    }
  }

  public static class IndicatorBuilder {
    private final CommonBuilder common;

    IndicatorBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
      common = new CommonBuilder(activity, parent, layoutParams);
    }

    /** A thin progress bar across the top of the page while it loads. */
    public CommonBuilder useDefaultIndicator() {
      common.useIndicator = true;
      return common;
    }
  }

  public static class CommonBuilder {
    private final Activity activity;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private boolean useIndicator;
    private WebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private PermissionInterceptor permissionInterceptor;

    CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
      this.activity = activity;
      this.parent = parent;
      this.layoutParams = layoutParams;
    }

    public CommonBuilder setWebView(WebView webView) {
      this.webView = webView;
      return this;
    }

    public CommonBuilder setWebViewClient(WebViewClient client) {
      webViewClient = client;
      return this;
    }

    public CommonBuilder setWebChromeClient(WebChromeClient client) {
      webChromeClient = client;
      return this;
    }

    public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
      permissionInterceptor = interceptor;
      return this;
    }

    public PreAgentWeb createAgentWeb() {
      return new PreAgentWeb(new AgentWeb(this));
    }
  }

  /** The built AgentWeb before (get) or while (go) it loads its first URL. */
  public static class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
      this.agentWeb = agentWeb;
    }

    public AgentWeb get() {
      return agentWeb;
    }

    public AgentWeb go(String url) {
      return agentWeb.go(url);
    }
  }
}
