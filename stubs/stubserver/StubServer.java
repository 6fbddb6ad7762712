// Stand-in backend for local runs and tests: a stand-in for the app's real backend that answers the
// endpoints of network/ApiService (and HttpService) plus the IM app-server login on 127.0.0.1, doing
// the work on state it loads at start from stubs/seed.json (system property stub.seed) and keeps in
// memory. JDK com.sun.net.httpserver + Gson only.
//
// Every API answer is {"success":bool,"message":String,"data":...}; the IM login (POST im/login)
// answers {"code":0,"message":"success","result":{"userId","token"}}.
// Sessions: header x-auth-token = the token of cmt/app/login (or cms/user/login.do, cmt/app/phone/login).
// A token never issued gets success=false; a token that was issued but has ended (logout or
// -Dstub.tokenTtlMinutes, default 720) gets HTTP 302, the app's session-expiry signal.
//
// Test hooks (not part of the real API):
//   GET  /stub/sms?phone=X  -> {"success":true,"data":"<code last issued by sms/code/get for X>"}
//   POST /stub/reset        -> reloads the seed; drops sessions, codes, uploads and saved changes
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Parses each exchange into a Req and looks up a handler by "METHOD path". In the request's p map,
 * form and multipart text fields replace query values, but JSON keys never do. The handler runs
 * while holding this object's lock, so handlers share db and the session maps without further
 * locking. A Fail becomes a success=false answer, an Expired becomes a 302 pointing at
 * stub/expired, and any other exception becomes a success=false server-error answer. Unrouted
 * paths go to fallback, which tries uploaded files, then HTML pages for GETs, then a 405 or 404
 * JSON answer. The constructor runs reset before it builds routes, so db and the API classes'
 * prepared state exist before any handler runs.
 */
public class StubServer {
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
  static final String TIME_FMT = "yyyy-MM-dd HH:mm:ss";

  /** A request, with query, form and multipart text fields merged into p. */
  static final class Req {
    HttpExchange ex;
    String method;
    String path;
    String base;
    final Map<String, String> p = new LinkedHashMap<>();
    JsonObject json;
    final List<Part> parts = new ArrayList<>();

    String q(String k) {
      return p.get(k);
    }

    String q(String k, String def) {
      String v = p.get(k);
      return v == null ? def : v;
    }

    boolean has(String k) {
      String v = p.get(k);
      return v != null && !v.trim().isEmpty() && !"null".equals(v.trim());
    }

    int i(String k, int def) {
      return toInt(p.get(k), def);
    }

    String header(String k) {
      return ex.getRequestHeaders().getFirst(k);
    }
  }

  static final class Part {
    String name;
    String filename;
    String contentType;
    byte[] data;
  }

  /** A non-JSON answer (HTML pages, files, redirects). */
  static final class Raw {
    int status = 200;
    String type;
    byte[] body = new byte[0];
    final Map<String, List<String>> headers = new LinkedHashMap<>();

    Raw(String type, byte[] body) {
      this.type = type;
      this.body = body;
    }
  }

  /** Ends a handler with success=false and the message. */
  static final class Fail extends RuntimeException {
    Fail(String msg) {
      super(msg);
    }
  }

  /** Ends a handler with the 302 of an ended session. */
  static final class Expired extends RuntimeException {
    Expired() {
      super("登录信息已经失效,请重新登录");
    }
  }

  interface Handler {
    Object handle(Req r) throws Exception;
  }

  /** What a token stands for. */
  static final class Session {
    String token;
    JsonObject account;
    JsonObject inst;
    long expiresAt;
  }

  private final HttpServer server;
  private final ExecutorService pool;
  private final Map<String, Handler> routes = new HashMap<>();
  final SecureRandom random = new SecureRandom();
  final long tokenTtlMs = Long.getLong("stub.tokenTtlMinutes", 720L) * 60_000L;

  // state (guarded by this)
  JsonObject db;
  final Map<String, Session> sessions = new HashMap<>();
  final Map<String, Long> endedTokens = new HashMap<>();
  final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, issuedAtMillis}
  final Map<String, Long> verifiedPhones = new HashMap<>(); // phone -> verifiedAtMillis
  final Map<String, byte[]> files = new HashMap<>(); // stored name -> bytes
  final Map<String, String> fileTypes = new HashMap<>();
  byte[] apk;
  MonitorApi monitor;

  private StubServer(int port) throws IOException {
    reset();
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    pool = Executors.newFixedThreadPool(8, r -> {
      Thread t = new Thread(r, "stub-server");
      t.setDaemon(true);
      return t;
    });
    server.setExecutor(pool);
    server.createContext("/", this::serve);
    new AccountApi(this).register();
    new MonitorApi(this).register();
    route("GET stub/sms", r -> {
      String[] c = smsCodes.get(r.q("phone", ""));
      if (c == null) {
        throw new Fail("该手机号没有已发出的验证码");
      }
      return ok(new JsonPrimitive(c[0]));
    });
    route("POST stub/reset", r -> {
      reset();
      return ok(null);
    });
    route("GET stub/expired", r -> fail("登录信息已经失效,请重新登录!!"));
    route("GET stub/download/app-release.apk", r -> {
      Raw raw = new Raw("application/vnd.android.package-archive", apk);
      raw.headers.put("Content-Disposition", List.of("attachment; filename=\"app-release.apk\""));
      return raw;
    });
    server.start();
  }

  public static StubServer start(int port) throws IOException {
    return new StubServer(port);
  }

  public void stop() {
    server.stop(0);
    pool.shutdownNow();
  }

  /** The bound port (useful with start(0)). */
  public int getPort() {
    return server.getAddress().getPort();
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    StubServer s = start(port);
    System.out.println("stub server listening on http://127.0.0.1:" + s.getPort() + "/");
  }

  /** Registers a handler under "METHOD path" (path without the leading '/'). */
  void route(String key, Handler h) {
    routes.put(key, h);
  }

  /** (Re)loads the seed and clears every piece of runtime state. */
  synchronized void reset() throws IOException {
    String path = System.getProperty("stub.seed", "stubs/seed.json");
    String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    db = JsonParser.parseString(text).getAsJsonObject();
    sessions.clear();
    endedTokens.clear();
    smsCodes.clear();
    verifiedPhones.clear();
    files.clear();
    fileTypes.clear();
    apk = makeApk();
    AccountApi.prepare(this);
    MonitorApi.prepare(this);
  }

  // ---------------------------------------------------------------- HTTP plumbing

  private void serve(HttpExchange ex) throws IOException {
    try {
      Req r = parse(ex);
      Object out;
      Handler h = routes.get(r.method + " " + r.path);
      try {
        if (h == null) {
          out = fallback(r);
        } else {
          synchronized (this) {
            out = h.handle(r);
          }
        }
      } catch (Fail f) {
        out = fail(f.getMessage());
      } catch (Expired e) {
        Raw raw = new Raw("application/json;charset=UTF-8",
            GSON.toJson(fail(e.getMessage())).getBytes(StandardCharsets.UTF_8));
        raw.status = 302;
        raw.headers.put("Location", List.of(r.base + "stub/expired"));
        out = raw;
      }
      send(ex, out);
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, fail("服务器错误: " + e));
    } finally {
      ex.close();
    }
  }

  private void send(HttpExchange ex, Object out) throws IOException {
    Raw raw;
    if (out instanceof Raw) {
      raw = (Raw) out;
    } else {
      String body = out instanceof JsonElement ? GSON.toJson((JsonElement) out) : GSON.toJson(out);
      raw = new Raw("application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }
    for (Map.Entry<String, List<String>> e : raw.headers.entrySet()) {
      for (String v : e.getValue()) {
        ex.getResponseHeaders().add(e.getKey(), v);
      }
    }
    ex.getResponseHeaders().set("Content-Type", raw.type);
    boolean head = "HEAD".equals(ex.getRequestMethod());
    ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
    if (!head && raw.body.length > 0) {
      try (OutputStream os = ex.getResponseBody()) {
        os.write(raw.body);
      }
    }
  }

  private Req parse(HttpExchange ex) throws IOException {
    Req r = new Req();
    r.ex = ex;
    r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
    String path = ex.getRequestURI().getRawPath();
    path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8").replaceAll("/+", "/");
    while (path.startsWith("/")) {
      path = path.substring(1);
    }
    while (path.endsWith("/") && path.length() > 0) {
      path = path.substring(0, path.length() - 1);
    }
    r.path = path;
    String host = ex.getRequestHeaders().getFirst("Host");
    r.base = "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/";
    decodeForm(ex.getRequestURI().getRawQuery(), r.p);
    byte[] body = readAll(ex.getRequestBody());
    String type = ex.getRequestHeaders().getFirst("Content-Type");
    type = type == null ? "" : type.toLowerCase(Locale.ROOT);
    if (body.length > 0) {
      if (type.startsWith("application/x-www-form-urlencoded")) {
        decodeForm(new String(body, StandardCharsets.UTF_8), r.p);
      } else if (type.contains("json")) {
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (e.isJsonObject()) {
          r.json = e.getAsJsonObject();
          for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
            if (en.getValue().isJsonPrimitive()) {
              r.p.putIfAbsent(en.getKey(), en.getValue().getAsString());
            }
          }
        }
      } else if (type.startsWith("multipart/")) {
        parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
      }
    }
    return r;
  }

  private static void decodeForm(String s, Map<String, String> into) throws IOException {
    if (s == null || s.isEmpty()) {
      return;
    }
    for (String pair : s.split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int eq = pair.indexOf('=');
      String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
      String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
      into.put(k, v);
    }
  }

  private static void parseMultipart(byte[] body, String contentType, Req r) {
    String boundary = null;
    for (String piece : contentType.split(";")) {
      piece = piece.trim();
      if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
        boundary = piece.substring(9).replace("\"", "");
      }
    }
    if (boundary == null) {
      return;
    }
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
        break;
      }
      start += 2; // CRLF
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int next = indexOf(body, delim, start);
      if (headerEnd < 0 || next < 0) {
        break;
      }
      Part part = new Part();
      String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
      for (String line : headers.split("\r\n")) {
        String lower = line.toLowerCase(Locale.ROOT);
        if (lower.startsWith("content-disposition:")) {
          part.name = headerParam(line, "name");
          part.filename = headerParam(line, "filename");
        } else if (lower.startsWith("content-type:")) {
          part.contentType = line.substring(13).trim();
        }
      }
      int dataEnd = next - 2; // CRLF before the delimiter
      part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
      if (part.filename == null && part.name != null && part.contentType == null) {
        r.p.put(part.name, new String(part.data, StandardCharsets.UTF_8));
      }
      r.parts.add(part);
      pos = next;
    }
  }

  private static String headerParam(String line, String name) {
    for (String piece : line.split(";")) {
      piece = piece.trim();
      if (piece.startsWith(name + "=")) {
        return piece.substring(name.length() + 1).replace("\"", "");
      }
    }
    return null;
  }

  private static int indexOf(byte[] hay, byte[] needle, int from) {
    outer:
    for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) {
        if (hay[i + j] != needle[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    int n;
    while ((n = in.read(buf)) > 0) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  /**
   * Paths no route claims: stored files (file/...), web pages the app opens in a WebView (HTML),
   * or a 404 JSON answer for an unknown API path.
   */
  private Object fallback(Req r) {
    if (r.path.startsWith("file/") && "GET".equals(r.method)) {
      String name = r.path.substring(r.path.lastIndexOf('/') + 1);
      synchronized (this) {
        byte[] data = files.get(name);
        if (data != null) {
          return new Raw(fileTypes.getOrDefault(name, "application/octet-stream"), data);
        }
      }
    }
    String accept = r.header("Accept");
    boolean html = (accept != null && accept.contains("text/html")) || r.path.endsWith(".html")
        || r.path.endsWith(".htm") || r.path.isEmpty() || r.path.startsWith("mobile-h5")
        || r.path.startsWith("h5") || r.path.startsWith("feedback") || r.path.startsWith("news/detail")
        || r.path.startsWith("report/view") || r.path.startsWith("report/html/view");
    if (html && "GET".equals(r.method)) {
      synchronized (this) {
        return Pages.page(this, r);
      }
    }
    boolean otherMethod = false;
    for (String key : routes.keySet()) {
      otherMethod |= key.endsWith(" " + r.path);
    }
    String msg = (otherMethod ? "method not allowed: " : "no such endpoint: ") + r.method + " /" + r.path;
    Raw raw = new Raw("application/json;charset=UTF-8", GSON.toJson(fail(msg)).getBytes(StandardCharsets.UTF_8));
    raw.status = otherMethod ? 405 : 404;
    return raw;
  }

  // ---------------------------------------------------------------- sessions

  Session newSession(JsonObject account, JsonObject inst) {
    Session s = new Session();
    s.token = UUID.randomUUID().toString().replace("-", "");
    s.account = account;
    s.inst = inst;
    s.expiresAt = System.currentTimeMillis() + tokenTtlMs;
    sessions.put(s.token, s);
    return s;
  }

  /** The session of the x-auth-token header; Fail if absent/unknown, Expired if it has ended. */
  Session auth(Req r) {
    String token = r.header("x-auth-token");
    if (token == null || token.trim().isEmpty()) {
      throw new Fail("未登录或缺少 x-auth-token");
    }
    Session s = sessions.get(token);
    if (s != null && s.expiresAt < System.currentTimeMillis()) {
      sessions.remove(token);
      endedTokens.put(token, System.currentTimeMillis());
      s = null;
    }
    if (s == null) {
      if (endedTokens.containsKey(token)) {
        throw new Expired();
      }
      throw new Fail("无效的登录令牌");
    }
    return s;
  }

  void endSession(String token) {
    if (sessions.remove(token) != null) {
      endedTokens.put(token, System.currentTimeMillis());
    }
  }

  // ---------------------------------------------------------------- JSON helpers

  static JsonObject ok(Object data) {
    JsonObject o = new JsonObject();
    o.addProperty("success", true);
    o.addProperty("message", "success");
    o.add("data", data == null ? com.google.gson.JsonNull.INSTANCE
        : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
    return o;
  }

  static JsonObject okMsg(String message) {
    JsonObject o = ok(null);
    o.addProperty("message", message);
    return o;
  }

  static JsonObject fail(String message) {
    JsonObject o = new JsonObject();
    o.addProperty("success", false);
    o.addProperty("message", message);
    o.add("data", com.google.gson.JsonNull.INSTANCE);
    return o;
  }

  /** Builds an object from key/value pairs. */
  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i + 1 < kv.length; i += 2) {
      Object v = kv[i + 1];
      o.add((String) kv[i], v == null ? com.google.gson.JsonNull.INSTANCE
          : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
    }
    return o;
  }

  JsonArray arr(String name) {
    JsonArray a = db.getAsJsonArray(name);
    if (a == null) {
      a = new JsonArray();
      db.add(name, a);
    }
    return a;
  }

  List<JsonObject> list(String name) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : arr(name)) {
      out.add(e.getAsJsonObject());
    }
    return out;
  }

  JsonObject byId(String name, int id) {
    for (JsonElement e : arr(name)) {
      if (num(e.getAsJsonObject(), "id", Integer.MIN_VALUE) == id) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  boolean removeById(String name, int id) {
    JsonArray a = arr(name);
    for (int i = 0; i < a.size(); i++) {
      if (num(a.get(i).getAsJsonObject(), "id", Integer.MIN_VALUE) == id) {
        a.remove(i);
        return true;
      }
    }
    return false;
  }

  /** Next free id over the given collections. */
  int nextId(String... names) {
    int max = 0;
    for (String n : names) {
      for (JsonObject o : list(n)) {
        max = Math.max(max, num(o, "id", 0));
      }
    }
    return max + 1;
  }

  static String str(JsonObject o, String k, String def) {
    JsonElement e = o == null ? null : o.get(k);
    return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  static int num(JsonObject o, String k, int def) {
    JsonElement e = o == null ? null : o.get(k);
    if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
      return def;
    }
    return toInt(e.getAsString(), def);
  }

  static double dbl(JsonObject o, String k, double def) {
    JsonElement e = o == null ? null : o.get(k);
    try {
      return e == null || e.isJsonNull() ? def : Double.parseDouble(e.getAsString());
    } catch (NumberFormatException ex) {
      return def;
    }
  }

  static int toInt(String s, int def) {
    if (s == null) {
      return def;
    }
    try {
      return (int) Double.parseDouble(s.trim());
    } catch (NumberFormatException e) {
      return def;
    }
  }

  static JsonObject copy(JsonObject o) {
    return o.deepCopy();
  }

  // ---------------------------------------------------------------- paging and time

  /** One page of rows as {total, pageNumber, pageSize, pages, rows}; pageNumber starts at 1. */
  static JsonObject page(List<JsonObject> rows, Req r) {
    return page(rows, r.i("pageNumber", 1), r.i("pageSize", 20));
  }

  static JsonObject page(List<JsonObject> rows, int pageNumber, int pageSize) {
    if (pageNumber < 1) {
      pageNumber = 1;
    }
    if (pageSize < 1) {
      pageSize = 20;
    }
    pageSize = Math.min(pageSize, 500);
    JsonArray out = new JsonArray();
    int from = (pageNumber - 1) * pageSize;
    for (int i = from; i < rows.size() && i < from + pageSize; i++) {
      out.add(rows.get(i));
    }
    return obj("total", rows.size(), "pageNumber", pageNumber, "pageSize", pageSize,
        "pages", (rows.size() + pageSize - 1) / pageSize, "rows", out);
  }

  static String fmt(long millis) {
    SimpleDateFormat f = new SimpleDateFormat(TIME_FMT, Locale.ROOT);
    return f.format(new Date(millis));
  }

  /** Millis of "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; -1 when absent or unreadable. */
  static long parseTime(String s) {
    if (s == null || s.trim().isEmpty()) {
      return -1;
    }
    s = s.trim();
    for (String f : new String[] {TIME_FMT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
      try {
        SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.ROOT);
        sdf.setLenient(false);
        return sdf.parse(s).getTime();
      } catch (java.text.ParseException ignored) {
        // next format
      }
    }
    return -1;
  }

  /** Turns a seed "hoursAgo" into an absolute "at" millis, fixed at load time. */
  static void stamp(JsonObject o, long now) {
    if (!o.has("at")) {
      double h = dbl(o, "hoursAgo", 0);
      o.addProperty("at", now - (long) (h * 3_600_000L));
    }
  }

  static String httpDate(long millis) {
    SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    f.setTimeZone(TimeZone.getTimeZone("GMT"));
    return f.format(new Date(millis));
  }

  String randomCode() {
    return String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
  }

  static String encodePwd(String plain) {
    return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
  }

  /** Stores uploaded bytes and returns the URL this server serves them at. */
  String storeFile(Req r, Part part) {
    String name = part.filename == null ? "upload" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
    String stored = Long.toString(System.currentTimeMillis(), 36) + random.nextInt(1000) + "_" + name;
    files.put(stored, part.data);
    fileTypes.put(stored, part.contentType == null ? guessType(stored) : part.contentType);
    return r.base + "file/" + stored;
  }

  static String guessType(String name) {
    String n = name.toLowerCase(Locale.ROOT);
    if (n.endsWith(".png")) {
      return "image/png";
    }
    if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
      return "image/jpeg";
    }
    if (n.endsWith(".gif")) {
      return "image/gif";
    }
    return "application/octet-stream";
  }

  /** A small zip laid out like an apk (manifest + dex placeholders), made fresh at start. */
  private byte[] makeApk() throws IOException {
    JsonObject v = db.getAsJsonObject("appVersion");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(out)) {
      zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
      zip.write(("<manifest package=\"com.mingtai.wp\" android:versionCode=\"" + num(v, "versionCode", 1)
          + "\" android:versionName=\"" + str(v, "versionName", "1.0") + "\"/>\n").getBytes(StandardCharsets.UTF_8));
      zip.closeEntry();
      zip.putNextEntry(new ZipEntry("classes.dex"));
      zip.write("dex\n035\0 stub build for local update tests\n".getBytes(StandardCharsets.UTF_8));
      zip.closeEntry();
      zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
      zip.write(("Manifest-Version: 1.0\nCreated-By: stubserver " + fmt(System.currentTimeMillis()) + "\n")
          .getBytes(StandardCharsets.UTF_8));
      zip.closeEntry();
    }
    return out.toByteArray();
  }
}
