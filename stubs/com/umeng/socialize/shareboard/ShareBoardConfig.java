// Stand-in for the Umeng share SDK's (com.umeng.socialize, not served here) ShareBoardConfig: the
// look of the share board. The stand-in's board is a plain list dialog, so the shape changes
// nothing.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
  public static final int BG_SHAPE_CIRCULAR = 1;

  public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
    return this;
  }
}
