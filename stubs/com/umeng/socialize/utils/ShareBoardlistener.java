// Stand-in for the Umeng share SDK's (com.umeng.socialize, not served here) ShareBoardlistener:
// told which share-board entry the user picked (media is null for an added button).
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
  void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
