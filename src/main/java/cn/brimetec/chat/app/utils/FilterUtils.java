/*
 * Checks login and account input with regexes and length limits; each check returns false for null
 * or empty text before matching.
 */
package cn.brimetec.chat.app.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks of the login and account screens.
 */
public class FilterUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Account codes: 2 to 32 letters, digits, underscores, at-signs, dots or hyphens.
     */
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9_@.\\-]{2,32}$");
    private static final Pattern CODE = Pattern.compile("^\\d{6}$");

    /**
     * The login field takes an account code or a mobile number.
     */
    public static boolean phoneIsLegal(String text) {
        // Either form passes, so a number like 12345678901, which fails MOBILE, is still accepted
        // as an account code.
        return !TextUtils.isEmpty(text) && (MOBILE.matcher(text).matches() || ACCOUNT.matcher(text).matches());
    }

    /**
     * A mobile number (11 digits starting with 1[3-9]), needed to send an SMS code.
     */
    public static boolean phoneFilter(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    /**
     * 6 to 20 characters without white space.
     */
    public static boolean pwdIsLegal(String pwd) {
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 20) {
            return false;
        }
        for (int i = 0; i < pwd.length(); i++) {
            // Any whitespace, tabs and newlines included, fails the check; Chinese characters are
            // allowed.
            if (Character.isWhitespace(pwd.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The 6-digit SMS code.
     */
    public static boolean codeIsLegal(String code) {
        return !TextUtils.isEmpty(code) && CODE.matcher(code).matches();
    }
}
