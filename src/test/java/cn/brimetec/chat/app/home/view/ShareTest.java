package cn.brimetec.chat.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.umeng.ShareInfoBean;
import cn.brimetec.chat.app.umeng.UmengShareUtils;

import com.mingtai.wp.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A page's app://appShare link opens the share board; a platform gets the link, 复制链接 copies it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  private static final String LINK = "http://127.0.0.1:8089/mobile-h5/detail.html?id=3&type=0";

  @Test
  public void shareBoardSendsAndCopiesTheLink() throws Exception {
    MainActivity main = HomePages.main(R.id.wangping);
    main.findViewById(R.id.button_yqjb).performClick();
    WebActivity web = HomePages.follow(main, WebActivity.class);
    WebView view = HomePages.webView(web);
    // img is left empty, and type is 1.
    String share = "app://appShare?ti=" + Uri.encode("城西火灾") + "&des=" + Uri.encode("现场通报")
        + "&img=&url=" + Uri.encode(LINK) + "&type=1";

    assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, share));
    board(2, "微信");
    // The started activity carries the real send Intent inside EXTRA_INTENT, so the test unwraps
    // it before checking the action and the text.
    Intent send = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("城西火灾\n现场通报\n" + LINK, send.getStringExtra(Intent.EXTRA_TEXT));

    // The board closed after the first pick, so the link is sent again to open a new one for the
    // copy item.
    shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, share);
    board(6, "复制链接");
    ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(LINK, clipboard.getText().toString());
    assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theCallersListenerHearsTheShareMadeOnTheBoard() {
    // Uses a plain Activity and a ShareInfoBean with only url set, so the listener check does not
    // depend on any app screen.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ShareInfoBean page = new ShareInfoBean();
    page.url = LINK;
    List<SHARE_MEDIA> results = new ArrayList<>();
    UmengShareUtils.getInstance().shareTo(activity, page, new UMShareListener() {
      @Override
      public void onStart(SHARE_MEDIA platform) {
      }

      @Override
      public void onResult(SHARE_MEDIA platform) {
        results.add(platform);
      }

      @Override
      public void onError(SHARE_MEDIA platform, Throwable t) {
      }

      @Override
      public void onCancel(SHARE_MEDIA platform) {
      }
    });
    board(2, "微信");
    // The listener must hear onResult once, for the platform picked on the board.
    assertEquals(List.of(SHARE_MEDIA.WEIXIN), results);
  }

  private static void board(int index, String label) {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Checking the label first makes a change in the board's item order fail here, with the
    // expected label in the message.
    assertEquals(label, shadowOf(dialog).getItems()[index].toString());
    shadowOf(dialog).clickOnItem(index);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
