/*
 * Holds the keyword, excluded words, day count and start/end times of a stored topic search, plus
 * three optional numbers that have setters only.
 */
package cn.brimetec.chat.app.home.analyse.bean;

/**
 * The search conditions of a topic, stored as JSON in TopicList RowsDTO.search: keywords, excluded
 * words, the period in days (tempDays) and the time window it gives. position, queryType and
 * timeMode are boxed so a stored search that lacks them is sent back without them.
 */
public class SearchBean {

  private String keyword;
  private String notInWords;
  /**
   * A primitive, so a stored search without it reads back as 0.
   */
  private int tempDays;
  /**
   * Kept as text as given; nothing here checks that it agrees with tempDays.
   */
  private String startTime;
  private String endTime;
  /**
   * Stays null until its setter runs; the int setters box the value, so after setPosition(0) the
   * field holds 0, not null.
   */
  private Integer position;
  private Integer queryType;
  private Integer timeMode;

  public String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public String getNotInWords() {
    return notInWords;
  }

  public void setNotInWords(String notInWords) {
    this.notInWords = notInWords;
  }

  public int getTempDays() {
    return tempDays;
  }

  public void setTempDays(int tempDays) {
    this.tempDays = tempDays;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setQueryType(int queryType) {
    this.queryType = queryType;
  }

  public void setTimeMode(int timeMode) {
    this.timeMode = timeMode;
  }
}
