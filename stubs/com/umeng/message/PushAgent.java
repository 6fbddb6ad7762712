// Stand-in for the Umeng push SDK's (com.umeng.message, not served here) PushAgent. There is no
// push service in this build: the agent connects nowhere, receives nothing and does nothing
// harmful.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
  private static PushAgent instance;

  private PushAgent() {
  }

  /**
   * Unlike Umeng's PushAgent, this stub ignores the context and initialises nothing.
   */
  public static synchronized PushAgent getInstance(Context context) {
    if (instance == null) {
      instance = new PushAgent();
    }
    return instance;
  }

  /** Umeng counts app starts here; with no push service there is nothing to count. */
  public void onAppStart() {
  }
}
