// Stand-in backend for local runs and tests: the account side of the stand-in server — logins and
// institutions, sessions and cookies, SMS codes, passwords, phone binding, user/staff profile,
// user settings (otherConfig), tenant config, app version, file upload, favourites, system
// notices, likes/replies and the IM app-server login. State lives in StubServer.db.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Part;
import static stubserver.StubServer.Raw;
import static stubserver.StubServer.Req;
import static stubserver.StubServer.Session;
import static stubserver.StubServer.copy;
import static stubserver.StubServer.dbl;
import static stubserver.StubServer.encodePwd;
import static stubserver.StubServer.fmt;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okMsg;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

final class AccountApi {
  private static final long CODE_TTL_MS = 5 * 60_000L;

  private final StubServer s;

  AccountApi(StubServer s) {
    this.s = s;
  }

  /** Seed normalisation at load: encoded passwords, config strings, timestamps. */
  static void prepare(StubServer s) {
    long now = System.currentTimeMillis();
    for (JsonObject acc : s.list("accounts")) {
      if (acc.has("password") && !acc.has("pwdEnc")) {
        acc.addProperty("pwdEnc", encodePwd(str(acc, "password", "")));
        acc.remove("password");
      }
      for (JsonElement e : acc.getAsJsonArray("institutions")) {
        JsonObject inst = e.getAsJsonObject();
        JsonElement cfg = inst.get("otherConfig");
        if (cfg != null && !cfg.isJsonPrimitive() && !cfg.isJsonNull()) {
          inst.addProperty("otherConfig", StubServer.GSON.toJson(cfg));
        }
        if (!inst.has("staff")) {
          inst.add("staff", new JsonObject());
        }
      }
    }
    for (String name : new String[] {"notices", "likes", "replies"}) {
      for (JsonObject o : s.list(name)) {
        StubServer.stamp(o, now);
      }
    }
  }

  void register() {
    s.route("POST cms/user/getByLoginIdAndPwd", this::institutions);
    s.route("POST cmt/app/login", r -> login(r, false));
    s.route("POST cms/user/login.do", r -> login(r, true));
    s.route("POST cmt/app/phone/login", this::loginByCode);
    s.route("GET cms/user/logout.do", r -> {
      Session se = s.auth(r);
      s.endSession(se.token);
      return okMsg("已退出登录");
    });
    s.route("GET cms/user/check/token.do", r -> {
      s.auth(r);
      return okMsg("令牌有效");
    });
    s.route("POST im/login", this::imLogin);

    s.route("GET sms/code/get", this::smsGet);
    s.route("GET sms/code/verify", r -> {
      String phone = r.q("phone", "");
      takeCode(phone, r.q("code"));
      s.verifiedPhones.put(phone, System.currentTimeMillis());
      return okMsg("验证成功");
    });
    s.route("GET cms/user/bind/phone", this::bindPhone);
    s.route("GET cms/user/exist", r -> {
      JsonObject[] u = byCode(r.q("userCode", ""));
      if (u == null) {
        throw new Fail("账号不存在");
      }
      return ok(obj("userCode", str(u[1], "userCode", ""), "userName", str(u[1], "userName", ""),
          "phone", str(u[1], "phone", "")));
    });
    s.route("GET cms/user/listByPhone", r -> {
      String phone = r.q("phone", "");
      JsonArray out = new JsonArray();
      for (JsonObject[] u : all()) {
        if (!phone.isEmpty() && phone.equals(str(u[1], "phone", ""))) {
          out.add(obj("userCode", str(u[1], "userCode", ""), "userName", str(u[1], "userName", ""),
              "siteName", siteName(u[1])));
        }
      }
      if (out.size() == 0) {
        throw new Fail("该手机号未绑定账号");
      }
      return ok(out);
    });

    s.route("POST cmt/app/pwd/update", r -> {
      JsonObject[] u = byUserId(r.i("userId", -1));
      checkPwd(u[0], r.q("oldPwd"), "原密码错误");
      setPwd(u[0], r.q("newPwd"));
      return okMsg("密码修改成功");
    });
    s.route("POST cms/user/updatePwd.do", r -> {
      Session se = s.auth(r);
      checkPwd(se.account, r.q("oldpwd"), "原密码错误");
      setPwd(se.account, r.q("newpwd"));
      return okMsg("密码修改成功");
    });
    s.route("POST cmt/app/setPwd", r -> {
      JsonObject[] u = byUserId(r.i("userId", -1));
      setPwd(u[0], r.q("password"));
      return okMsg("密码设置成功");
    });
    s.route("POST cmt/app/setPwdByPhone", r -> {
      String phone = r.q("phone", "");
      Long at = s.verifiedPhones.get(phone);
      if (at == null || at + CODE_TTL_MS < System.currentTimeMillis()) {
        throw new Fail("请先验证手机号");
      }
      JsonObject[] u = byPhone(phone);
      setPwd(u[0], r.q("password"));
      s.verifiedPhones.remove(phone);
      return okMsg("密码重置成功");
    });
    s.route("POST cms/user/resetPwdBySms", r -> {
      JsonObject[] u = byCode(r.q("userCode", ""));
      if (u == null) {
        throw new Fail("账号不存在");
      }
      String phone = r.q("phone", "");
      if (!phone.equals(str(u[1], "phone", ""))) {
        throw new Fail("手机号与账号绑定的手机号不一致");
      }
      takeCode(phone, r.q("smsCode"));
      setPwd(u[0], r.q("newpwd"));
      return okMsg("密码重置成功");
    });

    s.route("GET cmt/staff/user/get.do", r -> ok(userJson(byUserId(r.i("userId", -1)))));
    s.route("POST cms/user/updateUser.do", r -> {
      Session se = s.auth(r);
      int userId = r.i("userId", num(se.inst, "userId", -1));
      if (userId != num(se.inst, "userId", -2)) {
        throw new Fail("只能修改自己的信息");
      }
      boolean changed = false;
      for (String k : new String[] {"sex", "nickName", "userName"}) {
        if (r.q(k) != null) {
          se.inst.addProperty(k, r.q(k));
          changed = true;
        }
      }
      if (!changed) {
        throw new Fail("没有要更新的内容");
      }
      return ok(userJson(new JsonObject[] {se.account, se.inst}));
    });
    s.route("GET cmt/mobile/staff/info", r -> ok(staffJson(byStaffId(r.i("id", -1))[1])));
    s.route("POST cmt/mobile/staff/update", this::updateStaff);
    s.route("GET cmt/staff/update/last", r -> {
      int id = r.i("id", -1);
      JsonObject[] u = find(x -> num(x[1], "userId", -1) == id || num(x[1].getAsJsonObject("staff"), "id", -1) == id);
      if (u == null) {
        throw new Fail("用户不存在");
      }
      u[1].getAsJsonObject("staff").addProperty("note", r.q("note", ""));
      return okMsg("头像已更新");
    });
    s.route("POST cms/user/expand/saveOrUpdate", r -> {
      JsonObject[] u = byUserId(r.i("userId", -1));
      String cfg = r.q("otherConfig", "");
      try {
        if (!JsonParser.parseString(cfg).isJsonObject()) {
          throw new IllegalStateException();
        }
      } catch (RuntimeException e) {
        throw new Fail("otherConfig 不是有效的 JSON 对象");
      }
      u[1].addProperty("otherConfig", cfg);
      return okMsg("保存成功");
    });
    s.route("POST cmt/app/setToken", r -> {
      byUserId(r.i("userId", -1))[1].addProperty("deviceToken", r.q("deviceToken", ""));
      return okMsg("保存成功");
    });
    s.route("GET cms/user/update/deviceToken.do", r -> {
      Session se = s.auth(r);
      se.inst.addProperty("deviceToken", r.q("deviceToken", ""));
      return okMsg("保存成功");
    });

    s.route("GET plat/config/getTenantConfig", r -> {
      JsonObject site = s.byId("sites", r.i("tenantId", -1));
      if (site == null) {
        throw new Fail("租户不存在");
      }
      JsonObject cfg = site.getAsJsonObject("config");
      JsonElement v = cfg == null ? null : cfg.get(r.q("code", ""));
      if (v == null) {
        throw new Fail("未找到配置: " + r.q("code", ""));
      }
      JsonObject out = ok(v);
      out.add("dataObj", v.deepCopy());
      return out;
    });
    s.route("GET cmt/app/version/release/get", r -> {
      JsonObject v = copy(s.db.getAsJsonObject("appVersion"));
      v.addProperty("downloadUrl", r.base + "stub/download/app-release.apk");
      v.addProperty("size", s.apk.length);
      return ok(v);
    });
    s.route("POST file/open/upload", this::upload);

    s.route("GET collect/list.do", r -> {
      Session se = s.auth(r);
      String type = r.q("typeName", "");
      List<JsonObject> rows = new ArrayList<>();
      List<JsonObject> mine = s.list("collects");
      mine.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id", 0)).reversed());
      for (JsonObject c : mine) {
        if (num(c, "userId", -1) != num(se.inst, "userId", -2)) {
          continue;
        }
        if (!type.isEmpty() && !"全部".equals(type) && !"null".equals(type) && !type.equals(str(c, "typeName", ""))) {
          continue;
        }
        JsonObject a = s.byId("articles", num(c, "articleId", -1));
        JsonObject row = MonitorApi.api(s).articleRow(a, null, r);
        row.addProperty("id", num(c, "id", 0));
        row.addProperty("typeName", str(c, "typeName", ""));
        row.addProperty("reportId", String.valueOf(num(c, "articleId", 0)));
        rows.add(row);
      }
      return ok(page(rows, r));
    });
    s.route("GET collect/delete.do", r -> {
      Session se = s.auth(r);
      JsonObject c = s.byId("collects", r.i("id", -1));
      if (c == null || num(c, "userId", -1) != num(se.inst, "userId", -2)) {
        throw new Fail("收藏不存在");
      }
      s.removeById("collects", num(c, "id", 0));
      return okMsg("取消收藏成功");
    });
    s.route("GET notice/push/page.do", r -> {
      Session se = s.auth(r);
      int userId = r.i("userId", num(se.inst, "userId", -1));
      String lib = r.q("refLib", "");
      List<JsonObject> rows = new ArrayList<>();
      for (JsonObject n : newest("notices")) {
        int to = num(n, "userId", 0);
        if ((to == 0 || to == userId) && (lib.isEmpty() || "null".equals(lib) || lib.equals(str(n, "refLib", "")))) {
          rows.add(obj("id", num(n, "id", 0), "title", str(n, "title", ""), "content", str(n, "content", ""),
              "refLib", str(n, "refLib", ""), "createTime", fmt(n.get("at").getAsLong()), "url", str(n, "url", "")));
        }
      }
      return ok(page(rows, r));
    });
    s.route("GET cmt/duty/drill/mobile/attitudes/toMe", r -> toMe("likes", r));
    s.route("GET cmt/duty/drill/mobile/reply/toMe", r -> toMe("replies", r));
  }

  // ---------------------------------------------------------------- handlers

  private Object institutions(Req r) {
    String id = r.q("loginId", "").trim();
    JsonObject acc = accountOf(id);
    if (acc == null) {
      throw new Fail("账号不存在");
    }
    checkPwd(acc, r.q("password"), "账号或密码错误");
    JsonArray out = new JsonArray();
    for (JsonElement e : acc.getAsJsonArray("institutions")) {
      JsonObject inst = e.getAsJsonObject();
      out.add(obj("userCode", str(inst, "userCode", ""), "siteName", siteName(inst), "siteId", num(inst, "siteId", 0)));
    }
    return ok(out);
  }

  private Object login(Req r, boolean yq) {
    String code = r.q("userCode", "").trim();
    JsonObject[] u = byCode(code);
    if (u == null) {
      JsonObject acc = accountOf(code);
      if (acc != null) {
        u = new JsonObject[] {acc, acc.getAsJsonArray("institutions").get(0).getAsJsonObject()};
      }
    }
    if (u == null) {
      throw new Fail("账号不存在");
    }
    checkPwd(u[0], r.q("password"), "账号或密码错误");
    if (yq && r.has("deviceToken")) {
      u[1].addProperty("deviceToken", r.q("deviceToken"));
    }
    return loginAnswer(r, u);
  }

  private Object loginByCode(Req r) {
    String phone = r.q("phone", "");
    JsonObject[] u = byPhone(phone);
    takeCode(phone, r.q("code"));
    return loginAnswer(r, u);
  }

  /** LoginBean + Set-Cookie SESSION/Authorization for a new session. */
  private Object loginAnswer(Req r, JsonObject[] u) {
    Session se = s.newSession(u[0], u[1]);
    JsonObject inst = u[1];
    JsonObject site = s.byId("sites", num(inst, "siteId", -1));
    JsonObject user = userJson(u);
    user.addProperty("password", str(u[0], "pwdEnc", ""));
    JsonObject data = obj("token", se.token, "user", user, "staff", staffJson(inst),
        "user_expand", obj("userId", num(inst, "userId", 0), "otherConfig", str(inst, "otherConfig", "")),
        "menu", template("menuTemplates", inst.get("menu")), "opts", template("optTemplates", inst.get("opts")),
        "site", obj("id", num(site, "id", 0), "siteName", str(site, "siteName", ""),
            "saveData", num(site, "saveData", 1), "overseaEnable", num(site, "overseaEnable", 1)));
    String body = StubServer.GSON.toJson(ok(data));
    Raw raw = new Raw("application/json;charset=UTF-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    long maxAge = s.tokenTtlMs / 1000;
    String tail = "; Max-Age=" + maxAge + "; Expires=" + StubServer.httpDate(se.expiresAt) + "; Path=/";
    List<String> cookies = new ArrayList<>();
    cookies.add("SESSION=" + se.token + tail + "; HttpOnly");
    cookies.add("Authorization=" + se.token + tail);
    raw.headers.put("Set-Cookie", cookies);
    return raw;
  }

  private Object imLogin(Req r) {
    String mobile = r.q("mobile", "").trim();
    String code = r.q("code", "");
    JsonObject[] u = find(x -> mobile.equals(str(x[1], "userCode", null)) || mobile.equals(str(x[1], "phone", null))
        || mobile.equals(str(x[0], "loginId", null)));
    if (u == null || mobile.isEmpty()) {
      return obj("code", 1, "message", "用户不存在");
    }
    // LoginActivity logs in to IM with the token of its app login of this account; an issued SMS code works too.
    Session se = s.sessions.get(code);
    if (se == null || se.account != u[0] || se.expiresAt < System.currentTimeMillis()) {
      String[] issued = s.smsCodes.get(mobile);
      if (issued == null || !issued[0].equals(code)) {
        return obj("code", 2, "message", "验证码错误");
      }
      s.smsCodes.remove(mobile);
    }
    String token = java.util.UUID.randomUUID().toString().replace("-", "");
    u[1].addProperty("imToken", token);
    return obj("code", 0, "message", "success",
        "result", obj("userId", "im" + num(u[1], "userId", 0), "token", token));
  }

  private Object smsGet(Req r) {
    String phone = r.q("phone", "").trim();
    if (!phone.matches("1\\d{10}")) {
      throw new Fail("无效的手机号码");
    }
    String code = s.randomCode();
    s.smsCodes.put(phone, new String[] {code, Long.toString(System.currentTimeMillis())});
    System.out.println("[stub] sms code for " + phone + ": " + code);
    return okMsg("验证码已发送");
  }

  private Object bindPhone(Req r) {
    JsonObject[] u = byCode(r.q("userCode", ""));
    if (u == null) {
      throw new Fail("账号不存在");
    }
    String phone = r.q("phone", "").trim();
    if (!phone.matches("1\\d{10}")) {
      throw new Fail("无效的手机号码");
    }
    JsonObject[] other = find(x -> phone.equals(str(x[1], "phone", null)));
    if (other != null && other[0] != u[0]) {
      throw new Fail("该手机号已绑定其他账号");
    }
    takeCode(phone, r.q("smsCode"));
    u[1].addProperty("phone", phone);
    u[1].getAsJsonObject("staff").addProperty("phone", phone);
    return okMsg("绑定成功");
  }

  private Object updateStaff(Req r) {
    JsonObject[] u = byStaffId(r.i("id", -1));
    JsonObject staff = u[1].getAsJsonObject("staff");
    boolean changed = false;
    for (String k : new String[] {"address", "nickName", "reservedField", "jobType", "note", "name", "phone"}) {
      if (r.q(k) != null) {
        staff.addProperty(k, r.q(k));
        if (k.equals("nickName")) {
          u[1].addProperty("nickName", r.q(k));
        }
        changed = true;
      }
    }
    if (!changed) {
      throw new Fail("没有要更新的内容");
    }
    JsonObject out = ok(staffJson(u[1]));
    out.addProperty("message", "更新成功");
    return out;
  }

  private Object upload(Req r) {
    List<Part> named = new ArrayList<>();
    List<Part> bare = new ArrayList<>();
    for (Part p : r.parts) {
      if (p.data == null || p.data.length == 0) {
        continue;
      }
      (p.filename != null ? named : bare).add(p);
    }
    // the app sends the same file twice (once without a filename); keep the named copies
    List<Part> keep = named.isEmpty() ? bare : named;
    if (keep.isEmpty()) {
      throw new Fail("没有上传文件");
    }
    JsonArray urls = new JsonArray();
    for (Part p : keep) {
      urls.add(s.storeFile(r, p));
    }
    JsonObject out = ok(urls);
    out.addProperty("message", "上传成功");
    return out;
  }

  private Object toMe(String name, Req r) {
    int staffId = r.i("staffId", -1);
    List<JsonObject> rows = new ArrayList<>();
    for (JsonObject o : newest(name)) {
      if (num(o, "staffId", -1) == staffId) {
        rows.add(obj("id", num(o, "id", 0), "staffName", str(o, "staffName", ""), "title", str(o, "title", ""),
            "content", str(o, "content", ""), "createTime", fmt(o.get("at").getAsLong())));
      }
    }
    return ok(page(rows, r));
  }

  // ---------------------------------------------------------------- lookups

  interface Pred {
    boolean test(JsonObject[] accountAndInstitution);
  }

  /** Every {account, institution} pair. */
  List<JsonObject[]> all() {
    List<JsonObject[]> out = new ArrayList<>();
    for (JsonObject acc : s.list("accounts")) {
      for (JsonElement e : acc.getAsJsonArray("institutions")) {
        out.add(new JsonObject[] {acc, e.getAsJsonObject()});
      }
    }
    return out;
  }

  JsonObject[] find(Pred p) {
    for (JsonObject[] u : all()) {
      if (p.test(u)) {
        return u;
      }
    }
    return null;
  }

  JsonObject[] byCode(String userCode) {
    return userCode == null || userCode.isEmpty() ? null : find(u -> userCode.equals(str(u[1], "userCode", null)));
  }

  JsonObject[] byUserId(int userId) {
    JsonObject[] u = find(x -> num(x[1], "userId", -1) == userId);
    if (u == null) {
      throw new Fail("用户不存在");
    }
    return u;
  }

  JsonObject[] byStaffId(int staffId) {
    JsonObject[] u = find(x -> num(x[1].getAsJsonObject("staff"), "id", -1) == staffId);
    if (u == null) {
      throw new Fail("人员不存在");
    }
    return u;
  }

  JsonObject[] byPhone(String phone) {
    JsonObject[] u = phone == null || phone.isEmpty() ? null : find(x -> phone.equals(str(x[1], "phone", null)));
    if (u == null) {
      throw new Fail("该手机号未绑定账号");
    }
    return u;
  }

  /** The account whose login id, institution user code or bound phone is id. */
  JsonObject accountOf(String id) {
    if (id == null || id.isEmpty()) {
      return null;
    }
    for (JsonObject acc : s.list("accounts")) {
      if (id.equals(str(acc, "loginId", null))) {
        return acc;
      }
    }
    JsonObject[] u = find(x -> id.equals(str(x[1], "userCode", null)) || id.equals(str(x[1], "phone", null)));
    return u == null ? null : u[0];
  }

  private void checkPwd(JsonObject acc, String plain, String message) {
    if (plain == null || !encodePwd(plain).equals(str(acc, "pwdEnc", ""))) {
      throw new Fail(message);
    }
  }

  private void setPwd(JsonObject acc, String plain) {
    if (plain == null || plain.length() < 6) {
      throw new Fail("新密码长度不能少于6位");
    }
    acc.addProperty("pwdEnc", encodePwd(plain));
  }

  /** Consumes the code issued for the phone; Fail when absent, wrong or older than 5 minutes. */
  private void takeCode(String phone, String code) {
    String[] issued = s.smsCodes.get(phone == null ? "" : phone);
    if (issued == null) {
      throw new Fail("请先获取验证码");
    }
    if (Long.parseLong(issued[1]) + CODE_TTL_MS < System.currentTimeMillis()) {
      s.smsCodes.remove(phone);
      throw new Fail("验证码已过期");
    }
    if (code == null || !issued[0].equals(code.trim())) {
      throw new Fail("验证码错误");
    }
    s.smsCodes.remove(phone);
  }

  private String siteName(JsonObject inst) {
    return str(s.byId("sites", num(inst, "siteId", -1)), "siteName", "");
  }

  private JsonObject userJson(JsonObject[] u) {
    JsonObject inst = u[1];
    return obj("userId", num(inst, "userId", 0), "userName", str(inst, "userName", ""),
        "userCode", str(inst, "userCode", ""), "loginId", str(u[0], "loginId", ""),
        "siteId", num(inst, "siteId", 0), "siteName", siteName(inst), "deptId", num(inst, "deptId", 0),
        "nickName", str(inst, "nickName", ""), "sex", str(inst, "sex", "1"), "phone", str(inst, "phone", ""));
  }

  static JsonObject staffJson(JsonObject inst) {
    JsonObject staff = copy(inst.getAsJsonObject("staff"));
    staff.addProperty("siteId", num(inst, "siteId", 0));
    staff.addProperty("userId", num(inst, "userId", 0));
    staff.addProperty("totalScore", dbl(staff, "totalScore", 0));
    for (String k : new String[] {"name", "phone", "address", "note", "reservedField", "jobType"}) {
      if (!staff.has(k)) {
        staff.addProperty(k, "");
      }
    }
    return staff;
  }

  /** A menu/opts value: inline, or the name of a template in db[templates]. */
  private JsonElement template(String templates, JsonElement v) {
    if (v != null && v.isJsonPrimitive()) {
      JsonObject t = s.db.getAsJsonObject(templates);
      JsonElement found = t == null ? null : t.get(v.getAsString());
      return found == null ? new JsonArray() : found.deepCopy();
    }
    return v == null ? new JsonArray() : v.deepCopy();
  }

  private List<JsonObject> newest(String name) {
    List<JsonObject> out = s.list(name);
    out.sort(Comparator.comparingLong((JsonObject o) -> o.get("at").getAsLong()).reversed());
    return out;
  }
}
