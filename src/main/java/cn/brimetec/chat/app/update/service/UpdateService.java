/*
 * Runs at most one APK download per service instance on RxJava's io scheduler. The body is written
 * into a ".part" file that is renamed into place when complete. The outcome is kept in mPercent,
 * mFile and mError, so a listener attached later through the binder is told the current state at
 * once. The writer posts progress through mMainHandler and the result is observed on the main
 * thread, so the service's own listener calls and field updates happen there. progress, the
 * success branch of start and fail each update the notification and the listener together.
 */
package cn.brimetec.chat.app.update.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.brimetec.chat.app.constant.UrlConstants;
import cn.brimetec.chat.app.network.ApiService;

import com.mingtai.wp.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads the APK named by the bind intent's extra "url" (absolute, or relative to the base
 * URL) through ApiService.download into the app's cache folder, reporting the percentage and the
 * finished file to the Listener set on its binder (a listener set late gets the current state at
 * once), and showing the percentage in a notification. Bound with BIND_AUTO_CREATE by
 * VersionHelper; the download stops when the last client unbinds.
 */
public class UpdateService extends Service {

  /**
   * onProgress can repeat a value when setListener replays the stored percentage; onFinished or
   * onFailed report how a run ended.
   */
  public interface Listener {
    void onProgress(int percent);

    void onFinished(File apk);

    void onFailed(String message);
  }

  /** The binder clients get: setListener receives the download's progress and result. */
  public class DownloadBinder extends Binder {
    /**
     * Setting a listener replaces the previous one, and null detaches it. The replay checks mFile
     * before mError, so a completed download is always reported as finished.
     */
    public void setListener(Listener listener) {
      mListener = listener;
      if (listener == null) {
        return;
      }
      if (mFile != null) {
        listener.onFinished(mFile);
      } else if (mError != null) {
        listener.onFailed(mError);
      } else {
        listener.onProgress(mPercent);
      }
    }
  }

  /**
   * A fixed id, so each update replaces the same notification and cancel in fail removes it.
   */
  private static final int NOTIFY_ID = 10087;
  private static final String CHANNEL = "app_update";

  private final DownloadBinder mBinder = new DownloadBinder();
  private final Handler mMainHandler = new Handler(Looper.getMainLooper());
  private Listener mListener;
  /**
   * Set once a request has been started; onBind checks it together with mFile to avoid a second
   * request.
   */
  private Disposable mDisposable;
  /**
   * The last percentage posted to the main thread, 0 to 100, which setListener replays to a new
   * listener.
   */
  private int mPercent;
  private File mFile;
  private String mError;

  @Override
  public IBinder onBind(Intent intent) {
    String url = intent.getStringExtra("url");
    // A bind while a request exists or after it finished returns the binder without a new request.
    // A failed request leaves mDisposable set, so only an empty-url failure is started again by a
    // later bind.
    if (mDisposable == null && mFile == null) {
      start(url);
    }
    return mBinder;
  }

  private void start(String url) {
    if (TextUtils.isEmpty(url)) {
      fail("下载地址为空");
      return;
    }
    OkHttpClient client = new OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build();
    ApiService api = new Retrofit.Builder().baseUrl(UrlConstants.getBaseUrl())
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService.class);
    // Falls back to the internal cache when getExternalCacheDir returns null.
    File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
    // The target name comes from apkName, e.g. a url ending in "files/app-release" saves as
    // "app-release.apk".
    File target = new File(dir, apkName(url));
    // The notification appears at 0% before the request is sent.
    notifyProgress("正在下载新版本", 0);
    // map runs save on the io thread once the response body arrives. observeOn then moves both the
    // success and the error callback to the main thread, where the fields and listener are
    // touched.
    mDisposable = api.download(url)
        .subscribeOn(Schedulers.io())
        .map(body -> save(body, target))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(file -> {
          mFile = file;
          mPercent = 100;
          notifyProgress("下载完成", 100);
          if (mListener != null) {
            mListener.onFinished(file);
          }
        }, error -> fail(error.getMessage() == null ? error.toString() : error.getMessage()));
  }

  /** Runs on the io thread: writes the body to the file and posts the percentage as it grows. */
  private File save(ResponseBody body, File target) throws IOException {
    // contentLength is -1 when the server sends no length; then no percentages are posted and the
    // display stays at 0 until success sets 100.
    long total = body.contentLength();
    long done = 0;
    int lastPercent = -1;
    File partial = new File(target.getPath() + ".part");
    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
        done += n;
        if (total > 0) {
          // The multiply is done in long before dividing, e.g. done 4,915,200 of total 9,830,400
          // gives 491,520,000 / 9,830,400 = 50.
          int percent = (int) (done * 100 / total);
          // Posts only when the whole percentage changes: a 10 MB body read in 8 KB chunks takes
          // about 1280 reads but posts at most 101 times (0 to 100).
          if (percent != lastPercent) {
            lastPercent = percent;
            // Each post captures that loop's percent; progress runs later on the main thread.
            mMainHandler.post(() -> progress(percent));
          }
        }
      }
    } finally {
      // The body is closed even when a write throws. The exception then reaches the error branch
      // of start, and the ".part" file is left as written.
      body.close();
    }
    // The finished file only appears under its real name after the whole body was written. An
    // older file of that name is removed first so the rename can take its place.
    if (target.exists() && !target.delete()) {
      throw new IOException("cannot replace " + target);
    }
    if (!partial.renameTo(target)) {
      throw new IOException("cannot write " + target);
    }
    return target;
  }

  /**
   * Called only through mMainHandler, so it runs on the main thread, like the rest of the
   * service's listener calls.
   */
  private void progress(int percent) {
    mPercent = percent;
    notifyProgress("正在下载新版本", percent);
    if (mListener != null) {
      mListener.onProgress(percent);
    }
  }

  /**
   * Records the error for late listeners and removes the progress notification; mPercent keeps its
   * last value.
   */
  private void fail(String message) {
    mError = message;
    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
    if (mListener != null) {
      mListener.onFailed(message);
    }
  }

  /**
   * On O and later a channel must exist before notify, so it is created on every call. Low
   * importance and setOnlyAlertOnce keep the frequent updates silent.
   */
  private void notifyProgress(String title, int percent) {
    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
    }
    manager.notify(NOTIFY_ID, new NotificationCompat.Builder(this, CHANNEL)
        .setSmallIcon(R.mipmap.icon)
        .setContentTitle(title)
        .setContentText(percent + "%")
        .setProgress(100, percent, false)
        .setOnlyAlertOnce(true)
        .build());
  }

  /**
   * For example, "files/app-2.1.apk" gives "app-2.1.apk", "files/download" gives "download.apk",
   * and a url with no path segment gives "update.apk".
   */
  private static String apkName(String url) {
    String name = Uri.parse(url).getLastPathSegment();
    if (TextUtils.isEmpty(name)) {
      return "update.apk";
    }
    return name.endsWith(".apk") ? name : name + ".apk";
  }

  @Override
  public void onDestroy() {
    // Disposing cancels the request or save still running, and clearing mListener stops results
    // from reaching the unbound client.
    if (mDisposable != null) {
      mDisposable.dispose();
    }
    mListener = null;
    super.onDestroy();
  }
}
