// Stand-in for AgentWeb's (com.just.agentweb, not served here) IAgentWebSettings: gives the
// WebSettings of AgentWeb's WebView.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
  WebSettings getWebSettings();
}
