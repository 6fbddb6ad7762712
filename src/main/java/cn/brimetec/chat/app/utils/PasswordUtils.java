/*
 * Encodes text as Base64 over its UTF-8 bytes, without line breaks, and back again, so
 * decode(encode(s)) returns s.
 */
package cn.brimetec.chat.app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The stored login password (LoginBean user.password) is kept Base64-encoded; decode gives the
 * password to log in with again (gesture, fingerprint and automatic login).
 */
public class PasswordUtils {

    public static String encode(String password) {
        // A null password throws NullPointerException at getBytes.
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException when the text is not Base64.
     */
    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
