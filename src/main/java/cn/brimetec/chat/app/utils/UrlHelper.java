package cn.brimetec.chat.app.utils;

import android.net.Uri;
import android.text.TextUtils;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.constant.UrlConstants;

/**
 * Builds the H5 page URLs opened in the web screens, adding the session so the pages can call the
 * server as the logged-in user.
 */
public class UrlHelper {

    /**
     * Article detail page: type 1 thematic, 2 focused, 3 warning, 4 edited push, 0 search.
     */
    public static String setDetailsUrl(String id, int type) {
        String url = UrlConstants.getBaseUrl() + "mobile-h5/detail.html?id=" + Uri.encode(id) + "&type=" + type;
        String token = token();
        return TextUtils.isEmpty(token) ? url : url + "&token=" + Uri.encode(token);
    }

    /**
     * Appends token and userId of the current login to a home-page link.
     */
    public static String setHomeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        LoginBean login = AppData.get().getCurrentLoginBean();
        if (login == null || login.getData() == null) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? "&" : "?");
        builder.append("token=").append(Uri.encode(login.getData().getToken() == null ? "" : login.getData().getToken()));
        if (login.getData().getUser() != null) {
            builder.append("&userId=").append(login.getData().getUser().getUserId());
        }
        return builder.toString();
    }

    private static String token() {
        LoginBean login = AppData.get().getCurrentLoginBean();
        if (login == null || login.getData() == null) {
            return null;
        }
        return login.getData().getToken();
    }
}
