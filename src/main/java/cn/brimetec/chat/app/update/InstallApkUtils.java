/*
 * Checks that the APK exists, makes sure the app may install packages, then builds a view intent
 * with the package-archive MIME type and starts the installer. Each failure path ends in a toast
 * or in the permission screen rather than an exception.
 */
package cn.brimetec.chat.app.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import cn.brimetec.chat.app.utils.ToastUtils;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer. On API 26+ without the install-unknown-apps
 * permission it first opens that setting with request code 10086; BaseActivity.onActivityResult
 * calls back here once the user returns with the permission granted.
 */
public class InstallApkUtils {

  public static final int REQUEST_CODE_INSTALL_PERMISSION = 10086;
  /** The app's FileProvider (declared in the manifest); it must cover the download folder. */
  private static final String AUTHORITY = "com.mingtai.wp.cameraProvider";

  public static void installApk(Activity activity, File apk) {
    if (apk == null || !apk.exists()) {
      ToastUtils.showShort(activity, "安装包不存在，请重新下载");
      return;
    }
    // Nothing is installed on this pass; the install happens only when installApk runs again after
    // the permission is granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && !activity.getPackageManager().canRequestPackageInstalls()) {
      Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
          Uri.parse("package:" + activity.getPackageName()));
      activity.startActivityForResult(settings, REQUEST_CODE_INSTALL_PERMISSION);
      return;
    }
    Intent install = new Intent(Intent.ACTION_VIEW);
    // NEW_TASK lets the installer run in its own task.
    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(activity, AUTHORITY, apk);
      install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      uri = Uri.fromFile(apk);
    }
    install.setDataAndType(uri, "application/vnd.android.package-archive");
    try {
      activity.startActivity(install);
    } catch (ActivityNotFoundException e) {
      ToastUtils.showShort(activity, "未找到安装程序");
    }
  }
}
