// Stand-in for the IM kit's ChatManagerHolder (cn.brimetec.chat.kit; the IM client SDK behind it
// cannot be had here): holds gChatManager, a ChatManager that opens no connection and only
// records the session the app gives it (which user is connected with which token).
package cn.brimetec.chat.kit;

public class ChatManagerHolder {
  public static ChatManager gChatManager = new ChatManager();

  public static class ChatManager {
    private String userId;
    private String token;
    private boolean connected;

    /** Records the IM session the app server issued; no network. */
    public synchronized void connect(String userId, String token) {
      this.userId = userId;
      this.token = token;
      connected = userId != null && token != null;
    }

    /** Ends the recorded session; clearSession also forgets the user and token. */
    public synchronized void disconnect(boolean disablePush, boolean clearSession) {
      connected = false;
      if (clearSession) {
        userId = null;
        token = null;
      }
    }

    public synchronized boolean isConnected() {
      return connected;
    }

    public synchronized String getUserId() {
      return userId;
    }

    /**
     * Confirms a login of the PC client (identified by its token) for this session. Without the
     * IM server there is no PC session to open: true only records that a session was there to
     * confirm it; false when no IM session is connected.
     */
    public synchronized boolean confirmPCLogin(String pcToken) {
      return connected;
    }

    /** Refuses a PC login; with no PC session opened, there is nothing to undo. */
    public synchronized void cancelPCLogin(String pcToken) {
    }
  }
}
