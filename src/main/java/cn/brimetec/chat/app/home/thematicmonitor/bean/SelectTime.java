/*
 * Plain holder for a start time and an end time as strings; nothing here parses them or checks
 * that the start comes before the end.
 */
package cn.brimetec.chat.app.home.thematicmonitor.bean;

/**
 * A custom time range, both ends as "yyyy-MM-dd HH:mm:ss".
 */
public class SelectTime {
  private String startTime;
  private String endTime;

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
}
