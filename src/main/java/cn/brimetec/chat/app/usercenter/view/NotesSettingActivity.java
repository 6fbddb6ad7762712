/*
 * Lets the user edit their notes, kept in the staff reserved field, prefilled from the stored
 * login data or, when that is empty, from the locally kept custom user info. The commit button
 * follows the trimmed text, and a commit sends the staff id and trimmed notes through
 * ConfigPresent.updateStaff. On success an UpdateNotes event is posted on the default EventBus,
 * the user id and notes are written back into CustomUserInfo and saved through AppData, and the
 * screen closes. userData is held in a field so the click handler and the callbacks share it.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.app.CustomUserInfo;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.usercenter.bean.PostStaffBean;
import cn.brimetec.chat.app.usercenter.present.ConfigPresent;
import cn.brimetec.chat.app.utils.EditTextUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 设置备注
 */
public class NotesSettingActivity extends BaseActivity {

    @BindView(R.id.edit_notes)
    EditText mEditNotes;
    @BindView(R.id.button_commit)
    Button mButtonCommit;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_notes;
    }

    @Override
    protected String initTitle() {
        return "备注";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
    /**
     * Set in initView; null when no login data is stored for the current phone, and then nothing
     * is prefilled and commits are refused.
     */
    LoginBean userData;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EditTextUtils.showSoftInputFromWindow(NotesSettingActivity.this, mEditNotes);
        userData = AppData.get().getUserData(AppData.get().getCurrentPhone());
        if (userData != null) {
            String reservedField = userData.getData().getStaff().getReservedField();
            if (TextUtils.isEmpty(reservedField)) {
                //备注为空时取自定义用户信息中的备注
                reservedField=AppData.get().getCustomUserInfo().getRemarks();
            }
            // If neither the staff field nor the custom info holds notes, the button starts
            // disabled and the field stays blank.
            if (TextUtils.isEmpty(reservedField)) {
                mButtonCommit.setEnabled(false);
            } else {
                mButtonCommit.setEnabled(true);
                mEditNotes.setText(reservedField);
                // Puts the cursor after the prefilled text.
                mEditNotes.setSelection(mEditNotes.getText().toString().length());
            }
        }
        mEditNotes.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Whitespace-only text counts as empty and disables the button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mButtonCommit.setEnabled(false);
                } else {
                    mButtonCommit.setEnabled(true);
                }
            }
        });

        mButtonCommit.setOnClickListener(v -> {
            // Without stored user data there is no staff record to update.
            if (userData == null) {
                ToastUtils.showShort(NotesSettingActivity.this, "登录信息已经失效,请重新登录!!");
                return;
            }
            Map<String,Object> map=new HashMap<>();
            map.put("id",userData.getData().getStaff().getId());
            // Notes are trimmed before sending, so the server, the event and the local copy all
            // get the same text.
            map.put("reservedField",mEditNotes.getText().toString().trim());
            ConfigPresent.get().updateStaff(map, new RequestCallback<PostStaffBean>() {
                @Override
                public void onSuccess(PostStaffBean dataBean) {
                    String notes=mEditNotes.getText().toString().trim();
                    ToastUtils.showShort(NotesSettingActivity.this,"提交备注成功！！");
                    AppEvent.UpdateNotes event= new AppEvent.UpdateNotes();
                    event.setNotes(mEditNotes.getText().toString().trim());
                    EventBus.getDefault().post(event);
                    // Local sync: the stored custom info is tagged with the current user id and
                    // overwritten with the new notes, so the fallback in initView finds them next
                    // time.
                    int userId = userData.getData().getUser().getUserId();
                    //同步本地的数据
                    CustomUserInfo customUserInfo= AppData.get().getCustomUserInfo();
                    customUserInfo.setId(userId);
                    customUserInfo.setRemarks(notes);
                    AppData.get().setCustomUserInfo(customUserInfo);

                    finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort(NotesSettingActivity.this,msg);
                }
            });
        });
    }

}
