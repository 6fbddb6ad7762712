// Stand-in backend for local runs and tests: the keyword matching of the stand-in server. It
// evaluates rule keyword expressions ("a+b" = and, "a|b" = or, parentheses, blanks = and; full-width
// forms accepted) and rule conditions against articles, and marks hits with <span class='hl'>.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Match {
  private Match() {
  }

  /** Thrown for a malformed expression. */
  static final class BadExpr extends RuntimeException {
    BadExpr(String m) {
      super(m);
    }
  }

  private static String norm(String s) {
    return s.replace('（', '(').replace('）', ')').replace('｜', '|').replace('＋', '+');
  }

  private static List<String> tokens(String expr) {
    List<String> out = new ArrayList<>();
    StringBuilder word = new StringBuilder();
    for (char c : norm(expr).toCharArray()) {
      if (c == '(' || c == ')' || c == '|' || c == '+' || Character.isWhitespace(c)) {
        if (word.length() > 0) {
          out.add(word.toString());
          word.setLength(0);
        }
        if (!Character.isWhitespace(c)) {
          out.add(String.valueOf(c));
        }
      } else {
        word.append(c);
      }
    }
    if (word.length() > 0) {
      out.add(word.toString());
    }
    return out;
  }

  /** Recursive-descent evaluator over the token list. */
  private static final class Eval {
    final List<String> t;
    final String text;
    int i;

    Eval(List<String> t, String text) {
      this.t = t;
      this.text = text;
    }

    boolean or() {
      boolean v = and();
      while (i < t.size() && t.get(i).equals("|")) {
        i++;
        boolean w = and();
        v = v || w;
      }
      return v;
    }

    boolean and() {
      boolean v = factor();
      while (i < t.size() && !t.get(i).equals("|") && !t.get(i).equals(")")) {
        if (t.get(i).equals("+")) {
          i++;
        }
        boolean w = factor();
        v = v && w;
      }
      return v;
    }

    boolean factor() {
      if (i >= t.size()) {
        throw new BadExpr("表达式不完整");
      }
      String s = t.get(i++);
      if (s.equals("(")) {
        boolean v = or();
        if (i >= t.size() || !t.get(i).equals(")")) {
          throw new BadExpr("括号不匹配");
        }
        i++;
        return v;
      }
      if (s.equals(")") || s.equals("|") || s.equals("+")) {
        throw new BadExpr("运算符位置不正确: " + s);
      }
      return text != null && text.contains(s.toLowerCase(Locale.ROOT));
    }
  }

  /** True when the expression holds on the text; an empty expression holds everywhere. */
  static boolean expr(String expr, String text) {
    if (expr == null || expr.trim().isEmpty()) {
      return true;
    }
    List<String> t = tokens(expr);
    if (t.isEmpty()) {
      return true;
    }
    Eval e = new Eval(t, text == null ? "" : text.toLowerCase(Locale.ROOT));
    boolean v = e.or();
    if (e.i != t.size()) {
      throw new BadExpr("括号不匹配");
    }
    return v;
  }

  /** Throws BadExpr when the expression cannot be read. */
  static void check(String expr) {
    expr(expr, "");
  }

  /** The plain words of an expression or word list. */
  static Set<String> words(String expr) {
    Set<String> out = new LinkedHashSet<>();
    if (expr == null) {
      return out;
    }
    for (String s : tokens(expr.replaceAll("[,，、;；]", " "))) {
      if (!"()|+".contains(s)) {
        out.add(s);
      }
    }
    return out;
  }

  /** True when any word of the list (blank/comma/| separated) occurs in the text. */
  static boolean anyWord(String list, String text) {
    String low = text == null ? "" : text.toLowerCase(Locale.ROOT);
    for (String w : words(list)) {
      if (low.contains(w.toLowerCase(Locale.ROOT))) {
        return true;
      }
    }
    return false;
  }

  /** Wraps each occurrence of the words in <span class='hl'>…</span>. */
  static String highlight(String text, Collection<String> words) {
    if (text == null || words == null || words.isEmpty()) {
      return text;
    }
    StringBuilder out = new StringBuilder();
    String low = text.toLowerCase(Locale.ROOT);
    int i = 0;
    while (i < text.length()) {
      String hit = null;
      for (String w : words) {
        if (!w.isEmpty() && low.startsWith(w.toLowerCase(Locale.ROOT), i) && (hit == null || w.length() > hit.length())) {
          hit = w;
        }
      }
      if (hit == null) {
        out.append(text.charAt(i++));
      } else {
        out.append("<span class='hl'>").append(text, i, i + hit.length()).append("</span>");
        i += hit.length();
      }
    }
    return out.toString();
  }

  /**
   * Whether an article meets a theme/warning rule: keywords (ruleWordType 0 expression, 1 word
   * group) over the title (rulePosition 0) or title+content (1), excluded words (notInWord),
   * domestic/abroad (region -1/0/1), region words (regionWord "prov:city:county" or free text, the
   * most specific part must occur in the area or text), source types (assetFolders "1#2"), and
   * site/author limits (websiteGroup / wbUserGroup JSON arrays of names).
   */
  static boolean rule(JsonObject rule, JsonObject article, MonitorApi api) {
    String title = StubServer.str(article, "title", "");
    String full = title + "\n" + StubServer.str(article, "content", "");
    String text = StubServer.num(rule, "rulePosition", 1) == 0 ? title : full;
    String word = StubServer.str(rule, "ruleWord", "");
    boolean hit;
    try {
      hit = StubServer.num(rule, "ruleWordType", 0) == 1 ? (word.trim().isEmpty() || anyWord(word, text)) : expr(word, text);
    } catch (BadExpr e) {
      hit = false;
    }
    if (!hit) {
      return false;
    }
    String notIn = StubServer.str(rule, "notInWord", "");
    if (!notIn.trim().isEmpty() && anyWord(notIn, StubServer.num(rule, "excludePosition", 1) == 0 ? title : full)) {
      return false;
    }
    int region = StubServer.num(rule, "region", -1);
    if (region == 0 || region == 1) {
      if (StubServer.num(article, "oversea", 0) != region) {
        return false;
      }
    }
    String regionWord = StubServer.str(rule, "regionWord", "").trim();
    if (!regionWord.isEmpty()) {
      String last = null;
      for (String part : regionWord.split("[:：,，\\s]+")) {
        if (!part.trim().isEmpty()) {
          last = part.trim();
        }
      }
      if (last != null && !(StubServer.str(article, "area", "") + full).contains(last)) {
        return false;
      }
    }
    JsonObject src = api.source(article);
    int type = StubServer.num(src, "type", 0);
    String folders = StubServer.str(rule, "assetFolders", "").trim();
    if (!folders.isEmpty()) {
      Set<Integer> types = new HashSet<>();
      for (String s : folders.split("[#,\\s]+")) {
        int v = StubServer.toInt(s, Integer.MIN_VALUE);
        if (v != Integer.MIN_VALUE) {
          types.add(v);
        }
      }
      if (!types.isEmpty() && !types.contains(type)) {
        return false;
      }
    }
    String name = StubServer.str(src, "name", "");
    Set<String> sites = names(StubServer.str(rule, "websiteGroup", ""));
    if (!sites.isEmpty() && (type == 1 || type == 4) && !sites.contains(name)) {
      return false;
    }
    Set<String> authors = names(StubServer.str(rule, "wbUserGroup", ""));
    return authors.isEmpty() || type != 2 || authors.contains(name);
  }

  /** Names of a JSON string array ("[\"a\",\"b\"]"); empty when blank or unreadable. */
  static Set<String> names(String json) {
    Set<String> out = new HashSet<>();
    if (json == null || json.trim().isEmpty()) {
      return out;
    }
    try {
      JsonElement e = JsonParser.parseString(json);
      if (e.isJsonArray()) {
        for (JsonElement x : (JsonArray) e) {
          if (x.isJsonPrimitive() && !x.getAsString().trim().isEmpty()) {
            out.add(x.getAsString().trim());
          }
        }
      }
    } catch (RuntimeException ignored) {
      // not a JSON array: no limit
    }
    return out;
  }
}
