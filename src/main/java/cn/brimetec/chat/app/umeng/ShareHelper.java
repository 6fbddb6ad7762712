/*
 * Keeps one pending share in a single shared instance. init stores the screen and page and returns
 * the helper for chaining; share hands them to UmengShareUtils and clears them. Calling share
 * without a prior init does nothing.
 */
package cn.brimetec.chat.app.umeng;

import android.app.Activity;

/**
 * Shares one page through UmengShareUtils (the share board). init keeps the screen and the page,
 * share() opens the board for them.
 */
public class ShareHelper {
  private static final ShareHelper INSTANCE = new ShareHelper();

  private Activity mActivity;
  private ShareInfoBean mBean;

  private ShareHelper() {
  }

  public static ShareHelper getInstance() {
    return INSTANCE;
  }

  public ShareHelper init(Activity activity, ShareInfoBean bean) {
    mActivity = activity;
    mBean = bean;
    return this;
  }

  public void share() {
    if (mActivity == null || mBean == null) {
      return;
    }
    Activity activity = mActivity;
    ShareInfoBean bean = mBean;
    // Not kept after the share, so the helper does not hold on to a closed screen.
    mActivity = null;
    mBean = null;
    UmengShareUtils.getInstance().shareTo(activity, bean);
  }
}
