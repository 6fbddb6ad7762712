/*
 * Checks that the focused-monitor type dialog lists five source types in a fixed order, and that
 * each type opens the create form with its own sources. It also checks that the website form pages
 * through its sources. Each entry in types holds a type name, the count the form shows, and one
 * source that must be on the first page. The loop opens the dialog again from the same list for
 * every type and keeps the first form, the one for 网站, to page through after the loop.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.dialog;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.find;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.follow;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.root;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.tap;
import static cn.brimetec.chat.app.home.focusedmonitor.FocusedScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mingtai.wp.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusMonitorSourceTypesTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void eachTypeInItsOrderOffersItsOwnSourcesPageByPage() {
    FocusedMonitorCustomRuleList list = Robolectric.buildActivity(FocusedMonitorCustomRuleList.class).setup().get();
    String[][] types = {{"网站", "共22条", "+人民网"}, {"微博", "共5条", "+明泰发布"}, {"微信", "共4条", "+明泰日报"},
        {"论坛", "共4条", "+明泰论坛"}, {"Twitter", "共3条", "+World News Daily"}};
    FocusMonitorCreateRules websites = null;
    for (String[] type : types) {
      list.findViewById(R.id.text_route_custom).performClick();
      // Waits for Twitter, the last choice, so the dialog has all its rows before they are
      // compared.
      waitFor(() -> find(dialog(), "Twitter") != null);
      View choices = dialog().findViewById(R.id.recycler);
      assertEquals(Arrays.asList("网站", "微博", "微信", "论坛", "Twitter"), visibleTexts(choices));
      tap(choices, type[0]);
      FocusMonitorCreateRules form = follow(list, FocusMonitorCreateRules.class);
      // Both the count and a sample source are awaited, because the count can show before the rows
      // do.
      waitFor(() -> text(root(form), R.id.text_num_msg).equals(type[1]) && find(root(form), type[2]) != null);
      assertEquals(type[0], text(root(form), R.id.text_msg_name));
      // Keeps only the first form, the one for 网站; the forms opened later are not closed.
      websites = websites == null ? form : websites;
    }
    // 22 websites fill 20 on page 1 and 2 on page 2.
    View page = root(websites);
    websites.findViewById(R.id.text_next_page).performClick();
    // On page 2, 法治日报网 appears and 人民网 from page 1 is gone.
    waitFor(() -> find(page, "+法治日报网") != null && find(page, "+人民网") == null);
  }
}
