/*
 * Deletes an analysis topic by swiping its row open and tapping delete, which asks in a dialog
 * first. The first test cancels once, then deletes for real and ends on the empty view, whose link
 * opens the topic editor. The second test removes the topic through a direct server call first, so
 * the app's delete meets a topic already gone and shows the server's message.
 */
package cn.brimetec.chat.app.home.analyse.view;

import static cn.brimetec.chat.app.AppTestSupport.login;
import static cn.brimetec.chat.app.AppTestSupport.restartServer;
import static cn.brimetec.chat.app.AppTestSupport.visibleTexts;
import static cn.brimetec.chat.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.mingtai.wp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnalyseDeleteTopicTest {
  @Before
  public void setUp() throws Exception {
    restartServer();
    login("wangfang", "wf123456");
  }

  @Test
  public void swipeDeleteAsksThenRemovesTheTopicDownToTheEmptyView() {
    AnalyseActivity activity = AnalyseScreens.openFromMain();
    AnalyseScreens.waitText(activity, "极端天气应对");
    AnalyseScreens.swipeOpen(activity, "极端天气应对").findViewById(R.id.relative_delete).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("确定要删除这个专题吗?"));
    // Cancelling must leave the row in place.
    dialog.findViewById(R.id.text_cancel).performClick();
    assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains("极端天气应对"));

    // The row is found by its text and swiped open again before the real delete.
    AnalyseScreens.swipeOpen(activity, "极端天气应对").findViewById(R.id.relative_delete).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
    AnalyseScreens.waitText(activity, "暂无内容");
    assertTrue(!visibleTexts(activity.getWindow().getDecorView()).contains("极端天气应对"));
    // The empty view's link opens the editor for a new topic.
    activity.findViewById(R.id.text_add).performClick();
    AnalyseScreens.next(activity, AnalyseSetTopicActivity.class);
  }

  @Test
  public void deletingATopicAlreadyGoneShowsTheServersMessage() throws Exception {
    AnalyseActivity activity = AnalyseScreens.openFromMain();
    AnalyseScreens.waitText(activity, "极端天气应对");
    // Deletes topic 3 as another client of the same account would, so the row still shows but the
    // server no longer has the topic.
    AnalyseScreens.call("GET", "topic/delete.do?tenantId=101&deptId=12&userId=1002&id=3", null);
    AnalyseScreens.swipeOpen(activity, "极端天气应对").findViewById(R.id.relative_delete).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
    // The toast text comes from the server's refusal of the second delete.
    waitFor(() -> "专题不存在".equals(ShadowToast.getTextOfLatestToast()));
  }
}
