/*
 * Formats server time strings for article lists. get24Hourago parses the text with the first
 * pattern that fits and turns recent times into relative labels. deletY trims a leading four-digit
 * year together with its separator.
 */
package cn.brimetec.chat.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Article time labels.
 */
public class DateUtils {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Within the last 24 hours: "刚刚", "N分钟前" or "N小时前"; older (or unreadable) times are
     * returned unchanged.
     */
    public static String get24Hourago(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A negative difference, such as a server clock ahead of the phone, also returns the raw
        // string.
        if (diff < 0 || diff >= 24L * 60 * 60 * 1000) {
            return time;
        }
        long minutes = diff / (60 * 1000);
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        // Whole hours, rounded down: 150 minutes gives 2小时前.
        return (minutes / 60) + "小时前";
    }

    /**
     * Drops a leading year: "2021-05-06 12:00" gives "05-06 12:00".
     */
    public static String deletY(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (time.length() > 5 && time.substring(0, 4).matches("\\d{4}") && "-/.".indexOf(time.charAt(4)) >= 0) {
            return time.substring(5);
        }
        return time;
    }

    private static Date parse(String time) {
        // Patterns are tried longest first. The non-lenient format rejects out-of-range fields
        // such as month 13, but parse reads only a prefix, so the shorter patterns still accept
        // text that has more after the date.
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
