/*
 * Taps the 知识库 tile on the 舆情 page and checks that only a toast answers it, with no activity
 * started.
 */
package cn.brimetec.chat.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 知识库 tile: no screen yet, only the code's toast. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseTest {
  @Test
  public void tileSaysComingSoon() throws Exception {
    MainActivity main = HomePages.main(R.id.yuqing);
    HomePages.tapRow(main.getWindow().getDecorView(), "知识库");
    assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
    // Null means the tap queued no activity start at all.
    assertNull(shadowOf(main).getNextStartedActivity());
  }
}
