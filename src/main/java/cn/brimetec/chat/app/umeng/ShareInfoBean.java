/*
 * Plain holder with public fields; toString prints all four fields, and a null field appears as
 * the word null.
 */
package cn.brimetec.chat.app.umeng;

/**
 * A web page to share: its address, title, description and thumbnail image URL.
 */
public class ShareInfoBean {
  public String url;
  public String articleTitle;
  public String articleDesc;
  public String imageUrl;

  @Override
  public String toString() {
    return "ShareInfoBean{url='" + url + "', articleTitle='" + articleTitle
        + "', articleDesc='" + articleDesc + "', imageUrl='" + imageUrl + "'}";
  }
}
