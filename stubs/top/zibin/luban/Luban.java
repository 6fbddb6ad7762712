// Stand-in for Luban (top.zibin.luban, not served here): compresses one image on a background
// thread. Images larger than ignoreBy KB that pass the filter are decoded at the largest
// power-of-two reduction that keeps the longest side at least 1280 px and written as JPEG
// (quality 60) into the target directory; smaller or filtered-out images are handed back as they
// are (a content Uri is copied into the target directory first, so the listener always gets a
// readable File). The listener is called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {
  private static final int MAX_SIDE = 1280;

  public static Builder with(Context context) {
    return new Builder(context);
  }

  public static class Builder {
    private final Context context;
    private Uri uri;
    private String path;
    private int ignoreByKb = 100;
    private String targetDir;
    private CompressionPredicate predicate;
    private OnCompressListener listener;

    Builder(Context context) {
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Builder load(Uri uri) {
      this.uri = uri;
      return this;
    }

    public Builder load(String path) {
      this.path = path;
      return this;
    }

    /** Images of at most this many KB are not compressed. */
    public Builder ignoreBy(int kb) {
      ignoreByKb = kb;
      return this;
    }

    public Builder setTargetDir(String dir) {
      targetDir = dir;
      return this;
    }

    public Builder filter(CompressionPredicate predicate) {
      this.predicate = predicate;
      return this;
    }

    public Builder setCompressListener(OnCompressListener listener) {
      this.listener = listener;
      return this;
    }

    public void launch() {
      Handler main = new Handler(Looper.getMainLooper());
      if (listener != null) {
        main.post(listener::onStart);
      }
      new Thread(() -> {
        try {
          File result = compress();
          if (listener != null) {
            main.post(() -> listener.onSuccess(result));
          }
        } catch (Throwable e) {
          if (listener != null) {
            main.post(() -> listener.onError(e));
          }
        }
      }, "luban-compress").start();
    }

    private File compress() throws IOException {
      if (uri == null && TextUtils.isEmpty(path)) {
        throw new IOException("no image to compress");
      }
      String sourcePath = path != null ? path : uri.getPath();
      File dir = new File(TextUtils.isEmpty(targetDir) ? context.getCacheDir().getPath() : targetDir);
      if (!dir.exists() && !dir.mkdirs()) {
        throw new IOException("cannot create " + dir);
      }
      long size = length();
      boolean wanted = predicate == null || predicate.apply(sourcePath);
      if (!wanted || size <= ignoreByKb * 1024L) {
        if (path != null) {
          return new File(path);
        }
        // For a skipped Uri image, real Luban hands back a File built from the Uri's path, while
        // this stub copies the content into the target directory.
        File copy = new File(dir, "luban_" + System.currentTimeMillis() + extension(sourcePath));
        try (InputStream in = open(); OutputStream out = new FileOutputStream(copy)) {
          byte[] buffer = new byte[8192];
          int n;
          while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
          }
        }
        return copy;
      }

      BitmapFactory.Options bounds = new BitmapFactory.Options();
      bounds.inJustDecodeBounds = true;
      try (InputStream in = open()) {
        BitmapFactory.decodeStream(in, null, bounds);
      }
      int longest = Math.max(bounds.outWidth, bounds.outHeight);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = 1;
      // Real Luban picks the sample size from the aspect ratio and thresholds near 1664 px, but
      // this stub only doubles it while the longest side stays at least 1280 px; for example, a
      // 4000 px side gives 2, since 4000/4 = 1000 stops the loop.
      while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
        options.inSampleSize *= 2;
      }
      Bitmap bitmap;
      try (InputStream in = open()) {
        // Real Luban turns JPEGs upright from their EXIF orientation, but this stub writes the
        // decoded pixels unrotated.
        bitmap = BitmapFactory.decodeStream(in, null, options);
      }
      if (bitmap == null) {
        throw new IOException("not a readable image: " + sourcePath);
      }
      File out = new File(dir, "luban_" + System.currentTimeMillis() + ".jpg");
      try (OutputStream stream = new FileOutputStream(out)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
      } finally {
        bitmap.recycle();
      }
      return out;
    }

    private InputStream open() throws IOException {
      if (path != null) {
        return new FileInputStream(path);
      }
      InputStream in = context.getContentResolver().openInputStream(uri);
      if (in == null) {
        throw new IOException("cannot open " + uri);
      }
      return in;
    }

    private long length() throws IOException {
      if (path != null) {
        return new File(path).length();
      }
      long total = 0;
      try (InputStream in = open()) {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
          total += n;
        }
      }
      return total;
    }

    private String extension(String name) {
      int dot = name == null ? -1 : name.lastIndexOf('.');
      return dot >= 0 && dot > name.lastIndexOf('/') ? name.substring(dot) : ".jpg";
    }
  }
}
