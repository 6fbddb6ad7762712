package cn.brimetec.chat.app.home.focusedmonitor;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.find;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.openFocusedMonitor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.page;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.root;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.tap;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
public class FocusedMonitorListTest {
  @Before
  public void setUp() throws Exception {
    // The seed plus 25 recent 人民网 articles, so 中央媒体 (人民网, 新华网, ...) fills more than a page.
    JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")),
        StandardCharsets.UTF_8)).getAsJsonObject();
    for (int i = 1; i <= 25; i++) {
      JsonObject article = new JsonObject();
      article.addProperty("id", 900 + i);
      article.addProperty("title", "人民网第" + i + "篇");
      article.addProperty("content", "正文" + i);
      article.addProperty("sourceId", 1);
      article.addProperty("area", "北京");
      article.addProperty("hoursAgo", i * 0.5);
      seed.getAsJsonArray("articles").add(article);
    }
    File file = File.createTempFile("seed", ".json");
    file.deleteOnExit();
    Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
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
    assertEquals("总信息:27条", text(page, R.id.text_total));
    waitFor(() -> list.getAdapter().getItemCount() == 20);

    SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
    assertTrue(refresh.autoLoadMore());
    waitFor(() -> list.getAdapter().getItemCount() == 27 && refresh.getState() == RefreshState.None);
    assertTrue(refresh.autoRefresh());
    waitFor(() -> list.getAdapter().getItemCount() == 20);

    tap(page, "人民网第1篇");
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());
    assertTrue(intent.getStringExtra("intent_key_url").contains("detail.html?id=901&type=2"));
  }
}
