// Stand-in for AgentWeb's (com.just.agentweb, not served here) WebChromeClient: the app subclasses
// it and AgentWeb forwards its WebView's chrome events to it, so it is Android's own
// android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
