/*
 * Opens the analysis list for the logged-in account and checks which topics it shows and how a row
 * draws its star rating. Stars are counted by the drawable resource each ImageView was created
 * from, as recorded by Robolectric's shadow.
 */
package cn.brimetec.chat.app.home.analyse.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mingtai.wp.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyseListTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("demo", "demo123");
  }

  @Test
  public void analyseTileListsTheDepartmentsTopicsWithTheirStars() {
    AnalyseActivity activity = AnalyseScreens.openFromMain();
    // Waiting for one topic's text means the list has loaded before all texts are read.
    AnalyseScreens.waitText(activity, "食品安全专项");
    List<String> texts = visibleTexts(activity.getWindow().getDecorView());
    assertTrue(texts.contains("地铁3号线开通"));
    // Another department's topic is not listed.
    assertFalse(texts.contains("极端天气应对"));
    // Three seeded articles of the last three days name 地铁: three of five stars are lit.
    View row = AnalyseScreens.rowOf(AnalyseScreens.find(activity.getWindow().getDecorView(), "地铁3号线开通"));
    ViewGroup stars = row.findViewById(R.id.linear_image);
    // Counts the stars whose drawable is the blue icon; e.g. three matches among five children
    // gives 3.
    int lit = 0;
    for (int i = 0; i < stars.getChildCount(); i++) {
      if (shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.icon_star_blue) {
        lit++;
      }
    }
    assertEquals(3, lit);
  }
}
