/*
 * Gson model for custom themes. Its lazy getters turn missing lists into empty ArrayLists stored
 * back in the object, so anything added through a getter is kept for the next call. SubjectRuleDTO
 * also serves as the editable form of one rule: callers fill it through its setters before it is
 * sent. subjectId, tenantId, userId, excludePosition, matchCount, status and hotType have setters
 * but no getters, so only serialization reads them.
 */
package cn.brimetec.chat.app.usercenter.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.app.bean.BaseBean;

/**
 * Reply of subject/pageSubjectWithRule.do: one page of custom themes, each carrying its rules.
 * The nested types travel in Intents, so they are Serializable. The rule fields are named as the
 * form keys of subject/saveRule.do, because the whole rule is sent through Gson as a map.
 */
public class ThemeList extends BaseBean {

  /**
   * Unlike the lists below, data isn't created lazily; it is null when the answer has none.
   */
  private DataDTO data;

  public DataDTO getData() {
    return data;
  }

  public static class DataDTO implements Serializable {
    private List<RowsDTO> rows;

    /**
     * Never null, so callers can add or iterate without a check.
     */
    public List<RowsDTO> getRows() {
      // Created on first read and kept, so a row added through this list is still there on the
      // next call.
      if (rows == null) {
        rows = new ArrayList<>();
      }
      return rows;
    }

    public static class RowsDTO implements Serializable {
      private int id;
      private String name;
      private List<SubjectRuleDTO> subjectRule;

      public int getId() {
        return id;
      }

      public String getName() {
        return name;
      }

      /**
       * The only setter on a theme, so renaming is the one change made to a theme in place.
       */
      public void setName(String name) {
        this.name = name;
      }

      /**
       * Never null: a theme without rules gives an empty list.
       */
      public List<SubjectRuleDTO> getSubjectRule() {
        if (subjectRule == null) {
          subjectRule = new ArrayList<>();
        }
        return subjectRule;
      }

      /**
       * Holds only strings and ints, so a whole rule can travel as a Serializable Intent extra.
       */
      public static class SubjectRuleDTO implements Serializable {
        /**
         * Like every int field here, id is 0 when the JSON leaves it out, and that can't be told
         * apart from a real 0.
         */
        private int id;
        private int subjectId;
        private String ruleName;
        private int tenantId;
        private int userId;
        /** Source types, '#'-joined values, e.g. "-1#3". */
        private String assetFolders;
        /** 0 title, 1 full text. */
        private int rulePosition;
        /**
         * excludePosition, matchCount, status and hotType are never read in this class; they reach
         * the server only through serialization.
         */
        private int excludePosition;
        /** JSON string array of site names. */
        private String websiteGroup;
        private int matchCount;
        /** JSON string array of author names. */
        private String wbUserGroup;
        private int status;
        /** -1 all, 0 inland, 1 overseas. */
        private int region;
        /** 0 advanced syntax, 1 word group. */
        private int ruleWordType;
        /** 0 default, 1 none, 2 province/city/county filter, 3 custom word group. */
        private int regionWordType;
        private int hotType;
        /** "province:city:county" for type 2, free text for type 3. */
        private String regionWord;
        private String notInWord;
        private String ruleWord;

        /**
         * The explicit no-arg constructor lets callers create an empty rule and fill it through
         * the setters.
         */
        public SubjectRuleDTO() {
        }

        public int getId() {
          return id;
        }

        public void setId(int id) {
          this.id = id;
        }

        public void setSubjectId(int subjectId) {
          this.subjectId = subjectId;
        }

        public String getRuleName() {
          return ruleName;
        }

        public void setRuleName(String ruleName) {
          this.ruleName = ruleName;
        }

        public void setTenantId(int tenantId) {
          this.tenantId = tenantId;
        }

        public void setUserId(int userId) {
          this.userId = userId;
        }

        public String getAssetFolders() {
          return assetFolders;
        }

        public void setAssetFolders(String assetFolders) {
          this.assetFolders = assetFolders;
        }

        public int getRulePosition() {
          return rulePosition;
        }

        public void setRulePosition(int rulePosition) {
          this.rulePosition = rulePosition;
        }

        public void setExcludePosition(int excludePosition) {
          this.excludePosition = excludePosition;
        }

        public String getWebsiteGroup() {
          return websiteGroup;
        }

        public void setWebsiteGroup(String websiteGroup) {
          this.websiteGroup = websiteGroup;
        }

        public void setMatchCount(int matchCount) {
          this.matchCount = matchCount;
        }

        public String getWbUserGroup() {
          return wbUserGroup;
        }

        public void setWbUserGroup(String wbUserGroup) {
          this.wbUserGroup = wbUserGroup;
        }

        public void setStatus(int status) {
          this.status = status;
        }

        public int getRegion() {
          return region;
        }

        public void setRegion(int region) {
          this.region = region;
        }

        public int getRuleWordType() {
          return ruleWordType;
        }

        public void setRuleWordType(int ruleWordType) {
          this.ruleWordType = ruleWordType;
        }

        public int getRegionWordType() {
          return regionWordType;
        }

        /**
         * regionWord is read according to this type, so change the two together when editing a
         * rule.
         */
        public void setRegionWordType(int regionWordType) {
          this.regionWordType = regionWordType;
        }

        public void setHotType(int hotType) {
          this.hotType = hotType;
        }

        public String getRegionWord() {
          return regionWord;
        }

        public void setRegionWord(String regionWord) {
          this.regionWord = regionWord;
        }

        public String getNotInWord() {
          return notInWord;
        }

        public void setNotInWord(String notInWord) {
          this.notInWord = notInWord;
        }

        public String getRuleWord() {
          return ruleWord;
        }

        public void setRuleWord(String ruleWord) {
          this.ruleWord = ruleWord;
        }
      }
    }
  }
}
