/*
 * Checks the installed version against the server and offers an update, which is downloaded
 * through a bound service. checkVersion stores the Context, optionally shows a spinning "checking"
 * dialog, and asks ConfigPresent for the version for the current user's department. The result
 * either opens the update dialog or shows a "latest version" message. Confirming the update binds
 * UpdateService through DownServiceConnection, which reports back through the
 * UpdateVersionProgress methods, and setFile stores the downloaded APK. A single instance keeps
 * the Context and dialogs in fields, so checkVersion must run before the other methods, and that
 * Context must be an Activity because it is cast to one.
 */
package cn.brimetec.chat.app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.bean.VersionBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.inter.UpdateVersionProgress;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.update.service.DownServiceConnection;
import cn.brimetec.chat.app.update.service.UpdateService;
import cn.brimetec.chat.app.usercenter.present.ConfigPresent;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.PackageCodeNameUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import java.io.File;

public class VersionHelper implements UpdateVersionProgress {
    /**
     * Stays null until the download connection calls setFile.
     */
    private File mAPKfile;
    /**
     * Replaced on every checkVersion call. The dialogs, the width calculation and the service
     * binding all read it.
     */
    private Context mContext;

    private Dialog mShowLoadingDialog;
    private Dialog mUpdatedialog;
    private ImageView mImage;
    private TextView mContent;
    private Dialog dialog;
    private ProgressBar mProgressBar;

    /**
     * Created lazily on first call, with no locking.
     */
    public static VersionHelper get() {
        if (sInstance == null) {
            sInstance = new VersionHelper();
        }
        return sInstance;
    }

    private static VersionHelper sInstance;

    private VersionHelper() {
    }

    public void checkVersion(Context context) {
        mContext = context;
        showIsNewVersionDialog();
    }

    /**
     * With show false there is no loading dialog, but the update dialog still appears when
     * versions differ, and a failure still shows a toast.
     */
    public void checkVersion(Context context, boolean show) {
        mContext = context;
        if (show) {
            showIsNewVersionDialog();
        } else {
            checkNetVersion();
        }
    }

    // 检查更新
    public void showIsNewVersionDialog() {
        // The dialog is 60% of the screen width; for example, a 1080 px screen gives 1080 * 6 / 10
        // = 648 px. The cast fails if mContext is not an Activity.
        mShowLoadingDialog = new DialogHelper()
                .init(mContext, R.style.DialogTheme)
                .setCancelable(false)
                .setLayout(R.layout.dialog_no_update,
                        DisplayUtil.getScreenWidth(((Activity) mContext)) * 6 / 10,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                .setView(view -> {
                    mImage = view.findViewById(R.id.image);
                    mContent = view.findViewById(R.id.text);
                    // A linear interpolator keeps the spin at a constant speed. Both dismiss and
                    // cancel stop the animation so it does not keep running on a closed dialog.
                    Animation rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotateAnim.setInterpolator(lin);
                    mImage.startAnimation(rotateAnim);
                }).setGravity(Gravity.CENTER).setViewClick((dialog, viewId) -> {

                });
        mShowLoadingDialog.setOnDismissListener(dialog -> {
            if (mImage != null) {
                mImage.clearAnimation();
            }
        });
        mShowLoadingDialog.setOnCancelListener(dialog -> {
            if (mImage != null) {
                mImage.clearAnimation();
            }
        });
        mShowLoadingDialog.show();
        // The request starts only after show, so the spinner is visible while it runs.
        checkNetVersion();
    }


    private void checkNetVersion() {
        Loger.e("123", "---------checkNetVersion--------------/////////////////////////////////////////--");

        // Reads the current phone's stored user record to get the department ID sent with the
        // version query.
        int deptId = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getUser().getDeptId();
        ConfigPresent.get().checkVersion(deptId, new RequestCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean data) {
                if (data == null){
                    return;
                }
                // Any difference in version code opens the update dialog, whether the server's
                // code is higher or lower. For example, installed 12 and server 11 still shows it.
                int packageCode = PackageCodeNameUtils.packageCode(mContext);
                if (data.getData() != null && packageCode != data.getData().getVersionCode()) {
                    showUpdateVersionDialog(data);
                    if (mShowLoadingDialog != null) {
                        mShowLoadingDialog.dismiss();
                    }
                } else {
                    // mImage is null only if a loading dialog has never been built, and then there
                    // is nothing to update.
                    if (mImage == null) {
                        return;
                    }
                    // Waits 1 s so the spinner is seen. On LoginActivity it shows a toast and
                    // closes at once; elsewhere it swaps to the "latest" icon and text and closes
                    // 2 s later, about 3 s in total.
                    mImage.postDelayed(() -> {
                        mImage.clearAnimation();
                        if (mContext instanceof LoginActivity) {
                            ToastUtils.showShort(mContext, "当前版本已是最新版本！");
                            if (mShowLoadingDialog != null) {
                                mShowLoadingDialog.dismiss();
                            }
                        } else {
                            mImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_checkversion_isnew));
                            mContent.setText("当前版本已是最新版本");
                            mImage.postDelayed(() -> {
                                if (mShowLoadingDialog != null) {
                                    mShowLoadingDialog.dismiss();
                                }
                            }, 2000);
                        }
                    }, 1000);

                }
            }

            @Override
            public void onFail(String msg) {
                // The server's message is shown as it is, and the loading dialog is closed so it
                // does not spin forever.
                ToastUtils.showShort(mContext, msg);
                if (mShowLoadingDialog != null) {
                    mShowLoadingDialog.dismiss();
                }
            }
        });
    }

    public void showUpdateVersionDialog(VersionBean datas) {
        Loger.e("123", "--------------------------" + datas.toString());
        // Cancelable only when isForce is 0. Only isForce equal to 1 hides the cancel button and
        // its divider, so any other value gives a dialog that cannot be cancelled but still shows
        // a cancel button.
        mUpdatedialog = new DialogHelper()
                .init(mContext, R.style.DialogTheme)
                .setCancelable(datas.getData().getIsForce() == 0)
                .setLayout(R.layout.dialog_update_version,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                .setView(view -> {
                    TextView text_title = view.findViewById(R.id.text_title);
                    TextView text_content = view.findViewById(R.id.text_content);
                    text_title.setText("发现新版本！！（V" + datas.getData().getVersionName() + "）");
                    text_content.setText(datas.getData().getDescription());

                    View text_cancel = view.findViewById(R.id.text_cancel);
                    View cancelDivider = view.findViewById(R.id.view);
                    if (datas.getData().getIsForce() == 1) {
                        text_cancel.setVisibility(View.GONE);
                        cancelDivider.setVisibility(View.GONE);
                    } else {
                        text_cancel.setVisibility(View.VISIBLE);
                        cancelDivider.setVisibility(View.VISIBLE);
                    }

                }).setGravity(Gravity.CENTER).setViewClick((dialog, viewId) -> {
                    switch (viewId) {
                        case R.id.text_cancel:
                            mUpdatedialog.dismiss();
                            break;
                        case R.id.text_update:
                            ToastUtils.showShort(mContext, "开始下载!!");
                            // The dialog is dismissed even when the URL is empty and the download
                            // is refused.
                            startDownLoadService(mContext,datas.getData().getDownloadUrl());
                            mUpdatedialog.dismiss();
                            break;

                        default:
                    }
                });
        mUpdatedialog.show();
    }

    private void startDownLoadService(Context context, String apkDownUrl) {
        // An empty or null URL shows a toast and binds nothing.
        if (TextUtils.isEmpty(apkDownUrl)) {
            ToastUtils.showShort(context, "下载地址为空！！请稍后重试");
            return;
        }
        Intent service = new Intent(context, UpdateService.class);
        service.putExtra("url", apkDownUrl);
        // Passes this helper as the progress receiver, so the service's file result reaches
        // setFile. BIND_AUTO_CREATE starts the service if it is not running.
        DownServiceConnection downServiceConnection = new DownServiceConnection((Activity) context, this);
        context.bindService(service, downServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Progress updates are accepted but not shown anywhere.
     */
    @Override
    public void setDialogProgress(int progress) {

    }

    @Override
    public void setFile(File file) {
        mAPKfile = file;
    }

    /**
     * Returns null until a download has reported its file through setFile.
     */
    public File getApkFile() {
        return mAPKfile;
    }


}
