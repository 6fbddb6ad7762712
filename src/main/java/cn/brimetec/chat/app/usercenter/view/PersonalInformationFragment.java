/*
 * Shows the logged-in user's profile (name, nickname, sex, avatar, occupation, address, remark)
 * and lets each field be changed. Initial values come from the cached login data, and empty staff
 * fields fall back to the locally stored custom user info. Avatar changes go through a source
 * dialog, a runtime permission, an activity result, Luban compression, a local Glide preview and
 * then an upload that posts an EventBus event. Occupation comes from a server config list shown
 * once as a grid dialog, or from a free-text editor, and is sent with ConfigPresent. Sex is
 * changed through its own dialog with UserCenterPresent, and address, remark and nickname are
 * edited in other activities whose updates arrive as EventBus events.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.MyApp;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.app.CustomUserInfo;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.bean.UploadFileBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.login.present.LoginPresent;
import cn.brimetec.chat.app.usercenter.adapter.JobListAdapter;
import cn.brimetec.chat.app.usercenter.bean.ConfigBean;
import cn.brimetec.chat.app.usercenter.bean.PostStaffBean;
import cn.brimetec.chat.app.usercenter.present.ConfigPresent;
import cn.brimetec.chat.app.usercenter.present.UserCenterPresent;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.EditTextUtils;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.utils.UriTool;

import com.bumptech.glide.Glide;
import com.mingtai.wp.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@BindEventBus
public class PersonalInformationFragment extends BaseFragment {


    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a camera
     * capture from a gallery pick.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 100;
    private static final int REQUEST_CODE_ALBUM = 200;

    @BindView(R.id.relative_occupation)
    RelativeLayout mRelativeOccupation;
    @BindView(R.id.relative_address)
    RelativeLayout mRelativeAddress;
    @BindView(R.id.relative_sex)
    RelativeLayout mRelativeSex;
    @BindView(R.id.relative_remark)
    RelativeLayout mRelativeRemark;
    @BindView(R.id.image_header)
    ImageView mImageHeader;
    @BindView(R.id.relative_head)
    RelativeLayout mRelativehead;
    @BindView(R.id.relative_nickname)
    RelativeLayout mRelativeNickName;

    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.text_nickname)
    TextView mTextNickName;
    @BindView(R.id.text_sex)
    TextView mTextSex;
    @BindView(R.id.text_occupation)
    TextView mTextOccupation;
    @BindView(R.id.text_address)
    TextView mTextAddress;
    @BindView(R.id.text_remark)
    TextView mTextRemark;

    @BindView(R.id.edit_occupation)
    EditText mEditOccupation;
    @BindView(R.id.button_commit_job)
    Button mButtonCommitJob;

    /**
     * Avatar source dialog (camera, gallery, cancel); the click handler checks it so only one copy
     * is shown at a time.
     */
    private Dialog dialog;
    /**
     * Target file for the camera; it must outlive the camera activity because the capture result
     * carries no data and onActivityResult reads the image from this file.
     */
    private File takePictureFile;
    private Dialog mSexDialog;
    /**
     * Grid adapter of the occupation dialog; null until the dialog is first built, so the commit
     * button checks it before resetting the selection.
     */
    private JobListAdapter mAdapter;
    private String mImagePath;
    private Dialog mJobDialog;
    /**
     * Cached job list from the server config; null until the first successful fetch, which is how
     * showOccupationDialog decides whether to fetch or reuse.
     */
    private List<String> mJobData;

    /**
     * Builds the fragment with the given bundle as its arguments.
     */
    public static PersonalInformationFragment newInstance(Bundle bundle) {
        PersonalInformationFragment fragment = new PersonalInformationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_personalinformation;
    }


    @Override
    protected void initView(View v) {
        super.initView(v);

        mRelativehead.setOnClickListener(view -> {
            // Ignores taps while the chooser is open, so a double tap doesn't stack two dialogs.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new DialogHelper().init(mActivity, R.style.DialogTheme)
                    .setLayout(R.layout.dialog_set_headimage, WindowManager.LayoutParams.MATCH_PARENT, 0)
                    .setGravity(Gravity.BOTTOM)
                    .setViewClick((dialogView, id) -> {
                        switch (id) {
                            case R.id.text_camera:
                                checkCameraPermission();
                                dialog.dismiss();
                                break;
                            case R.id.text_file:
                                checkFilePermission();
                                dialog.dismiss();
                                break;
                            case R.id.text_cancel:
                                dialog.dismiss();
                                break;
                        }
                    });
            dialog.show();
        });

        // With no cached login data the labels keep their layout defaults; with data, user and
        // staff must both be present or the getters below throw.
        LoginBean userData = AppData.get().getUserData(AppData.get().getCurrentPhone());
        if (userData != null) {
            LoginBean.DataBean.UserBean user = userData.getData().getUser();
            LoginBean.DataBean.StaffBean staff = userData.getData().getStaff();
            String note = staff.getNote();
            mTextName.setText(user.getUserName());
            mTextNickName.setText(user.getNickName());
            // Sex is stored as a code: "1" shows the male label and any other value the female
            // one, matching the "1"/"0" codes that setUser sends.
            mTextSex.setText(user.getSex().equals("1") ? "男" : "女");
            Glide.with(MyApp.getInstance()).load(note).into(mImageHeader);
            CustomUserInfo customUserInfo = AppData.get().getCustomUserInfo();
            // Each staff field wins when it is non-empty; otherwise the locally saved custom value
            // is shown, e.g. an empty jobType with a saved job shows the saved job.
            if (TextUtils.isEmpty(staff.getJobType())) {
                mTextOccupation.setText(customUserInfo.getJob());
            } else {
                mTextOccupation.setText(staff.getJobType());
            }
            if (TextUtils.isEmpty(staff.getAddress())) {
                mTextAddress.setText(customUserInfo.getAddress());
            } else {
                mTextAddress.setText(staff.getAddress());
            }
            if (TextUtils.isEmpty(staff.getReservedField())) {
                mTextRemark.setText(customUserInfo.getRemarks());
            } else {
                mTextRemark.setText(staff.getReservedField());
            }

        }

        // These two calls let a long occupation wrap onto as many lines as it needs instead of
        // scrolling sideways in one line.
        mEditOccupation.setHorizontallyScrolling(false);
        mEditOccupation.setMaxLines(Integer.MAX_VALUE);

        // The read-only text is hidden while the editor has focus and shown again when it loses
        // focus.
        mEditOccupation.setOnFocusChangeListener((view, hasFocus) -> {
            Loger.e("123", "------获取焦点了-----------");
            if (hasFocus) {
                mTextOccupation.setVisibility(View.GONE);
                mEditOccupation.setVisibility(View.VISIBLE);
                mButtonCommitJob.setVisibility(View.VISIBLE);
            } else {
                mTextOccupation.setVisibility(View.VISIBLE);
                mEditOccupation.setVisibility(View.INVISIBLE);
                mButtonCommitJob.setVisibility(View.GONE);
            }
        });

        mEditOccupation.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The commit button is enabled only for text that is non-empty after trimming, so
                // "   " leaves it disabled.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    mButtonCommitJob.setEnabled(false);
                } else {
                    mButtonCommitJob.setEnabled(true);
                }
            }
        });

        // Opens the job grid; showOccupationDialog itself refuses while the free-text editor is
        // visible.
        mRelativeOccupation.setOnClickListener(view -> {
            showOccupationDialog();
        });

        mRelativeAddress.setOnClickListener(view -> ActivityUtils.routeAddressSettingActivity(mActivity));

        mRelativeRemark.setOnClickListener(view -> {
            ActivityUtils.routeNotesSettingActivity(mActivity);
        });

        // Shows the typed job at once and sends it afterwards; postMessage puts the saved job back
        // if the request fails.
        mButtonCommitJob.setOnClickListener(view -> {
            String job = mEditOccupation.getText().toString().trim();
            mTextOccupation.setText(job);
            mEditOccupation.setText("");
            mEditOccupation.setVisibility(View.INVISIBLE);
            mTextOccupation.setVisibility(View.VISIBLE);
            EditTextUtils.hideSoftInputkeyboard(mActivity);
            // Passes -1 as the click index so the grid doesn't keep an earlier pick highlighted
            // after a custom job is entered.
            if (mAdapter != null) {
                mAdapter.setClickIndex(-1);
            }
            postMessage(job);
        });

        // Opens the sex picker.
        mRelativeSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDexDialog();
            }
        });

        mRelativeNickName.setOnClickListener(view -> {
            ActivityUtils.routeNickNameSettingActivity(mActivity);
        });


    }


    /**
     * Builds the sex dialog on the first call only and reuses it later; it stays open until
     * setUser succeeds or close is tapped.
     */
    private void showDexDialog() {
        if (mSexDialog == null) {
            mSexDialog = new DialogHelper().init(mActivity, R.style.DialogTheme)
                    .setCancelable(true)
                    .setLayout(R.layout.layout_sex_dialog, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setGravity(Gravity.BOTTOM)
                    .setView(this::setDialogView)
                    .setViewClick((view, id) -> {
                        // Close only dismisses; the man and woman entries send codes "1" and "0"
                        // and leave dismissal to setUser's success path.
                        if (id == R.id.text_close) {
                            mSexDialog.dismiss();
                        }
                        if (id == R.id.text_man) {
                            setUser("1");

                        }
                        if (id == R.id.text_women) {
                            setUser("0");

                        }
                    });
        }
        mSexDialog.show();
    }

    /**
     * Sends the staff id and new job type. The caller has already shown the new occupation; a
     * failure shows the saved one again.
     */
    private void postMessage(String jobType) {
        // The request body holds the staff id from mDATA and the new job type; success needs no
        // action because the label was already updated by the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("id", mDATA.getStaff().getId());
        map.put("jobType", jobType);
        ConfigPresent.get().updateStaff(map, new RequestCallback<PostStaffBean>() {

            @Override
            public void onSuccess(PostStaffBean data) {

            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(mActivity, msg);
                mTextOccupation.setText(mDATA.getStaff().getJobType());
            }
        });
    }

    private void showOccupationDialog() {
        // Returns while the dialog is already up or while the editor is visible, i.e. during
        // custom entry.
        if (mJobDialog != null && mJobDialog.isShowing()) {
            return;
        }
        if (mEditOccupation.getVisibility() == View.VISIBLE) {
            return;
        }
        // The config is fetched only the first time; later calls reuse mJobDialog. If that first
        // fetch gave an empty list, mJobData is set but no dialog was built, so later taps show
        // nothing.
        if (mJobData == null) {
            String siteId = mDATA.getStaff().getSiteId();
            // siteId must be a decimal integer string, since Integer.parseInt throws
            // NumberFormatException otherwise.
            ConfigPresent.get().getConfig(Integer.parseInt(siteId), "tenant_staff_registe_option", new RequestCallback<ConfigBean>() {
                @Override
                public void onSuccess(ConfigBean data) {
                    // A missing data object or an empty job list shows a toast and builds no
                    // dialog.
                    if (data.getDataObj() == null) {
                        ToastUtils.showShort(mActivity,"服务器暂无职业信息！！");
                        return;
                    }
                    mJobData = data.getDataObj().getJob();
                    if (mJobData.isEmpty()) {
                        ToastUtils.showShort(mActivity,"服务器暂无职业信息！！");
                        return;
                    }
                    mJobDialog = new DialogHelper().init(mActivity, R.style.DialogTheme)
                            .setCancelable(true)
                            .setLayout(R.layout.layout_occupation, ViewGroup.LayoutParams.MATCH_PARENT, 0)
                            .setView(v -> setJobDialogView(v, data))
                            .setGravity(Gravity.BOTTOM)
                            .setViewClick((view, id) -> {
                                if (id == R.id.text_cancel) {
                                    mJobDialog.dismiss();
                                }
                            });
                    mJobDialog.show();

                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort(mActivity, msg);

                }
            });


        } else {
            if (mJobDialog != null) {
                mJobDialog.show();
            }
        }
    }

    /**
     * Fills the occupation dialog's RecyclerView with the server jobs plus one trailing custom
     * entry.
     */
    private void setJobDialogView(View v, ConfigBean data) {
        RecyclerView recyclerView = v.findViewById(R.id.recycler);

        List<String> dataList = data.getDataObj().getJob();

        // Appends the custom entry as the last item, e.g. ["A","B"] becomes three items and index
        // 2 opens the editor.
        dataList.add("自定义");

        mAdapter = new JobListAdapter(R.layout.item_job, index -> {
            // Only the last index opens the free-text editor; any other index shows that job,
            // closes the dialog and sends it.
            if (index == dataList.size() - 1) {//自定义选项
                mJobDialog.dismiss();
                mEditOccupation.setVisibility(View.VISIBLE);
                EditTextUtils.showSoftInputFromWindow(mActivity, mEditOccupation);

            } else {//其他选项
                mEditOccupation.setVisibility(View.INVISIBLE);
                mTextOccupation.setText(dataList.get(index));
                mJobDialog.dismiss();
                postMessage(mJobData.get(index));
                //隐藏软键盘
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }

        });
        mAdapter.setNewInstance(dataList);

        // Two-column grid; nested scrolling and focus are turned off so the list doesn't take
        // focus from the editor.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(mAdapter);
    }

    private void setDialogView(View v) {
    }

    /**
     * Asks for CAMERA and opens the camera only if it is granted; the chooser is dismissed either
     * way.
     */
    private void checkCameraPermission() {
        RxPermissions permissions = new RxPermissions(this);
        // requestEach emits one Permission object per requested permission, here exactly one,
        // observed on the main thread so the toast and the activity launch run there.
        permissions.requestEach(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (permission.granted) {
                        ToastUtils.showShort(mActivity, "允许权限");
                        takePicture();
                    }
                    dialog.dismiss();
                });
    }

    /**
     * Prepares an empty JPEG in the external cache dir and launches the system camera to write
     * into it.
     */
    private void takePicture() {
        // The name carries the current millis so each capture gets a new file; a file with the
        // same name is deleted and recreated empty, and an IOException is only logged.
        String filename = "IMG_" + System.currentTimeMillis();
        takePictureFile = new File(mActivity.getExternalCacheDir(), filename + ".jpg");
        try {
            if (takePictureFile.exists()) {
                takePictureFile.delete();
            }
            takePictureFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mActivity, "com.mingtai.wp.cameraProvider", takePictureFile);
        } else {
            imageUri = Uri.fromFile(takePictureFile);
        }
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera writes to EXTRA_OUTPUT and returns no image data, which is why
        // onActivityResult reads takePictureFile.
        startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE and opens the image picker only when it is granted; a denial
     * only shows a toast.
     */
    private void checkFilePermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        Toast.makeText(mActivity, "允许读取文件", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    } else {
                        Toast.makeText(mActivity, "拒绝读取文件", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled capture or pick, are ignored and the
        // avatar is left unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    compressImage(Uri.fromFile(takePictureFile), true);
                    break;
                case REQUEST_CODE_ALBUM:
                    // The album result's Uri comes from the returned intent, while the camera path
                    // uses the file saved before the launch.
                    compressImage(data.getData(), false);
                    break;
            }
        }
    }

    /**
     * Compresses the chosen image into the internal cache dir, then hands the result to
     * setHeadImage. Gallery picks are loaded by real file path when UriTool resolves one,
     * otherwise by the Uri itself; camera shots load the file Uri. Every branch skips compression
     * for files under 100 KB, keeps empty paths and GIFs out of compression, and only logs errors.
     */
    private void compressImage(Uri data, boolean isCamera) {
        if (!isCamera) {
            // The picker's Uri is first turned into a file path; the path may come back empty, and
            // that picks the branch below.
            Uri parsedUri = UriTool.parsePath(mActivity, data);
            String filePathByUri = UriTool.getFilePathByUri(mActivity, parsedUri);
            //根据uri，获取真正的图片路径（可能是空）
            if (TextUtils.isEmpty(filePathByUri)) {
                Luban.with(mActivity)
                        .load(data)
                        .ignoreBy(100)
                        .setTargetDir(mActivity.getCacheDir().getPath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setHeadImage(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            } else {
                // A readable path exists, so Luban loads the file path instead of the Uri.
                Luban.with(mActivity)
                        .load(filePathByUri)
                        .ignoreBy(100)
                        .setTargetDir(mActivity.getCacheDir().getPath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Loger.e("123", "------------开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setHeadImage(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            }


        } else {
            // Camera branch: the file Uri made in onActivityResult is loaded directly.
            Luban.with(mActivity)
                    .load(data)
                    .ignoreBy(100)
                    .setTargetDir(mActivity.getCacheDir().getPath())
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                            setHeadImage(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.e("123", "------------压缩失败----" + e.getMessage());
                        }
                    }).launch();
        }

    }

    /**
     * Previews the compressed file right away, before the upload ends, and keeps its path for
     * uploadImage.
     */
    private void setHeadImage(String absolutePath) {
        Glide.with(this).load(absolutePath).into(mImageHeader);
        mImagePath = absolutePath;
        uploadImage();

    }

    private void uploadImage() {

        // Uploads the compressed avatar with a progress dialog. On success the first returned URL
        // goes out in an UpdateHeaderImage event on the default EventBus; the response must carry
        // at least one URL, since get(0) on an empty list throws. This fragment has no subscriber
        // for that event.
        LoginPresent.getInstance().uploadFile(mImagePath, new ShowStatusCallBack<UploadFileBean>() {
            @Override
            public void showDialog(String msg) {
                showProgressDialog(msg);
            }

            @Override
            public void disMissDialog() {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(UploadFileBean data) {

                ToastUtils.showShort(mActivity, "上传头像成功！！");
                AppEvent.UpdateHeaderImage updateHeaderImage = new AppEvent.UpdateHeaderImage();
                List<String> imageUrls = data.getData();
                updateHeaderImage.setHeadImageUrl(imageUrls.get(0));
                EventBus.getDefault().post(updateHeaderImage);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(mActivity, msg);

            }
        });

    }

    /**
     * 修改用户的性别
     */
    private void setUser(String sex) {
        // Sends the user id as a string together with the sex code ("1" or "0").
        int userId = mDATA.getUser().getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("sex", sex);
        UserCenterPresent.get().updateUserMsg(map, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String msg) {
                showProgressDialog(msg);
            }

            @Override
            public void disMissDialog() {
                // The progress dialog is closed one second after the request ends, posted through
                // the sex label's view.
                mTextSex.postDelayed(() -> cancelProgressDialog(), 1000);
            }

            @Override
            public void onSuccess(BaseBean data) {
                ToastUtils.showShort(mActivity, "更新成功");
                // On success the cached login bean gets the new code and the user cache is
                // refreshed, so later reads of the cache see it; a failure only shows a toast and
                // leaves the dialog open.
                AppData.get().getCurrentLoginBean().getData().getUser().setSex(sex);
                AppData.get().refreshUserCache();
                mTextSex.setText(sex.equals("1") ? "男" : "女");
                mSexDialog.dismiss();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(mActivity, msg);
            }
        });


    }

    /**
     * The three subscribers set the address, remark and nickname labels from incoming events;
     * ThreadMode.MAIN delivers them on the UI thread so they can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddress(AppEvent.UpdateAddress event) {
        mTextAddress.setText(event.getAddress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNotes(AppEvent.UpdateNotes event) {
        mTextRemark.setText(event.getNotes());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNickName(AppEvent.UpdateNickName event) {
        mTextNickName.setText(event.getNickName());
    }

}
