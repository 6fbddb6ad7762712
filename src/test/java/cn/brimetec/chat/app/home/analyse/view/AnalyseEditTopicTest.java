/*
 * Opens an existing topic in the editor by swiping its row open and tapping edit, and checks that
 * the fields are filled from the topic. It then renames the topic and changes its period from
 * three days to a week. After the save the list must show only the new name, with a start date
 * seven days back.
 */
package cn.brimetec.chat.app.home.analyse.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mingtai.wp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyseEditTopicTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void swipeEditShowsTheTopicAndSavesNameAndPeriod() {
    AnalyseActivity list = AnalyseScreens.openFromMain();
    AnalyseScreens.waitText(list, "地铁3号线开通");
    AnalyseScreens.swipeOpen(list, "地铁3号线开通").findViewById(R.id.relative_edit).performClick();
    AnalyseSetTopicActivity edit = AnalyseScreens.next(list, AnalyseSetTopicActivity.class);
    assertEquals("编辑专题", ((TextView) edit.findViewById(R.id.text_title)).getText().toString());
    EditText name = edit.findViewById(R.id.edit_name);
    assertEquals("地铁3号线开通", name.getText().toString());
    assertEquals("地铁", ((EditText) edit.findViewById(R.id.edit_keyword)).getText().toString());
    // The topic's stored period is three days, so that radio button is checked on load.
    assertTrue(((RadioButton) edit.findViewById(R.id.rb_day_3)).isChecked());

    name.setText("地铁3号线试运营");
    edit.findViewById(R.id.rb_week).performClick();
    // The period buttons act as one group: picking the week clears the three-day choice.
    assertFalse(((RadioButton) edit.findViewById(R.id.rb_day_3)).isChecked());
    edit.findViewById(R.id.button_commit).performClick();
    waitFor(edit::isFinishing);

    AnalyseScreens.waitText(list, "地铁3号线试运营");
    List<String> texts = visibleTexts(list.getWindow().getDecorView());
    assertFalse(texts.contains("地铁3号线开通"));
    // The row now spans the last week.
    String weekAgo = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86_400_000L));
    // In visibleTexts order the start time comes two entries after the topic name; 7 × 86,400,000
    // ms before now gives the expected month-day.
    assertTrue(texts.get(texts.indexOf("地铁3号线试运营") + 2).startsWith(weekAgo));
  }
}
