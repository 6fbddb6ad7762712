/*
 * Collects the query parameters for the article and warning lists. Callers set only the parameters
 * that apply, and every other field stays null except pageSize, which starts at 20. Only emotions,
 * ruleId and groupId can be read back, so the object is mostly written and then handed over whole.
 */
package cn.brimetec.chat.app.home.bean;

/**
 * Query conditions of the article/warning lists. HttpService turns it into the request's
 * parameters with Gson, so every field name is the parameter name the server reads, and a field
 * left null is not sent (hence the boxed numbers). pageSize defaults to 20, the page size that
 * setLoadMoreEnable assumes.
 */
public class FilterConditions {
  private String userId;
  /**
   * Its setter takes an int and boxes it, so once set it cannot be cleared back to null; the same
   * holds for every Integer field here.
   */
  private Integer deptId;
  private Integer tenantId;
  /**
   * The only field with a starting value; setPageSize(0) replaces it with 0 rather than clearing
   * it.
   */
  private Integer pageSize = 20;
  /**
   * Null until setPageNumber is called; nothing here adjusts the number the caller passes.
   */
  private Integer pageNumber;
  // Warning level "1".."4"; null = every level.
  private String level;
  // 1 = fold similar articles, 0 = show all.
  private Integer foldSim;
  // "yyyy-MM-dd HH:mm:ss"
  private String startTime;
  /**
   * Same format as startTime; the two are set independently, so nothing here checks that endTime
   * comes after startTime.
   */
  private String endTime;
  private String sourceType;
  // "0" home, "1" abroad; null = both.
  private String region;
  // Comma-separated emotion ids, e.g. "3,2,1"; "" = all.
  private String emotions;
  /**
   * Set apart from emotions; this class does not keep the two fields in step.
   */
  private String emotionList;
  // Keyword searched in warning titles.
  private String title;
  // Handling status of a warning: 0 all, 1..3 one status.
  private Integer status;
  private Integer highLight;
  /**
   * Read back through getRuleId; null until setRuleId is called.
   */
  private String ruleId;
  // 1 = subscribed (system) subjects, 0 = custom subjects.
  private Integer subjectType;
  // 0 = every subject.
  private Integer subjectId;
  // Source type ids, e.g. "[3, 7]"; "" = all.
  private String sources;
  // One emotion id; null = all.
  private String emotion;
  // 0 newest first, 4 oldest first, 1/3 other orders.
  private Integer orderBy;
  private String language;
  // Keyword searched in article text.
  private String filter;
  private Integer groupId;
  private Integer regionFilter;
  private Integer subjectFilter;
  private String sourceId;

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setDeptId(int deptId) {
    this.deptId = deptId;
  }

  public void setTenantId(int tenantId) {
    this.tenantId = tenantId;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public void setFoldSim(int foldSim) {
    this.foldSim = foldSim;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  /**
   * Returns null until setEmotions is called, which differs from the empty string that the field
   * comment gives for all.
   */
  public String getEmotions() {
    return emotions;
  }

  public void setEmotions(String emotions) {
    this.emotions = emotions;
  }

  public void setEmotionList(String emotionList) {
    this.emotionList = emotionList;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setHighLight(int highLight) {
    this.highLight = highLight;
  }

  public String getRuleId() {
    return ruleId;
  }

  public void setRuleId(String ruleId) {
    this.ruleId = ruleId;
  }

  public void setSubjectType(int subjectType) {
    this.subjectType = subjectType;
  }

  public void setSubjectId(int subjectId) {
    this.subjectId = subjectId;
  }

  public void setSources(String sources) {
    this.sources = sources;
  }

  public void setEmotion(String emotion) {
    this.emotion = emotion;
  }

  public void setOrderBy(int orderBy) {
    this.orderBy = orderBy;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  /**
   * 0 while no source group is chosen.
   */
  public int getGroupId() {
    // Maps a null groupId to 0, so with no setGroupId call this returns 0 and never throws on
    // unboxing.
    return groupId == null ? 0 : groupId;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public void setRegionFilter(int regionFilter) {
    this.regionFilter = regionFilter;
  }

  public void setSubjectFilter(int subjectFilter) {
    this.subjectFilter = subjectFilter;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }
}
