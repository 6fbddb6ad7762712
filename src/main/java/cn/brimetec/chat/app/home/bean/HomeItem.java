/*
 * Carries the display data of one tile or menu row: name, link, icon and colour names, extra text,
 * position and id.
 */
package cn.brimetec.chat.app.home.bean;

/**
 * One home tile or user-centre menu row, filled from a string-array entry.
 */
public class HomeItem {
  private String name;
  private String link;
  private String icon;
  /**
   * Kept as text; turning it into a colour is left to the adapter, so a malformed value is not
   * caught here.
   */
  private String color;
  private String content;
  /**
   * Write-only here, as is id: no getter reads either back.
   */
  private int index;
  private String id;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  /**
   * A drawable name, resolved with getIdentifier by the adapters.
   */
  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  /**
   * "#RRGGBB", the tile's background colour.
   */
  public String getColor() {
    return color;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setId(String id) {
    this.id = id;
  }
}
