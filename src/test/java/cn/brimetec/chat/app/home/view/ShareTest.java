package cn.brimetec.chat.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.brimetec.chat.app.main.MainActivity;

import com.mingtai.wp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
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
    String share = "app://appShare?ti=" + Uri.encode("城西火灾") + "&des=" + Uri.encode("现场通报")
        + "&img=&url=" + Uri.encode(LINK) + "&type=1";

    assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, share));
    board(2, "微信");
    Intent send = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("城西火灾\n现场通报\n" + LINK, send.getStringExtra(Intent.EXTRA_TEXT));

    shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, share);
    board(6, "复制链接");
    ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(LINK, clipboard.getText().toString());
    assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
  }

  private static void board(int index, String label) {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(label, shadowOf(dialog).getItems()[index].toString());
    shadowOf(dialog).clickOnItem(index);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
