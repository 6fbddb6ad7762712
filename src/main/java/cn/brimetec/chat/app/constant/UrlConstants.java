/*
 * Builds every address at call time from the string resource through MyApp's static Context.
 * Nothing is cached, so a changed resource is picked up, but the methods work only after the
 * Application's onCreate has run.
 */
package cn.brimetec.chat.app.constant;

import android.net.Uri;

import cn.brimetec.chat.app.MyApp;

import com.mingtai.wp.R;

/**
 * Server addresses. The base URL is the string resource base_url (res/values/config.xml); every
 * other address is derived from it.
 */
public class UrlConstants {

    /**
     * Ends with "/"; relative API and page paths are appended to it.
     */
    public static String getBaseUrl() {
        String base = MyApp.getContext().getString(R.string.base_url);
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * host[:port] of the server, to tell server paths from relative ones.
     */
    public static String getIP() {
        Uri uri = Uri.parse(getBaseUrl());
        return uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
    }

    /**
     * Prefix of uploaded files (avatars).
     */
    public static String getUrl() {
        return getBaseUrl() + "file/";
    }

    /**
     * H5 page "发布任务" (publish a task).
     */
    public static String getTaskPageUrl() {
        return getBaseUrl() + "mobile-h5/task.html";
    }

    /**
     * H5 page "舆情举报" (report public opinion).
     */
    public static String getReportPageUrl() {
        return getBaseUrl() + "mobile-h5/report.html";
    }

    /**
     * H5 feedback page; the caller appends "userId=...".
     */
    public static String getUSERCENTER_FEEDBACK() {
        return getBaseUrl() + "mobile-h5/feedback.html?";
    }
}
