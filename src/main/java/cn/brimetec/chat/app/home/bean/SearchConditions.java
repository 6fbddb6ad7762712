/*
 * Holds one search request; all four values are fixed at construction, and only the keyword can be
 * read back.
 */
package cn.brimetec.chat.app.home.bean;

/**
 * JSON body of search/query. sourceType is one source value, or null to search every source.
 */
public class SearchConditions {
  private String keyword;
  private String sourceType;
  private int pageNumber;
  /**
   * Primitive, so every request carries a page size; there is no default.
   */
  private int pageSize;

  public SearchConditions(String keyword, String sourceType, int pageNumber, int pageSize) {
    this.keyword = keyword;
    this.sourceType = sourceType;
    this.pageNumber = pageNumber;
    this.pageSize = pageSize;
  }

  public String getKeyword() {
    return keyword;
  }
}
