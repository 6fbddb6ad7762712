/*
 * Describes the warning rules of a tenant, both as parsed from the rule list reply and as the
 * object the rule editor fills in with setters before saving. Only RowsBean is Serializable, which
 * lets a single rule travel between screens in an Intent while the reply and its DataBean stay on
 * the screen that fetched them. Several fields hold encoded values kept as strings: source types
 * joined with '#', and website, author and push settings as JSON text. The bean never parses or
 * checks these strings, so a malformed value only fails at the point where it is decoded.
 */
package cn.brimetec.chat.app.home.sysearlywarning.bean;

import cn.brimetec.chat.app.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of cautionRule/page: the tenant's warning rules. A rule is also what the rule editor
 * sends back (cautionRule/save, as a form of its fields) and what screens pass in Intents.
 */
public class SysEarlyWarningRule extends BaseBean {
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {
    /**
     * Declared as the concrete ArrayList, which is Serializable, so the whole list of rows can
     * also be put in a Bundle.
     */
    private ArrayList<RowsBean> rows;

    public ArrayList<RowsBean> getRows() {
      return rows;
    }

    /**
     * Implementing Serializable requires every field to be serialisable too; all fields are ints
     * or Strings, so adding a field of another type has to keep this true.
     */
    public static class RowsBean implements Serializable {
      private int id;
      // Level the rule belongs to: 4 red, 3 orange, 2 blue, 1 general.
      private int ruleType;
      private String ruleName;
      /**
       * tenantId and userId have setters but no getters; they are written before a save and travel
       * with the object, but nothing in this class reads them back.
       */
      private int tenantId;
      private int userId;
      // Source type values joined with '#', e.g. "-1#3#5".
      private String assetFolders;
      private int rulePosition;
      private int excludePosition;
      // JSON array of chosen websites.
      private String websiteGroup;
      /**
       * Setter only, like excludePosition, hotType and refRule: set for saving but never read back
       * in this class.
       */
      private int matchCount;
      // JSON array of chosen Weibo authors.
      private String wbUserGroup;
      // 1 = enabled, 0 = disabled.
      private int status;
      // -1 all, 0 home, 1 abroad.
      private int region;
      private int ruleWordType;
      private int regionWordType;
      private int hotType;
      private String regionWord;
      // Words that exclude an article.
      private String notInWord;
      private String ruleWord;
      private int refType;
      private int refRule;
      // 1 = push a message when the rule matches.
      private int msgEnable;
      // JSON of the push settings.
      private String msgConfig;

      public int getId() {
        return id;
      }

      public void setId(int id) {
        this.id = id;
      }

      public int getRuleType() {
        return ruleType;
      }

      public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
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

      public int getStatus() {
        return status;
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

      public int getRefType() {
        return refType;
      }

      public void setRefType(int refType) {
        this.refType = refType;
      }

      public void setRefRule(int refRule) {
        this.refRule = refRule;
      }

      public int getMsgEnable() {
        return msgEnable;
      }

      public void setMsgEnable(int msgEnable) {
        this.msgEnable = msgEnable;
      }

      public String getMsgConfig() {
        return msgConfig;
      }

      public void setMsgConfig(String msgConfig) {
        this.msgConfig = msgConfig;
      }
    }
  }
}
