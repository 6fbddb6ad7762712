// Stand-in backend for local runs and tests: the monitoring side of the stand-in server — source
// types, themes (subjects) and their keyword rules, source groups and sources, the thematic and
// focused article lists, search, hot lists, warnings and warning rules, analysis topics, reports,
// morning/evening news, regions and the JBTS catalogue. Lists are filtered and paged here from the
// articles in StubServer.db; saves change that state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.Session;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.fmt;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okMsg;
import static stubserver.StubServer.page;
import static stubserver.StubServer.parseTime;
import static stubserver.StubServer.str;

final class MonitorApi {
  /** Caution ids are ruleId * CAUTION_BASE + articleId. */
  static final int CAUTION_BASE = 100000;
  static final String[] GROUP_TYPES = {"网站", "微博", "微信", "论坛", "Twitter"};
  static final String[] RULE_INTS = {"subjectId", "tenantId", "userId", "rulePosition", "excludePosition",
      "matchCount", "status", "region", "ruleWordType", "regionWordType", "hotType", "ruleType", "refType",
      "refRule", "msgEnable", "orderId"};
  static final String[] RULE_STRS = {"ruleName", "ruleWord", "assetFolders", "websiteGroup", "wbUserGroup",
      "regionWord", "notInWord", "msgConfig"};

  private final StubServer s;

  MonitorApi(StubServer s) {
    this.s = s;
    s.monitor = this;
  }

  static MonitorApi api(StubServer s) {
    return s.monitor;
  }

  /** Seed normalisation: absolute times and the default fields of every rule. */
  static void prepare(StubServer s) {
    long now = System.currentTimeMillis();
    for (String name : new String[] {"articles", "reports", "newsReports", "reedits", "topics"}) {
      for (JsonObject o : s.list(name)) {
        StubServer.stamp(o, now);
      }
    }
    for (JsonObject sub : s.list("subjects")) {
      if (!sub.has("subjectRule")) {
        sub.add("subjectRule", new JsonArray());
      }
      int order = 1;
      for (JsonElement e : sub.getAsJsonArray("subjectRule")) {
        JsonObject rule = e.getAsJsonObject();
        ruleDefaults(rule, num(sub, "tenantId", 0));
        rule.addProperty("subjectId", num(sub, "id", 0));
        if (!rule.has("orderId")) {
          rule.addProperty("orderId", order);
        }
        order++;
      }
    }
    for (JsonObject rule : s.list("warningRules")) {
      ruleDefaults(rule, num(rule, "tenantId", 0));
      for (String k : new String[] {"refType", "refRule", "msgEnable"}) {
        if (!rule.has(k)) {
          rule.addProperty(k, 0);
        }
      }
      if (!rule.has("msgConfig")) {
        rule.addProperty("msgConfig", "");
      }
    }
  }

  private static void ruleDefaults(JsonObject rule, int tenantId) {
    Object[] defs = {"tenantId", tenantId, "userId", 0, "assetFolders", "", "rulePosition", 1, "excludePosition", 1,
        "websiteGroup", "[]", "matchCount", 50, "wbUserGroup", "[]", "status", 1, "region", -1, "ruleWordType", 0,
        "regionWordType", 0, "hotType", 1, "regionWord", "", "notInWord", "", "ruleWord", ""};
    for (int i = 0; i < defs.length; i += 2) {
      if (!rule.has((String) defs[i])) {
        rule.add((String) defs[i], StubServer.GSON.toJsonTree(defs[i + 1]));
      }
    }
  }

  void register() {
    s.route("POST search/source/type", r -> {
      s.auth(r);
      return ok(s.arr("sourceTypes").deepCopy());
    });
    // themes
    s.route("GET subject/getTenantSubjectTree.do", this::subjectTree);
    s.route("GET subject/pageSubjectWithRule.do", this::themeList);
    s.route("POST subject/saveTheme.do", this::saveTheme);
    s.route("POST subject/saveRule.do", this::saveRule);
    s.route("GET subject/delTheme.do", r -> {
      JsonObject sub = subject(tenant(r), r.i("id", -1));
      if (num(sub, "isDefault", 0) == 1) {
        throw new Fail("系统主题不能删除");
      }
      s.removeById("subjects", num(sub, "id", 0));
      return okMsg("删除成功");
    });
    s.route("GET subject/delRule.do", r -> {
      int tenant = tenant(r);
      int id = r.i("id", -1);
      for (JsonObject sub : tenantSubjects(tenant, null)) {
        JsonArray rules = sub.getAsJsonArray("subjectRule");
        for (int i = 0; i < rules.size(); i++) {
          if (num(rules.get(i).getAsJsonObject(), "id", -1) == id) {
            rules.remove(i);
            return okMsg("删除成功");
          }
        }
      }
      throw new Fail("规则不存在");
    });
    s.route("GET subject/exchange/order.do", r -> {
      int tenant = tenant(r);
      swapOrder(subject(tenant, r.i("firstId", -1)), subject(tenant, r.i("secondId", -1)));
      return okMsg("排序成功");
    });
    s.route("GET subject/exchange/rule/order.do", r -> {
      int tenant = tenant(r);
      swapOrder(subjectRule(tenant, r.i("firstId", -1)), subjectRule(tenant, r.i("secondId", -1)));
      return okMsg("排序成功");
    });
    s.route("GET monitor/queryBySubject.do", this::queryBySubject);
    // focused monitoring
    s.route("GET subject/getTenantMediaSubjectRule.do", r -> {
      int tenant = tenant(r);
      JsonArray out = new JsonArray();
      for (JsonObject m : s.list("mediaSubjects")) {
        if (num(m, "tenantId", -1) == tenant) {
          out.add(copy(m));
        }
      }
      return ok(out);
    });
    s.route("GET rule/source/getTenantSources.do", this::sourceTree);
    s.route("GET rule/source/getGroupItems.do", r -> {
      JsonObject g = group(tenant(r), r.i("groupId", -1), false);
      JsonArray out = new JsonArray();
      for (JsonElement e : g.getAsJsonArray("groupItems")) {
        JsonObject src = s.byId("sources", e.getAsInt());
        if (src != null) {
          out.add(obj("id", num(src, "id", 0), "sourceName", str(src, "name", ""), "sourceType", num(src, "type", 0)));
        }
      }
      return ok(out);
    });
    s.route("POST rule/source/newSourceGroup.do", r -> saveGroup(r, true));
    s.route("POST rule/source/updateSourceGroup.do", r -> saveGroup(r, false));
    s.route("POST rule/source/deleteSourceGroup.do", r -> {
      JsonObject g = group(tenant(r), r.i("id", -1), true);
      s.removeById("sourceGroups", num(g, "id", 0));
      return okMsg("删除成功");
    });
    s.route("POST rule/source/sourceList.do", r -> {
      s.auth(r);
      int type = r.i("sourceType", 0) == 42 ? 4 : 1;
      return sourcePage(r, type, "sourceName", r.q("sourceName"));
    });
    s.route("GET wb/page", r -> sourcePageAuth(r, 2, "wbName", r.q("wbName")));
    s.route("GET wx/page", r -> sourcePageAuth(r, 3, "wxName", r.q("wxName")));
    s.route("GET twitter/page", r -> sourcePageAuth(r, 5, "twitterName", r.q("twitterName")));
    s.route("GET dy/page.do", r -> sourcePageAuth(r, 6, "wbName", r.q("wbName", r.q("name"))));
    s.route("GET tt/page.do", r -> sourcePageAuth(r, 7, "wbName", r.q("wbName", r.q("name"))));
    s.route("GET bjh/page.do", r -> sourcePageAuth(r, 8, "wbName", r.q("wbName", r.q("name"))));
    s.route("GET monitor/queryBySources.do", this::queryBySources);
    // search and hot lists
    s.route("POST search/query", this::search);
    s.route("GET news/words.do", r -> {
      s.auth(r);
      List<JsonObject> rows = hottest("hotWords", r.i("pageSize", 10));
      return ok(obj("total", rows.size(), "rows", rows));
    });
    s.route("GET api/gather/weibo/hot/topic", r -> {
      s.auth(r);
      return ok(hottest("weiboHot", r.i("pageSize", 10)));
    });
    // warnings
    s.route("POST auto/caution/pageEmotion.do", this::warnings);
    s.route("GET auto/caution/read.do", this::warningStatus);
    s.route("GET cautionRule/page", r -> {
      int tenant = tenant(r);
      List<JsonObject> rows = new ArrayList<>();
      for (JsonObject rule : s.list("warningRules")) {
        if (num(rule, "tenantId", -1) == tenant) {
          rows.add(copy(rule));
        }
      }
      rows.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "ruleType", 0)).thenComparingInt(o -> num(o, "id", 0)));
      return ok(page(rows, 1, Math.max(rows.size(), 1)));
    });
    s.route("POST cautionRule/save", this::saveWarningRule);
    s.route("GET cautionRule/enable", r -> {
      JsonObject rule = warningRule(tenant(r), r.i("id", -1));
      int status = r.i("status", -1);
      if (status != 0 && status != 1) {
        throw new Fail("状态只能是 0 或 1");
      }
      rule.addProperty("status", status);
      return okMsg(status == 1 ? "已启用" : "已停用");
    });
    s.route("GET cautionRule/del", r -> {
      JsonObject rule = warningRule(tenant(r), r.i("id", -1));
      s.removeById("warningRules", num(rule, "id", 0));
      return okMsg("删除成功");
    });
    // analysis topics
    s.route("GET topic/page.do", this::topics);
    s.route("POST topic/save", this::saveTopic);
    s.route("GET topic/delete.do", r -> {
      int tenant = tenant(r);
      JsonObject t = s.byId("topics", r.i("id", -1));
      if (t == null || num(t, "tenantId", -1) != tenant) {
        throw new Fail("专题不存在");
      }
      s.removeById("topics", num(t, "id", 0));
      return okMsg("删除成功");
    });
    // reports
    s.route("GET report/page.do", r -> {
      int tenant = tenant(r);
      long start = parseTime(r.q("startTime"));
      long end = parseTime(r.q("endTime"));
      String type = r.q("reportType", "");
      String name = r.q("name", "");
      List<JsonObject> rows = new ArrayList<>();
      for (JsonObject o : newest("reports")) {
        long at = o.get("at").getAsLong();
        if (num(o, "tenantId", -1) == tenant && (type.isEmpty() || type.equals(str(o, "reportType", "")))
            && (name.isEmpty() || str(o, "name", "").contains(name)) && (start < 0 || at >= start) && (end < 0 || at <= end)) {
          rows.add(obj("id", num(o, "id", 0), "name", str(o, "name", ""), "reportType", str(o, "reportType", ""),
              "createTime", fmt(at), "url", r.base + "report/view?id=" + num(o, "id", 0)));
        }
      }
      return ok(page(rows, r));
    });
    s.route("GET report/html/page.do", r -> {
      int tenant = tenant(r);
      String title = r.q("title", "");
      List<JsonObject> rows = new ArrayList<>();
      for (JsonObject o : newest("newsReports")) {
        if (num(o, "tenantId", -1) == tenant && (title.isEmpty() || str(o, "title", "").contains(title))) {
          rows.add(obj("id", num(o, "id", 0), "title", str(o, "title", ""), "type", str(o, "type", ""),
              "createTime", fmt(o.get("at").getAsLong()), "url", r.base + "report/html/view?id=" + num(o, "id", 0)));
        }
      }
      return ok(page(rows, r));
    });
    s.route("POST location/tree", r -> ok(s.db.get("locations").deepCopy()));
    s.route("GET reedit/catalog.do", r -> {
      tenant(r);
      return ok(obj("catalog", s.arr("reeditCatalog"), "orgs", s.arr("reeditOrgs")));
    });
    s.route("GET reedit/page.do", this::reedits);
  }

  // ---------------------------------------------------------------- common article work

  JsonObject source(JsonObject article) {
    JsonObject src = s.byId("sources", num(article, "sourceId", -1));
    return src == null ? new JsonObject() : src;
  }

  String typeLabel(int type) {
    for (JsonObject t : s.list("sourceTypes")) {
      if (num(t, "value", -1) == type) {
        return str(t, "label", "");
      }
    }
    String[] more = {"抖音", "头条", "百家号"};
    return type >= 1 && type <= GROUP_TYPES.length ? GROUP_TYPES[type - 1]
        : type > GROUP_TYPES.length && type <= GROUP_TYPES.length + more.length ? more[type - GROUP_TYPES.length - 1] : "其他";
  }

  /** An article as list rows carry it; hl words (may be null) mark the title and highLight. */
  JsonObject articleRow(JsonObject a, Set<String> hl, Req r) {
    if (a == null) {
      return obj("id", "0", "title", "(已删除的文章)", "content", "", "pubTime", "", "source", "", "area", "");
    }
    JsonObject src = source(a);
    int type = num(src, "type", 0);
    String title = str(a, "title", "");
    String content = str(a, "content", "");
    String marked = hl == null ? content : Match.highlight(content, hl);
    String name = str(src, "name", "");
    return obj("id", String.valueOf(num(a, "id", 0)), "title", hl == null ? title : Match.highlight(title, hl),
        "content", content, "highLight", marked, "summary", content, "pubTime", fmt(a.get("at").getAsLong()),
        "source", name, "siteName", name, "sourceId", num(src, "id", 0), "sourceType", typeLabel(type),
        "sourceTypeValue", type, "area", str(a, "area", ""), "emotion", num(a, "emotion", 2),
        "oversea", num(a, "oversea", 0), "language", num(a, "language", 1),
        "url", r.base + "news/detail?id=" + num(a, "id", 0));
  }

  /** Integers in "[3, 7]", "3,2,1", "3" (negative values mean "all" and are left out). */
  static Set<Integer> ints(String v) {
    Set<Integer> out = new LinkedHashSet<>();
    if (v == null) {
      return out;
    }
    for (String piece : v.split("[^0-9-]+")) {
      int n = StubServer.toInt(piece, Integer.MIN_VALUE);
      if (n >= 0) {
        out.add(n);
      }
    }
    return out;
  }

  /**
   * Articles passing the common filters sent (startTime/endTime, sources/sourceType, region,
   * emotion/emotions/emotionList, language, keyword) and pred, ordered (orderBy 0 newest, 4 oldest,
   * 1 relevance, 3 most similar) and folded (foldSim 1 keeps one per similar group).
   */
  List<JsonObject> select(Req r, Predicate<JsonObject> pred, String keyword, Set<String> words) {
    long start = parseTime(r.q("startTime"));
    long end = parseTime(r.q("endTime"));
    Set<Integer> types = ints(r.q("sources"));
    String st = r.q("sourceType");
    if (st != null && !st.trim().isEmpty()) {
      Set<Integer> v = ints(st);
      if (v.isEmpty()) {
        for (JsonObject t : s.list("sourceTypes")) {
          if (st.trim().equals(str(t, "label", null))) {
            v.add(num(t, "value", -1));
          }
        }
      }
      types.addAll(v);
    }
    String region = r.q("region", "").trim();
    Set<Integer> emotions = ints(r.q("emotion"));
    emotions.addAll(ints(r.q("emotions")));
    emotions.addAll(ints(r.q("emotionList")));
    int language = r.i("language", -1);
    String kw = keyword == null ? "" : keyword.trim();
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject a : s.list("articles")) {
      long at = a.get("at").getAsLong();
      if ((start >= 0 && at < start) || (end >= 0 && at > end)) {
        continue;
      }
      if (!types.isEmpty() && !types.contains(num(source(a), "type", 0))) {
        continue;
      }
      if ((region.equals("0") || region.equals("1")) && num(a, "oversea", 0) != Integer.parseInt(region)) {
        continue;
      }
      if (!emotions.isEmpty() && !emotions.contains(num(a, "emotion", 2))) {
        continue;
      }
      if (language > 0 && num(a, "language", 1) != language) {
        continue;
      }
      if (!kw.isEmpty() && !keywordHit(kw, a, r.i("position", 1) == 0)) {
        continue;
      }
      if (pred != null && !pred.test(a)) {
        continue;
      }
      out.add(a);
    }
    int orderBy = r.i("orderBy", 0);
    Map<String, Integer> simCount = new HashMap<>();
    for (JsonObject a : out) {
      simCount.merge(simKey(a), 1, Integer::sum);
    }
    Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject a) -> a.get("at").getAsLong()).reversed();
    if (orderBy == 4) {
      out.sort(newest.reversed());
    } else if (orderBy == 1 && words != null && !words.isEmpty()) {
      out.sort(Comparator.comparingInt((JsonObject a) -> -score(a, words)).thenComparing(newest));
    } else if (orderBy == 3) {
      out.sort(Comparator.comparingInt((JsonObject a) -> -simCount.get(simKey(a))).thenComparing(newest));
    } else {
      out.sort(newest);
    }
    if (r.i("foldSim", 0) == 1 || orderBy == 3) {
      Set<String> seen = new HashSet<>();
      out.removeIf(a -> !seen.add(simKey(a)));
    }
    return out;
  }

  private static String simKey(JsonObject a) {
    String g = str(a, "simGroup", "");
    return g.isEmpty() ? "a" + num(a, "id", 0) : "g" + g;
  }

  private static int score(JsonObject a, Set<String> words) {
    String text = str(a, "title", "") + str(a, "title", "") + str(a, "content", "");
    int n = 0;
    for (String w : words) {
      for (int i = text.indexOf(w); i >= 0; i = text.indexOf(w, i + 1)) {
        n++;
      }
    }
    return n;
  }

  /** A search box keyword: an expression (blank = and), or the plain text when it is not one. */
  private static boolean keywordHit(String kw, JsonObject a, boolean titleOnly) {
    String title = str(a, "title", "");
    String text = titleOnly ? title : title + "\n" + str(a, "content", "");
    try {
      return Match.expr(kw, text);
    } catch (Match.BadExpr e) {
      return text.toLowerCase().contains(kw.toLowerCase());
    }
  }

  private List<JsonObject> rows(List<JsonObject> articles, Set<String> hl, Req r) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject a : articles) {
      out.add(articleRow(a, hl, r));
    }
    return out;
  }

  /** The session's tenant, checked against a tenantId parameter when one is sent. */
  private int tenant(Req r) {
    Session se = s.auth(r);
    int own = num(se.inst, "siteId", -1);
    if (r.has("tenantId") && r.i("tenantId", own) != own) {
      throw new Fail("无权访问该租户的数据");
    }
    return own;
  }

  private List<JsonObject> newest(String name) {
    List<JsonObject> out = s.list(name);
    out.sort(Comparator.comparingLong((JsonObject o) -> o.get("at").getAsLong()).reversed());
    return out;
  }

  private List<JsonObject> hottest(String name, int size) {
    List<JsonObject> all = s.list(name);
    all.sort(Comparator.comparingLong((JsonObject o) -> -(long) StubServer.dbl(o, "hot", 0)));
    List<JsonObject> out = new ArrayList<>();
    for (int i = 0; i < all.size() && i < (size < 1 ? 10 : size); i++) {
      JsonObject o = copy(all.get(i));
      o.addProperty("index", i + 1);
      out.add(o);
    }
    return out;
  }

  // ---------------------------------------------------------------- themes

  /** Subjects of the tenant; isDefault null = both kinds. Custom ones are limited to the dept. */
  private List<JsonObject> tenantSubjects(int tenant, Integer isDefault) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject sub : s.list("subjects")) {
      if (num(sub, "tenantId", -1) == tenant && (isDefault == null || num(sub, "isDefault", 0) == isDefault)) {
        out.add(sub);
      }
    }
    out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "orderId", 0)).thenComparingInt(o -> num(o, "id", 0)));
    return out;
  }

  private JsonObject subject(int tenant, int id) {
    JsonObject sub = s.byId("subjects", id);
    if (sub == null || num(sub, "tenantId", -1) != tenant) {
      throw new Fail("主题不存在");
    }
    return sub;
  }

  private JsonObject subjectRule(int tenant, int id) {
    for (JsonObject sub : tenantSubjects(tenant, null)) {
      for (JsonElement e : sub.getAsJsonArray("subjectRule")) {
        if (num(e.getAsJsonObject(), "id", -1) == id) {
          return e.getAsJsonObject();
        }
      }
    }
    throw new Fail("规则不存在");
  }

  private static List<JsonObject> sortedRules(JsonObject sub) {
    List<JsonObject> rules = new ArrayList<>();
    for (JsonElement e : sub.getAsJsonArray("subjectRule")) {
      rules.add(e.getAsJsonObject());
    }
    rules.sort(Comparator.comparingInt((JsonObject o) -> num(o, "orderId", 0)).thenComparingInt(o -> num(o, "id", 0)));
    return rules;
  }

  private static void swapOrder(JsonObject a, JsonObject b) {
    int oa = num(a, "orderId", 0);
    int ob = num(b, "orderId", 0);
    if (oa == ob) {
      ob = oa + 1;
    }
    a.addProperty("orderId", ob);
    b.addProperty("orderId", oa);
  }

  private boolean inDept(JsonObject sub, int dept) {
    int d = num(sub, "deptId", 0);
    return num(sub, "isDefault", 0) == 1 || d == 0 || dept <= 0 || d == dept;
  }

  private Object subjectTree(Req r) {
    Session se = s.auth(r);
    int tenant = tenant(r);
    int dept = num(se.inst, "deptId", 0);
    JsonArray top = new JsonArray();
    String[] names = {"sys", "self"};
    for (int k = 0; k < 2; k++) {
      JsonArray subs = new JsonArray();
      for (JsonObject sub : tenantSubjects(tenant, 1 - k)) {
        if (!inDept(sub, dept)) {
          continue;
        }
        JsonArray rules = new JsonArray();
        for (JsonObject rule : sortedRules(sub)) {
          rules.add(obj("id", num(rule, "id", 0), "name", str(rule, "ruleName", ""), "subjectId", num(sub, "id", 0),
              "ruleWord", str(rule, "ruleWord", ""), "children", new JsonArray()));
        }
        subs.add(obj("id", num(sub, "id", 0), "name", str(sub, "name", ""), "content", str(sub, "name", ""),
            "children", rules));
      }
      top.add(obj("id", k + 1, "name", names[k], "children", subs));
    }
    return ok(obj("id", 0, "name", "root", "children", top));
  }

  private Object themeList(Req r) {
    int tenant = tenant(r);
    int dept = r.i("deptId", 0);
    Integer isDefault = r.has("isDefault") ? r.i("isDefault", 0) : null;
    List<JsonObject> rows = new ArrayList<>();
    for (JsonObject sub : tenantSubjects(tenant, isDefault)) {
      if (!inDept(sub, dept)) {
        continue;
      }
      JsonObject row = copy(sub);
      JsonArray rules = new JsonArray();
      for (JsonObject rule : sortedRules(sub)) {
        rules.add(copy(rule));
      }
      row.add("subjectRule", rules);
      rows.add(row);
    }
    return ok(page(rows, r));
  }

  private Object saveTheme(Req r) {
    Session se = s.auth(r);
    int tenant = tenant(r);
    String name = r.q("name", "").trim();
    if (name.isEmpty()) {
      throw new Fail("主题名称不能为空");
    }
    int id = r.i("id", 0);
    int isDefault = r.i("isDefault", 0);
    for (JsonObject sub : tenantSubjects(tenant, isDefault)) {
      if (num(sub, "id", -1) != id && name.equals(str(sub, "name", ""))) {
        throw new Fail("主题名称已存在");
      }
    }
    if (id > 0) {
      JsonObject sub = subject(tenant, id);
      sub.addProperty("name", name);
      return okMsg("修改成功");
    }
    int order = 0;
    for (JsonObject sub : tenantSubjects(tenant, null)) {
      order = Math.max(order, num(sub, "orderId", 0));
    }
    JsonObject sub = obj("id", s.nextId("subjects"), "tenantId", tenant,
        "deptId", r.i("deptId", num(se.inst, "deptId", 0)), "userId", r.i("userId", num(se.inst, "userId", 0)),
        "isDefault", isDefault, "subjectType", r.i("subjectType", 1), "status", r.i("status", 1), "name", name,
        "orderId", order + 1, "subjectRule", new JsonArray());
    s.arr("subjects").add(sub);
    return ok(obj("id", num(sub, "id", 0)));
  }

  /** Copies the known rule fields that were sent onto the rule. */
  private static void assign(JsonObject rule, Req r) {
    for (String k : RULE_INTS) {
      if (r.has(k)) {
        rule.addProperty(k, r.i(k, 0));
      }
    }
    for (String k : RULE_STRS) {
      if (r.q(k) != null) {
        rule.addProperty(k, "null".equals(r.q(k)) ? "" : r.q(k));
      }
    }
  }

  private static void checkRule(JsonObject rule) {
    if (str(rule, "ruleName", "").trim().isEmpty()) {
      throw new Fail("规则名称不能为空");
    }
    if (str(rule, "ruleWord", "").trim().isEmpty()) {
      throw new Fail("关键词不能为空");
    }
    if (num(rule, "ruleWordType", 0) == 0) {
      try {
        Match.check(str(rule, "ruleWord", ""));
      } catch (Match.BadExpr e) {
        throw new Fail("关键词格式错误: " + e.getMessage());
      }
    }
  }

  private Object saveRule(Req r) {
    int tenant = tenant(r);
    int id = r.i("id", 0);
    if (id > 0) {
      JsonObject rule = subjectRule(tenant, id);
      JsonObject next = copy(rule);
      assign(next, r);
      next.addProperty("id", id);
      next.addProperty("tenantId", tenant);
      next.addProperty("subjectId", num(rule, "subjectId", 0));
      checkRule(next);
      for (String k : next.keySet()) {
        rule.add(k, next.get(k));
      }
      return okMsg("修改成功");
    }
    JsonObject sub = subject(tenant, r.i("subjectId", -1));
    JsonObject rule = new JsonObject();
    ruleDefaults(rule, tenant);
    assign(rule, r);
    int newId = 1;
    for (JsonObject x : s.list("subjects")) {
      for (JsonElement e : x.getAsJsonArray("subjectRule")) {
        newId = Math.max(newId, num(e.getAsJsonObject(), "id", 0) + 1);
      }
    }
    int order = 0;
    for (JsonObject x : sortedRules(sub)) {
      order = Math.max(order, num(x, "orderId", 0));
    }
    rule.addProperty("id", newId);
    rule.addProperty("tenantId", tenant);
    rule.addProperty("subjectId", num(sub, "id", 0));
    rule.addProperty("orderId", order + 1);
    checkRule(rule);
    sub.getAsJsonArray("subjectRule").add(rule);
    return ok(obj("id", newId));
  }

  private Object queryBySubject(Req r) {
    int tenant = tenant(r);
    int subjectId = r.i("subjectId", 0);
    int ruleId = r.i("ruleId", 0);
    JsonObject sub = null;
    JsonObject rule = null;
    if (subjectId > 0) {
      sub = s.byId("subjects", subjectId);
      if (sub == null || num(sub, "tenantId", -1) != tenant) {
        return ok(page(new ArrayList<>(), r));
      }
    }
    if (ruleId > 0) {
      try {
        rule = subjectRule(tenant, ruleId);
      } catch (Fail f) {
        return ok(page(new ArrayList<>(), r));
      }
      if (sub != null && num(rule, "subjectId", -1) != subjectId) {
        return ok(page(new ArrayList<>(), r));
      }
    }
    final JsonObject fSub = sub;
    final JsonObject fRule = rule;
    Set<String> words = new LinkedHashSet<>();
    if (fRule != null) {
      words.addAll(Match.words(str(fRule, "ruleWord", "")));
    } else if (fSub != null) {
      for (JsonObject x : sortedRules(fSub)) {
        words.addAll(Match.words(str(x, "ruleWord", "")));
      }
    }
    String kw = r.q("filter", "");
    words.addAll(Match.words(kw));
    Predicate<JsonObject> pred = a -> {
      if (fRule != null) {
        return Match.rule(fRule, a, this);
      }
      if (fSub != null) {
        for (JsonElement id : a.has("subjectIds") ? a.getAsJsonArray("subjectIds") : new JsonArray()) {
          if (id.getAsInt() == num(fSub, "id", -1)) {
            return true;
          }
        }
        for (JsonObject x : sortedRules(fSub)) {
          if (num(x, "status", 1) == 1 && Match.rule(x, a, this)) {
            return true;
          }
        }
        return false;
      }
      return true;
    };
    List<JsonObject> found = select(r, pred, kw, words);
    return ok(page(rows(found, r.i("highLight", 0) == 1 ? words : null, r), r));
  }

  // ---------------------------------------------------------------- focused monitoring

  private Object sourceTree(Req r) {
    Session se = s.auth(r);
    int tenant = tenant(r);
    int dept = r.i("deptId", 0) > 0 ? r.i("deptId", 0) : num(se.inst, "deptId", 0);
    JsonArray top = new JsonArray();
    String[] names = {"sys", "self"};
    for (int k = 0; k < 2; k++) {
      JsonArray cats = new JsonArray();
      for (int type = 1; type <= GROUP_TYPES.length; type++) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : s.list("sourceGroups")) {
          if (num(g, "tenantId", -1) == tenant && num(g, "isDefault", 0) == 1 - k && num(g, "groupType", 0) == type
              && (k == 0 || num(g, "deptId", 0) == 0 || num(g, "deptId", 0) == dept)) {
            groups.add(obj("id", num(g, "id", 0), "name", str(g, "groupName", ""), "groupType", type,
                "isDefault", 1 - k, "children", new JsonArray()));
          }
        }
        cats.add(obj("id", type, "name", GROUP_TYPES[type - 1], "children", groups));
      }
      top.add(obj("id", k + 1, "name", names[k], "children", cats));
    }
    return ok(obj("id", 0, "name", "root", "children", top));
  }

  private JsonObject group(int tenant, int id, boolean customOnly) {
    JsonObject g = s.byId("sourceGroups", id);
    if (g == null || num(g, "tenantId", -1) != tenant) {
      throw new Fail("信源分组不存在");
    }
    if (customOnly && num(g, "isDefault", 0) == 1) {
      throw new Fail("系统分组不能修改");
    }
    return g;
  }

  private Object saveGroup(Req r, boolean create) {
    Session se = s.auth(r);
    int tenant = tenant(r);
    String name = r.q("groupName", "").trim();
    int type = r.i("groupType", 0);
    if (name.isEmpty()) {
      throw new Fail("分组名称不能为空");
    }
    if (type < 1 || type > GROUP_TYPES.length) {
      throw new Fail("分组类型不正确");
    }
    Set<Integer> items = ints(r.q("groupItems"));
    if (items.isEmpty()) {
      throw new Fail("请选择信源");
    }
    JsonArray list = new JsonArray();
    for (int id : items) {
      JsonObject src = s.byId("sources", id);
      if (src == null) {
        throw new Fail("信源不存在: " + id);
      }
      if (num(src, "type", 0) != type) {
        throw new Fail("信源类型与分组类型不符: " + str(src, "name", ""));
      }
      list.add(id);
    }
    JsonObject g = create ? null : group(tenant, r.i("id", -1), true);
    int dept = g == null ? r.i("deptId", num(se.inst, "deptId", 0)) : num(g, "deptId", 0);
    for (JsonObject other : s.list("sourceGroups")) {
      if (other != g && num(other, "tenantId", -1) == tenant && num(other, "isDefault", 0) == 0
          && num(other, "deptId", 0) == dept && num(other, "groupType", 0) == type && name.equals(str(other, "groupName", ""))) {
        throw new Fail("分组名称已存在");
      }
    }
    if (g == null) {
      g = obj("id", s.nextId("sourceGroups"), "tenantId", tenant, "deptId", dept,
          "userId", r.i("userId", num(se.inst, "userId", 0)), "isDefault", 0);
      s.arr("sourceGroups").add(g);
    }
    g.addProperty("groupName", name);
    g.addProperty("groupType", type);
    g.add("groupItems", list);
    return ok(obj("id", num(g, "id", 0)));
  }

  private Object sourcePageAuth(Req r, int type, String nameKey, String filter) {
    s.auth(r);
    return sourcePage(r, type, nameKey, filter);
  }

  private Object sourcePage(Req r, int type, String nameKey, String filter) {
    String f = filter == null || "null".equals(filter) ? "" : filter.trim();
    List<JsonObject> rows = new ArrayList<>();
    for (JsonObject src : s.list("sources")) {
      String name = str(src, "name", "");
      if (num(src, "type", 0) == type && (f.isEmpty() || name.toLowerCase().contains(f.toLowerCase()))) {
        JsonObject row = obj("id", num(src, "id", 0), nameKey, name, "sourceType", type,
            "url", str(src, "url", ""));
        rows.add(row);
      }
    }
    return ok(page(rows, r));
  }

  private Object queryBySources(Req r) {
    int tenant = tenant(r);
    Set<Integer> allowed = null;
    int groupId = r.i("groupId", 0);
    if (groupId > 0) {
      allowed = new HashSet<>();
      for (JsonElement e : group(tenant, groupId, false).getAsJsonArray("groupItems")) {
        allowed.add(e.getAsInt());
      }
    }
    if (r.has("sourceId")) {
      Set<Integer> one = ints(r.q("sourceId"));
      allowed = allowed == null ? one : allowed;
      allowed.retainAll(one);
    }
    // the rule picked in 系统推荐 (applied when subjectFilter=1) or 地域过滤 (when regionFilter=1)
    JsonObject media = null;
    boolean regionKind = false;
    int subjectId = r.i("subjectId", 0);
    for (JsonObject m : s.list("mediaSubjects")) {
      if (num(m, "tenantId", -1) != tenant) {
        continue;
      }
      for (JsonElement e : m.getAsJsonArray("subjectRule")) {
        if (num(e.getAsJsonObject(), "id", -1) == subjectId) {
          media = e.getAsJsonObject();
          regionKind = "region".equals(str(m, "kind", ""));
        }
      }
    }
    boolean apply = media != null && (regionKind ? r.i("regionFilter", 0) == 1 : r.i("subjectFilter", 0) == 1);
    final JsonObject rule = apply ? media : null;
    final Set<Integer> fAllowed = allowed;
    Set<String> words = new LinkedHashSet<>();
    if (rule != null) {
      words.addAll(Match.words(str(rule, "ruleWord", "")));
    }
    String kw = r.q("filter", "");
    words.addAll(Match.words(kw));
    Predicate<JsonObject> pred = a -> (fAllowed == null || fAllowed.contains(num(a, "sourceId", -1)))
        && (rule == null || Match.rule(rule, a, this));
    List<JsonObject> found = select(r, pred, kw, words);
    return ok(page(rows(found, r.i("highLight", 0) == 1 ? words : null, r), r));
  }

  // ---------------------------------------------------------------- search

  private Object search(Req r) {
    s.auth(r);
    String kw = r.q("keyword", "");
    Set<String> words = Match.words(kw);
    List<JsonObject> found = select(r, null, kw, words);
    return ok(page(rows(found, null, r), r));
  }

  // ---------------------------------------------------------------- warnings

  private JsonObject warningRule(int tenant, int id) {
    JsonObject rule = s.byId("warningRules", id);
    if (rule == null || num(rule, "tenantId", -1) != tenant) {
      throw new Fail("预警规则不存在");
    }
    return rule;
  }

  private Map<Integer, Integer> statusMap() {
    Map<Integer, Integer> m = new HashMap<>();
    for (JsonObject o : s.list("warningStatus")) {
      m.put(num(o, "ruleId", 0) * CAUTION_BASE + num(o, "articleId", 0), num(o, "status", 1));
    }
    return m;
  }

  /** Warnings are the hits of the tenant's enabled warning rules on the articles. */
  private Object warnings(Req r) {
    int tenant = tenant(r);
    int status = r.i("status", 0);
    Set<Integer> levels = ints(r.q("level"));
    int ruleId = r.i("ruleId", 0);
    String title = r.q("title", "");
    Map<Integer, Integer> statuses = statusMap();
    List<JsonObject> rules = new ArrayList<>();
    for (JsonObject rule : s.list("warningRules")) {
      if (num(rule, "tenantId", -1) == tenant && num(rule, "status", 1) == 1
          && (levels.isEmpty() || levels.contains(num(rule, "ruleType", 0)))
          && (ruleId <= 0 || num(rule, "id", -1) == ruleId)) {
        rules.add(rule);
      }
    }
    boolean hl = r.i("highLight", 0) == 1;
    List<JsonObject> rows = new ArrayList<>();
    // Only warnings are folded (消重): one per similar group among the articles a rule hits.
    for (JsonObject a : select(r, x -> rules.stream().anyMatch(rule -> Match.rule(rule, x, this)), title, Match.words(title))) {
      for (JsonObject rule : rules) {
        if (!Match.rule(rule, a, this)) {
          continue;
        }
        int id = num(rule, "id", 0) * CAUTION_BASE + num(a, "id", 0);
        int st = statuses.getOrDefault(id, 1);
        if (status > 0 && st != status) {
          continue;
        }
        Set<String> words = Match.words(str(rule, "ruleWord", ""));
        words.addAll(Match.words(title));
        JsonObject row = articleRow(a, hl ? words : null, r);
        row.addProperty("id", id);
        row.addProperty("articleId", num(a, "id", 0));
        row.addProperty("ruleId", num(rule, "id", 0));
        row.addProperty("ruleName", str(rule, "ruleName", ""));
        row.addProperty("level", num(rule, "ruleType", 0));
        row.addProperty("status", st);
        rows.add(row);
      }
    }
    return ok(page(rows, r));
  }

  private Object warningStatus(Req r) {
    Session se = s.auth(r);
    int tenant = num(se.inst, "siteId", -1);
    int status = r.i("status", -1);
    if (status < 1 || status > 3) {
      throw new Fail("状态不正确");
    }
    int cautionId = r.i("cautionId", -1);
    int ruleId = cautionId / CAUTION_BASE;
    int articleId = cautionId % CAUTION_BASE;
    JsonObject rule = warningRule(tenant, ruleId);
    JsonObject a = s.byId("articles", articleId);
    if (a == null || !Match.rule(rule, a, this)) {
      throw new Fail("预警信息不存在");
    }
    for (JsonObject o : s.list("warningStatus")) {
      if (num(o, "ruleId", 0) == ruleId && num(o, "articleId", 0) == articleId) {
        o.addProperty("status", status);
        o.addProperty("userId", r.i("userId", num(se.inst, "userId", 0)));
        return okMsg("提交成功");
      }
    }
    s.arr("warningStatus").add(obj("ruleId", ruleId, "articleId", articleId, "status", status,
        "userId", r.i("userId", num(se.inst, "userId", 0))));
    return okMsg("提交成功");
  }

  private Object saveWarningRule(Req r) {
    Session se = s.auth(r);
    int tenant = tenant(r);
    int id = r.i("id", 0);
    JsonObject rule = id > 0 ? copy(warningRule(tenant, id)) : new JsonObject();
    if (id <= 0) {
      ruleDefaults(rule, tenant);
      rule.addProperty("refType", 0);
      rule.addProperty("refRule", 0);
      rule.addProperty("msgEnable", 0);
      rule.addProperty("msgConfig", "");
      rule.addProperty("userId", num(se.inst, "userId", 0));
    }
    assign(rule, r);
    rule.remove("subjectId");
    rule.addProperty("tenantId", tenant);
    int type = num(rule, "ruleType", 0);
    if (type < 1 || type > 4) {
      throw new Fail("请选择预警级别");
    }
    checkRule(rule);
    if (id > 0) {
      JsonObject stored = warningRule(tenant, id);
      for (String k : rule.keySet()) {
        stored.add(k, rule.get(k));
      }
      return okMsg("修改成功");
    }
    rule.addProperty("id", s.nextId("warningRules"));
    s.arr("warningRules").add(rule);
    return ok(obj("id", num(rule, "id", 0)));
  }

  // ---------------------------------------------------------------- topics

  private Object topics(Req r) {
    int tenant = tenant(r);
    int dept = r.i("deptId", 0);
    List<JsonObject> rows = new ArrayList<>();
    List<JsonObject> all = s.list("topics");
    all.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "id", 0)));
    long now = System.currentTimeMillis();
    for (JsonObject t : all) {
      if (num(t, "tenantId", -1) != tenant || (dept > 0 && num(t, "deptId", dept) != dept)) {
        continue;
      }
      JsonObject search = t.getAsJsonObject("search").deepCopy();
      int days = Math.max(1, num(search, "tempDays", 3));
      search.addProperty("startTime", fmt(now - days * 86_400_000L));
      search.addProperty("endTime", fmt(now));
      rows.add(obj("id", num(t, "id", 0), "name", str(t, "name", ""), "hotValue", hotValue(search),
          "search", StubServer.GSON.toJson(search), "userId", num(t, "userId", 0),
          "createTime", fmt(t.has("at") ? t.get("at").getAsLong() : now)));
    }
    return ok(page(rows, r));
  }

  /** 0..5 stars: how many articles of the topic's period match its keywords. */
  private double hotValue(JsonObject search) {
    long start = parseTime(str(search, "startTime", ""));
    long end = parseTime(str(search, "endTime", ""));
    String kw = str(search, "keyword", "");
    String notIn = str(search, "notInWords", "");
    boolean titleOnly = num(search, "position", 1) == 0;
    int n = 0;
    for (JsonObject a : s.list("articles")) {
      long at = a.get("at").getAsLong();
      String text = str(a, "title", "") + (titleOnly ? "" : "\n" + str(a, "content", ""));
      if ((start < 0 || at >= start) && (end < 0 || at <= end) && topicHit(kw, text)
          && (notIn.trim().isEmpty() || !Match.anyWord(notIn, text))) {
        n++;
      }
    }
    return Math.min(5, n);
  }

  private static boolean topicHit(String kw, String text) {
    if (kw.trim().isEmpty()) {
      return false;
    }
    if (kw.matches(".*[()（）|｜+＋].*")) {
      try {
        return Match.expr(kw, text);
      } catch (Match.BadExpr e) {
        return false;
      }
    }
    return Match.anyWord(kw, text);
  }

  private Object saveTopic(Req r) {
    Session se = s.auth(r);
    int tenant = tenant(r);
    String name = r.q("name", "").trim();
    if (name.isEmpty()) {
      throw new Fail("专题名称不能为空");
    }
    JsonObject search;
    try {
      search = JsonParser.parseString(r.q("search", "")).getAsJsonObject();
    } catch (RuntimeException e) {
      throw new Fail("search 不是有效的 JSON 对象");
    }
    String kw = str(search, "keyword", "").trim();
    if (kw.isEmpty()) {
      throw new Fail("关键词不能为空");
    }
    if (kw.matches(".*[()（）|｜+＋].*")) {
      try {
        Match.check(kw);
      } catch (Match.BadExpr e) {
        throw new Fail("关键词格式错误: " + e.getMessage());
      }
    }
    int id = r.i("id", 0);
    int dept = r.i("deptId", num(se.inst, "deptId", 0));
    for (JsonObject t : s.list("topics")) {
      if (num(t, "id", -1) != id && num(t, "tenantId", -1) == tenant && name.equals(str(t, "name", ""))) {
        throw new Fail("专题名称已存在");
      }
    }
    JsonObject t;
    if (id > 0) {
      t = s.byId("topics", id);
      if (t == null || num(t, "tenantId", -1) != tenant) {
        throw new Fail("专题不存在");
      }
    } else {
      t = obj("id", s.nextId("topics"), "tenantId", tenant, "deptId", dept,
          "userId", r.i("userId", num(se.inst, "userId", 0)), "at", System.currentTimeMillis());
      s.arr("topics").add(t);
    }
    t.addProperty("name", name);
    t.add("search", search);
    return ok(obj("id", num(t, "id", 0)));
  }

  // ---------------------------------------------------------------- JBTS (精编推送)

  private Object reedits(Req r) {
    int tenant = tenant(r);
    Set<Integer> catalog = ints(r.q("catalog", r.q("catalogId")));
    Set<Integer> orgs = ints(r.q("org", r.q("orgId", r.q("orgs"))));
    Set<Integer> levels = ints(r.q("level"));
    String kw = r.q("title", r.q("filter", ""));
    long start = parseTime(r.q("startTime"));
    long end = parseTime(r.q("endTime"));
    List<JsonObject> rows = new ArrayList<>();
    for (JsonObject o : newest("reedits")) {
      long at = o.get("at").getAsLong();
      if (num(o, "tenantId", -1) == tenant && (catalog.isEmpty() || catalog.contains(num(o, "catalog", -1)))
          && (orgs.isEmpty() || orgs.contains(num(o, "org", -1))) && (levels.isEmpty() || levels.contains(num(o, "level", 0)))
          && (kw == null || kw.isEmpty() || "null".equals(kw) || str(o, "title", "").contains(kw))
          && (start < 0 || at >= start) && (end < 0 || at <= end)) {
        rows.add(obj("id", num(o, "id", 0), "title", str(o, "title", ""), "publishTime", fmt(at),
            "level", num(o, "level", 1), "catalog", num(o, "catalog", 0), "org", num(o, "org", 0),
            "url", r.base + "news/detail?id=" + num(o, "articleId", 0)));
      }
    }
    return ok(page(rows, r));
  }
}
