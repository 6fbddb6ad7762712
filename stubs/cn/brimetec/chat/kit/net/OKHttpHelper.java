// Stand-in for the IM kit's OKHttpHelper (cn.brimetec.chat.kit.net; the kit cannot be had here).
// In the kit it is the OkHttp client of the IM app server and keeps that server's session cookies;
// here the app reaches the IM app server through its own AppService client, so the kit holds no
// cookies and clearCookies() (called on logout) has nothing to drop.
package cn.brimetec.chat.kit.net;

public class OKHttpHelper {
  public static void clearCookies() {
  }
}
