/*
 * Write-only holder for name, phone and site id: setters fill it, and nothing here reads them
 * back.
 */
package cn.brimetec.chat.app.home.bean;

/**
 * Staff identity written as JSON into the web pages' "staff" cookie.
 */
public class StaffCookie {
  private String name;
  private String phone;
  private String siteId;

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }
}
