// Stand-in backend for local runs and tests: the plain HTML pages the stand-in server gives the
// app's WebViews — article details (news/detail?id=, or any page path with an article id),
// reports (report/view?id=, report/html/view?id=), analysis topics
// (mobile-h5/modules/analyze/*?id=) and a simple page naming any other path
// (mobile-h5/*.html, feedback, the home tiles' pages).
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Builds one small UTF-8 HTML page per GET. It prefers a report, then a topic, then an article
 * found by the id, and otherwise picks a fixed page from words in the path. Every text from the
 * data or the path passes through esc before it enters the markup.
 */
final class Pages {
  private Pages() {
  }

  static StubServer.Raw page(StubServer s, StubServer.Req r) {
    int id = r.i("id", -1);
    String title;
    StringBuilder body = new StringBuilder();
    JsonObject report = r.path.startsWith("report/view") ? s.byId("reports", id)
        : r.path.startsWith("report/html/view") ? s.byId("newsReports", id) : null;
    JsonObject topic = r.path.startsWith("mobile-h5/modules/analyze") ? s.byId("topics", id) : null;
    JsonObject article = null;
    if (report == null && id > 0 && !r.path.startsWith("mobile-h5/modules/analyze")) {
      article = s.byId("articles", id >= MonitorApi.CAUTION_BASE ? id % MonitorApi.CAUTION_BASE : id);
    }
    if (report != null) {
      title = StubServer.str(report, "name", StubServer.str(report, "title", "报告"));
      body.append("<p class='meta'>").append(esc(StubServer.str(report, "reportType", StubServer.str(report, "type", ""))))
          .append(" ").append(StubServer.fmt(report.get("at").getAsLong())).append("</p>")
          .append("<div>").append(esc(StubServer.str(report, "content", "")).replace("\n", "<br>")).append("</div>");
    } else if (topic != null) {
      JsonObject search = topic.getAsJsonObject("search");
      title = StubServer.str(topic, "name", "专题");
      body.append("<p class='meta'>关键词: ").append(esc(StubServer.str(search, "keyword", "")))
          .append(" · 排除词: ").append(esc(StubServer.str(search, "notInWords", "")))
          .append(" · 近 ").append(StubServer.num(search, "tempDays", 3)).append(" 天</p>");
    } else if (article != null) {
      JsonObject row = s.monitor.articleRow(article, null, r);
      title = StubServer.str(row, "title", "");
      body.append("<p class='meta'>").append(esc(StubServer.str(row, "source", ""))).append(" · ")
          .append(esc(StubServer.str(row, "sourceType", ""))).append(" · ").append(StubServer.str(row, "pubTime", ""))
          .append(" · ").append(esc(StubServer.str(row, "area", ""))).append("</p>")
          .append("<div>").append(esc(StubServer.str(row, "content", ""))).append("</div>");
    } else if (r.path.contains("privacy")) {
      title = "隐私政策";
      body.append("<p>本地演示服务器的隐私政策页面：应用只在本机与该服务器通信。</p>");
    } else if (r.path.contains("protocol")) {
      title = "用户协议";
      body.append("<p>本地演示服务器的用户协议页面。</p>");
    } else if (r.path.startsWith("feedback")) {
      title = "意见反馈";
      body.append("<p>用户 ").append(esc(r.q("userId", ""))).append(" 的意见反馈页面。</p>");
    } else {
      title = r.path.isEmpty() ? "本地服务器" : r.path;
      body.append("<p>本地演示页面：/").append(esc(r.path)).append("</p>");
    }
    String html = "<!DOCTYPE html><html><head><meta charset='utf-8'>"
        + "<meta name='viewport' content='width=device-width,initial-scale=1'><title>" + esc(title) + "</title>"
        + "<style>body{font-family:sans-serif;margin:16px}.meta{color:#888;font-size:13px}</style></head>"
        + "<body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    return new StubServer.Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
  }

  static String esc(String s) {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
  }
}
