/*
 * Writes error-level logs only while the public static DEBUG flag is set, and prints a null
 * message as the text null.
 */
package cn.brimetec.chat.app.utils;

import android.util.Log;

/**
 * Debug logging.
 */
public class Loger {
    public static boolean DEBUG = true;

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
