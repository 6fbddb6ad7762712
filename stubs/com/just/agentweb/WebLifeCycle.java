// Stand-in for AgentWeb's (com.just.agentweb, not served here) WebLifeCycle: passes the host's
// pause/resume/destroy on to AgentWeb's WebView.
package com.just.agentweb;

public interface WebLifeCycle {
  void onPause();

  void onResume();

  void onDestroy();
}
