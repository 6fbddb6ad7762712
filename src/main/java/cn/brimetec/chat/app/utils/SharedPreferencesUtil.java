package cn.brimetec.chat.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Named SharedPreferences files, one cached instance per file name. saveString takes any object:
 * a String is stored as is, anything else as its Gson JSON, and null removes the key.
 */
public class SharedPreferencesUtil {
    private static final String DEFAULT_FILE = "file_default";
    private static final Map<String, SharedPreferencesUtil> sInstances = new HashMap<>();
    private static final Gson sGson = new Gson();

    private final Context mAppContext;
    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context appContext, String fileName) {
        mAppContext = appContext;
        mPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * A null or empty name (no user yet) uses a default file. An instance made for another
     * application object (a new process in tests) is replaced.
     */
    public static synchronized SharedPreferencesUtil newInstance(Context context, String fileName) {
        String name = TextUtils.isEmpty(fileName) ? DEFAULT_FILE : fileName;
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferencesUtil util = sInstances.get(name);
        if (util == null || util.mAppContext != appContext) {
            util = new SharedPreferencesUtil(appContext, name);
            sInstances.put(name, util);
        }
        return util;
    }

    /**
     * Drops the cached instances; the stored values stay.
     */
    public static synchronized void reset() {
        sInstances.clear();
    }

    public void saveString(String key, Object value) {
        if (value == null) {
            mPreferences.edit().remove(key).apply();
            return;
        }
        String text = value instanceof String ? (String) value : sGson.toJson(value);
        mPreferences.edit().putString(key, text).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void saveFloat(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }
}
