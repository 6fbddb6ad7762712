/*
 * Binds the update download to a screen. Once the service connects, it puts a listener on the
 * service's binder that forwards each percentage to the progress dialog. When the download
 * finishes, it records the file, unbinds and starts the installer unless the activity is closing.
 * When it fails, it unbinds and shows a toast. mBound makes sure unbindService is called at most
 * once, whichever end callback arrives.
 */
package cn.brimetec.chat.app.update.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.brimetec.chat.app.inter.UpdateVersionProgress;
import cn.brimetec.chat.app.update.InstallApkUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import java.io.File;

/**
 * Connects VersionHelper to UpdateService: passes the download percentage and the finished APK to
 * the UpdateVersionProgress, starts the install, and unbinds when the download ends either way.
 */
public class DownServiceConnection implements ServiceConnection {

  private final Activity mActivity;
  private final UpdateVersionProgress mProgress;
  /**
   * Starts true and is cleared on the first unbind, so a later end callback doesn't call
   * unbindService a second time.
   */
  private boolean mBound = true;

  public DownServiceConnection(Activity activity, UpdateVersionProgress progress) {
    mActivity = activity;
    mProgress = progress;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    ((UpdateService.DownloadBinder) service).setListener(new UpdateService.Listener() {
      @Override
      public void onProgress(int percent) {
        mProgress.setDialogProgress(percent);
      }

      @Override
      public void onFinished(File apk) {
        mProgress.setDialogProgress(100);
        mProgress.setFile(apk);
        // Unbinds before installing, which lets the service be destroyed once no other client
        // holds it.
        unbind();
        // If the screen is closing, the installer is skipped, but mProgress already has the file.
        if (!mActivity.isFinishing()) {
          InstallApkUtils.installApk(mActivity, apk);
        }
      }

      @Override
      public void onFailed(String message) {
        unbind();
        ToastUtils.showShort(mActivity, "下载失败：" + message);
      }
    });
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
  }

  private void unbind() {
    if (mBound) {
      mBound = false;
      mActivity.unbindService(this);
    }
  }
}
