// Stand-in for the Umeng share SDK's (com.umeng.socialize, not served here) SHARE_MEDIA: the share
// targets the app offers. The stand-in has no platform SDKs; every target hands the link to
// Android's share chooser (see ShareAction).
package com.umeng.socialize.bean;

/**
 * Umeng's enum lists many more platforms; only these six exist here.
 */
public enum SHARE_MEDIA {
  SINA("sina", "新浪微博"),
  QQ("qq", "QQ"),
  WEIXIN("wxsession", "微信"),
  SMS("sms", "短信"),
  QZONE("qzone", "QQ空间"),
  WEIXIN_CIRCLE("wxtimeline", "微信朋友圈");

  private final String name;
  private final String label;

  SHARE_MEDIA(String name, String label) {
    this.name = name;
    this.label = label;
  }

  public String getName() {
    return name;
  }

  /** The name shown on the share board. */
  public String getLabel() {
    return label;
  }
}
