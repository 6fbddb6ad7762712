/*
 * Creates an analysis topic through the editor reached from the list's toolbar. It then checks
 * that the new topic tops the list with a start date three days back. Setup restarts the server
 * and logs in before each test, because both the list and the save go through the logged-in
 * account.
 */
package cn.brimetec.chat.app.home.analyse.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingtai.wp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyseCreateTopicTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void newTopicFromTheToolbarShowsInTheList() {
    AnalyseActivity list = AnalyseScreens.openFromMain();
    AnalyseScreens.waitText(list, "地铁3号线开通");
    list.findViewById(R.id.text_route_custom).performClick();
    AnalyseSetTopicActivity create = AnalyseScreens.next(list, AnalyseSetTopicActivity.class);
    assertEquals("新建专题", ((TextView) create.findViewById(R.id.text_title)).getText().toString());
    ((EditText) create.findViewById(R.id.edit_name)).setText("暴雨防汛");
    ((EditText) create.findViewById(R.id.edit_keyword)).setText("暴雨");
    create.findViewById(R.id.button_commit).performClick();
    // The editor finishes itself only after the save succeeds, so the list is checked only after
    // that.
    waitFor(create::isFinishing);

    AnalyseScreens.waitText(list, "暴雨防汛");
    // Newest first, over the default period of three days.
    View row = ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0);
    assertEquals("暴雨防汛", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
    // Three days back is 3 × 86,400,000 ms before now, formatted month-day; the row's first time
    // field must begin with that date.
    String threeDaysAgo = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - 3 * 86_400_000L));
    assertTrue(((TextView) row.findViewById(R.id.text_time_1)).getText().toString().startsWith(threeDaysAgo));
  }
}
