// Stand-in for AgentWeb's (com.just.agentweb, not served here) WebCreator: gives the WebView
// AgentWeb placed in its parent.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
  WebView getWebView();
}
