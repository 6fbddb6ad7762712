/*
 * Robolectric tests for the 重点监测 list, run against a stub server that is restarted with an
 * enlarged seed before each test. setUp copies the stub seed file, adds generated articles, saves
 * the result to a temporary file and names that file in the stub.seed property. It then restarts
 * the server and logs in. Each test opens the screen through FocusedScreens and drives the page's
 * SmartRefreshLayout through load-more and refresh. It asserts on adapter counts, the total label
 * and the intent a tapped row starts.
 */
package cn.brimetec.chat.app.home.focusedmonitor;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.check;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.dialog;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.find;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.openFocusedMonitor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.page;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.popup;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.root;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.tap;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.home.focusedmonitor.view.FocusedMonitorActivity;
import cn.brimetec.chat.app.home.view.NewsDetailsActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingtai.wp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FocusedMonitorListTest {
  @Before
  public void setUp() throws Exception {
    // The seed plus 25 recent 人民网 articles, so 中央媒体 (人民网, 新华网, ...) fills more than a page;
    // the first 20 are negative, so 负面 fills exactly one.
    JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")),
        StandardCharsets.UTF_8)).getAsJsonObject();
    // The loop runs i from 1 to 25, giving ids 901 to 925, titles 人民网第1篇 to 人民网第25篇 and hoursAgo
    // from 0.5 up to 12.5.
    for (int i = 1; i <= 25; i++) {
      JsonObject article = new JsonObject();
      // The first generated article gets id 901, which the detail URL assertion in the first test
      // relies on.
      article.addProperty("id", 900 + i);
      article.addProperty("title", "人民网第" + i + "篇");
      article.addProperty("content", "正文" + i);
      article.addProperty("sourceId", 1);
      article.addProperty("area", "北京");
      article.addProperty("hoursAgo", i * 0.5);
      // Emotion 1 for i up to 20 and 2 for the last five, so a filter on emotion 1 leaves exactly
      // 20 of the generated rows.
      article.addProperty("emotion", i <= 20 ? 1 : 2);
      seed.getAsJsonArray("articles").add(article);
    }
    // A temporary copy leaves stubs/seed.json untouched, and deleteOnExit removes the copy when
    // the JVM exits.
    File file = File.createTempFile("seed", ".json");
    file.deleteOnExit();
    Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
    // The property is set before restartServer, so the restarted server is the one expected to see
    // the enlarged seed.
    System.setProperty("stub.seed", file.getPath());
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void showsAPageOfTheFirstGroupLoadsMoreAndOpensAnArticle() {
    FocusedMonitorActivity activity = openFocusedMonitor();
    assertNotNull(find(root(activity), "系统监测"));
    assertNotNull(find(root(activity), "自定义监测"));
    View page = page(activity, 0);
    RecyclerView list = page.findViewById(R.id.recycler);
    assertEquals("中央媒体", text(page, R.id.text_2));
    // 27 is the 25 generated articles plus two seed articles the server counts in this group.
    assertEquals("总信息:27条", text(page, R.id.text_total));
    // The first page holds 20 rows, leaving 7 for the next page.
    waitFor(() -> list.getAdapter().getItemCount() == 20);

    SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
    // autoLoadMore returns true when it actually starts loading, so the assertion fails if
    // load-more is refused.
    assertTrue(refresh.autoLoadMore());
    // Both the count of 27 (20 + 7) and the idle state are awaited, because a refresh started
    // while load-more is still finishing would not begin from None.
    waitFor(() -> list.getAdapter().getItemCount() == 27 && refresh.getState() == RefreshState.None);
    assertTrue(refresh.autoRefresh());
    // A refresh reloads only the first page, so the count drops from 27 back to 20.
    waitFor(() -> list.getAdapter().getItemCount() == 20);

    tap(page, "人民网第1篇");
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
    // The id in the URL is 901, the id of 人民网第1篇 from setUp, and type=2 marks the 重点监测 kind of
    // article.
    assertTrue(intent.getStringExtra("intent_key_url").contains("detail.html?id=901&type=2"));
  }

  /**
   * The test runs under a fixed 411dp by 891dp screen configuration.
   */
  @Test
  @Config(qualifiers = "w411dp-h891dp")
  public void anEmptyNextPageEndsTheLoadMoreOfTheListAndTheSearch() {
    FocusedMonitorActivity activity = openFocusedMonitor();
    View page = page(activity, 0);
    // relative_4 opens the filter popup, where check picks 负面 and 确定 applies it.
    page.findViewById(R.id.relative_4).performClick();
    check("负面");
    find(popup().getContentView(), "确定").performClick();
    // 20 is the number of generated articles with emotion 1, so exactly one full page and an empty
    // second page.
    waitFor(() -> text(page, R.id.text_total).equals("总信息:20条"));
    loadMoreFindsNothing(page);

    activity.findViewById(R.id.image_search).performClick();
    EditText box = activity.findViewById(R.id.edit_search);
    box.setText("人民网第");
    // The check below expects 20 rows, although all 25 generated titles contain the keyword, so
    // the search is expected to keep the 负面 filter set on the page.
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    loadMoreFindsNothing(dialog());
  }

  /** Waits for a full page of 20 under root, loads more and waits for the footer to settle. */
  private static void loadMoreFindsNothing(View root) {
    RecyclerView list = root.findViewById(R.id.recycler);
    SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
    // The helper waits for both the full first page and an idle layout, because autoLoadMore only
    // starts from an idle state.
    waitFor(() -> list.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
    assertTrue(refresh.autoLoadMore());
    // The layout returns to None once the empty page is handled, and the count of 20 after that
    // shows nothing was appended.
    waitFor(() -> refresh.getState() == RefreshState.None);
    assertEquals(20, list.getAdapter().getItemCount());
  }
}
