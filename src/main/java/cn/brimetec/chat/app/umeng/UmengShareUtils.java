/*
 * Builds a web-page share (link, title, description and thumbnail) and either opens a share board
 * with several platforms plus a copy-link button, or sends it straight to one preset platform. A
 * single shared instance keeps the preset platform set by setPlatform, and that value lasts across
 * calls. It decides both which of the two paths runs and which thumbnail is used. The overloads
 * all lead to the four-argument shareTo, which puts in default callbacks when none are given. The
 * page and activity are kept in fields so the board's click callback can read them later.
 */
package cn.brimetec.chat.app.umeng;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class UmengShareUtils {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out an instance that
     * is only partly built.
     */
    private volatile static UmengShareUtils instance;

    private Activity mActivity;
    private UMWeb umWeb;
    private UMShareListener shareListener;
    private ShareBoardlistener shareBoardlistener;

    private UmengShareUtils() {

    }

    /**
     * Null means the board is shown; any other value makes shareTo skip the board and share to
     * that platform directly. It is not cleared after a share.
     */
    private SHARE_MEDIA platFormName;

    public void setPlatform(SHARE_MEDIA platform) {
        platFormName = platform;
    }

    public static UmengShareUtils getInstance() {
        if (instance == null) {
            synchronized (UmengShareUtils.class) {
                if (instance == null) {
                    instance = new UmengShareUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 分享网页
     *
     * @param activity activity
     * @param shareWeb 分享的网页信息
     */
    public void shareTo(Activity activity, ShareInfoBean shareWeb) {
        shareTo(activity, shareWeb, null, null);

    }


    /**
     * 分享网页
     *
     * @param activity activity
     * @param shareWeb 分享的网页信息
     */
    public void shareTo(Activity activity, ShareInfoBean shareWeb, UMShareListener listener) {
        shareTo(activity, shareWeb, listener, null);

    }

    /**
     * 分享网页
     *
     * @param activity  activity
     * @param shareWeb  分享的网页信息
     * @param boardListener 分享面板的点击回调
     */
    public void shareTo(Activity activity, ShareInfoBean shareWeb, ShareBoardlistener boardListener) {
        shareTo(activity, shareWeb, null, boardListener);
    }


    /**
     * A null shareWeb returns at once, with no board and no callbacks.
     */
    public void shareTo(Activity activity, final ShareInfoBean shareWeb, UMShareListener listener, ShareBoardlistener boardListener) {
        if (shareWeb == null) return;
        // These fields are overwritten on every call, and the default board callback reads them
        // only when a platform is tapped, so it acts on whatever the latest call stored.
        this.mActivity = activity;
        final ShareAction mShareAction;
        umWeb = new UMWeb(shareWeb.url);
        // An empty or null title falls back to the app name, and an empty description falls back
        // to the share_from string.
        if (TextUtils.isEmpty(shareWeb.articleTitle)) {
            umWeb.setTitle(activity.getString(R.string.app_name));//标题
        } else {
            umWeb.setTitle(shareWeb.articleTitle);//标题
        }

        if (TextUtils.isEmpty(shareWeb.articleDesc)) {
            umWeb.setDescription(mActivity.getString(com.mingtai.wp.R.string.share_from));//描述
        } else {
            umWeb.setDescription(shareWeb.articleDesc);//描述
        }
        UMImage umImage;
        // The bundled icon is used when there is no image URL or when QQ is the preset platform.
        // In board mode the preset is null, so the URL image is kept even if the user then taps
        // QQ.
        if (TextUtils.isEmpty(shareWeb.imageUrl) || platFormName == SHARE_MEDIA.QQ) {
            umImage = new UMImage(activity, com.mingtai.wp.R.mipmap.icon);//图片
        } else {
            umImage = new UMImage(activity, shareWeb.imageUrl);
        }
        umWeb.setThumb(umImage);
        //设置菜单栏的样式
        mShareAction = new ShareAction(activity);
        // The circular item style only matters on the board path, which is the only path that
        // passes this config to open.
        final ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

        // The default listener only logs start and error events; success and cancel do nothing.
        if (listener == null) {
            listener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    Loger.e("123", "-----onStart-----------" + platform.getName());
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    //分享成功的回调
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    //分享失败的回调
                    Loger.e("123", "-----onError-----------" + platform.getName());
                    Loger.e("123", "-----onError-----------" + t.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    //分享取消的回调
                }
            };

        }
        // The default board listener tells the copy button apart by the keyword passed to
        // addButton below. Any other platform shares umWeb through the same ShareAction.
        if (boardListener == null) {
            boardListener = new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    if (snsPlatform.mKeyword.equals("logo_share_link_line")) {
                        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(shareWeb.url);//要复制的链接传入setText方法的参数
                        // Success is judged by reading the clipboard back and finding it not null.
                        if (clipboardManager.getText() != null) {
                            ToastUtils.showShort(mActivity, "复制链接成功");
                        } else {
                            ToastUtils.showShort(mActivity, "复制链接失败");
                        }
                    } else {
                        mShareAction.setPlatform(share_media)
                                .withMedia(umWeb)
                                .share();
                    }

                }
            };
        }
        if (platFormName == null) {
            Loger.e("123", "0----------------------pingtai ------null");
            // Six platforms plus the copy-link button. The share listener is attached here so it
            // also covers shares started from the board callback.
            mShareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .addButton("复制链接", "logo_share_link_line", "logo_share_copylink", "logo_share_copylink")
                    .setShareboardclickCallback(boardListener)
                    .setCallback(listener)
                    .open(config);
        } else {
            Loger.e("123", "0----------------------pingtai ------" + platFormName.getName());
            // The direct path never uses the board listener, so a boardListener passed in is
            // ignored here.
            mShareAction.setPlatform(platFormName)
                    .withMedia(umWeb)
                    .setCallback(listener)
                    .share();
        }

    }

}
