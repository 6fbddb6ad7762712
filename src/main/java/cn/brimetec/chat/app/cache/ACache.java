/*
 * Keeps one instance per cache directory in a static map, so callers that pass any Context of the
 * app share one object. Strings are stored as UTF-8 bytes and read back the same way. I/O errors
 * are printed and swallowed: a failed put raises nothing, and a failed read returns null just like
 * a missing key. Entries have no expiry and no size limit.
 */
package cn.brimetec.chat.app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache: one file per key under the app cache dir ("ACache"), holding a string or
 * raw bytes.
 */
public class ACache {
    /**
     * Keyed by the directory's absolute path; only the synchronized get touches it.
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = sInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        // A null value deletes the entry.
        put(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, byte[] value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        // Created again here because Android may clear the cache directory while the app runs.
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        // FileOutputStream truncates an existing file, so a put replaces the old value completely.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = getAsBinary(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public byte[] getAsBinary(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length; the int cast limits this to files under 2
            // GB.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int read = in.read(data, off, data.length - off);
                // If the file shrinks while it is read, the loop stops early and the trailing
                // bytes of the array stay zero.
                if (read < 0) {
                    break;
                }
                off += read;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keys become file names through their hash, so any characters are allowed.
     */
    private File fileOf(String key) {
        // The file name is the key's hashCode, "_" and its length, so keys whose hashes match but
        // whose lengths differ get separate files; a null key maps to "0_0".
        return new File(mDir, String.valueOf(key == null ? 0 : key.hashCode()) + "_" + (key == null ? 0 : key.length()));
    }
}
