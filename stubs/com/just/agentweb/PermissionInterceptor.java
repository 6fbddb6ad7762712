// Stand-in for AgentWeb's (com.just.agentweb, not served here) PermissionInterceptor: asked before
// a page gets a device permission (camera, microphone, location); returning true refuses it.
package com.just.agentweb;

public interface PermissionInterceptor {
  boolean intercept(String url, String[] permissions, String action);
}
