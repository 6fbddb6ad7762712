// Stand-in for the Umeng share SDK's (com.umeng.socialize, not served here) ShareAction. No
// platform SDK (Weibo, QQ, WeChat) is present, so share() hands the link (title, description,
// URL as text) to Android's ACTION_SEND chooser and reports onStart/onResult, or onError when no
// app can take it. open() shows the share board as a list dialog of the display platforms plus
// added buttons and reports the pick to the ShareBoardlistener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
  private final Activity activity;
  private final List<SHARE_MEDIA> displayList = new ArrayList<>();
  private final List<SnsPlatform> buttons = new ArrayList<>();
  private ShareBoardlistener boardListener;
  private SHARE_MEDIA platform;
  private UMWeb web;
  private UMShareListener callback;

  public ShareAction(Activity activity) {
    this.activity = activity;
  }

  public ShareAction setDisplayList(SHARE_MEDIA... list) {
    displayList.clear();
    for (SHARE_MEDIA media : list) {
      displayList.add(media);
    }
    return this;
  }

  /** Adds a board entry of the app's own; icon names are not used by the list board. */
  public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
    buttons.add(new SnsPlatform(showWord, keyword));
    return this;
  }

  public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
    boardListener = listener;
    return this;
  }

  /**
   * The ShareBoardConfig is ignored, and the board is a plain list dialog, unlike Umeng's icon
   * panel, which this config styles.
   */
  public void open(ShareBoardConfig config) {
    List<SnsPlatform> entries = new ArrayList<>();
    List<SHARE_MEDIA> medias = new ArrayList<>();
    for (SHARE_MEDIA media : displayList) {
      entries.add(new SnsPlatform(media.getLabel(), media.getName()));
      medias.add(media);
    }
    for (SnsPlatform button : buttons) {
      entries.add(button);
      medias.add(null);
    }
    CharSequence[] labels = new CharSequence[entries.size()];
    for (int i = 0; i < labels.length; i++) {
      labels[i] = entries.get(i).mShowWord;
    }
    new AlertDialog.Builder(activity)
        .setTitle("分享到")
        .setItems(labels, (dialog, which) -> {
          dialog.dismiss();
          if (boardListener != null) {
            boardListener.onclick(entries.get(which), medias.get(which));
          } else if (medias.get(which) != null) {
            setPlatform(medias.get(which)).share();
          }
        })
        .setNegativeButton("取消", null)
        .show();
  }

  public ShareAction setPlatform(SHARE_MEDIA platform) {
    this.platform = platform;
    return this;
  }

  public ShareAction withMedia(UMWeb web) {
    this.web = web;
    return this;
  }

  public ShareAction setCallback(UMShareListener listener) {
    callback = listener;
    return this;
  }

  public void share() {
    if (callback != null) {
      callback.onStart(platform);
    }
    StringBuilder text = new StringBuilder();
    String subject = null;
    if (web != null) {
      subject = web.getTitle();
      if (!TextUtils.isEmpty(web.getTitle())) {
        text.append(web.getTitle()).append('\n');
      }
      if (!TextUtils.isEmpty(web.getDescription())) {
        text.append(web.getDescription()).append('\n');
      }
      if (!TextUtils.isEmpty(web.toUrl())) {
        text.append(web.toUrl());
      }
    }
    Intent send = new Intent(Intent.ACTION_SEND);
    send.setType("text/plain");
    if (subject != null) {
      send.putExtra(Intent.EXTRA_SUBJECT, subject);
    }
    send.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
    String title = platform != null ? "分享到" + platform.getLabel() : "分享到";
    try {
      activity.startActivity(Intent.createChooser(send, title));
      // Umeng calls onResult only after the platform confirms the share; this stub calls it as
      // soon as the chooser starts and never calls onCancel.
      if (callback != null) {
        callback.onResult(platform);
      }
    } catch (ActivityNotFoundException e) {
      if (callback != null) {
        callback.onError(platform, e);
      }
    }
  }
}
