// Stand-in for AgentWeb's (com.just.agentweb, not served here) WebViewClient: the app subclasses
// it and AgentWeb installs it on its WebView, so it is Android's own android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
